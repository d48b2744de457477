// IM SDK stand-in: the in-memory server, for whichever user is logged in.
package com.tencent.imsdk.v2;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

@SuppressWarnings({"unchecked", "rawtypes"})
class Srv {
    static boolean inited;
    static String me;
    static long seq;
    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    static final List<V2TIMMessage> msgs = new ArrayList<>();
    static final Map<String, V2TIMGroupInfo> groups = new HashMap<>();
    // each user's own state by "user|kind": friend, black, fgroup, fapp, opt, draft, pin
    static final Map<String, Map> state = new HashMap<>();
    static <V> Map<String, V> m(String u, String kind) { return state.computeIfAbsent(u + "|" + kind, k -> new LinkedHashMap<>()); }
    static V2TIMUserFullInfo user(String id) { return users.computeIfAbsent(id, k -> { var u = new V2TIMUserFullInfo(); u.userID = k; return u; }); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static <L> void each(List<L> ls, Consumer<L> f) { new ArrayList<>(ls).forEach(f); }
    static void groupEvent(Consumer<V2TIMGroupListener> f) { each(V2TIMManager.I.groupListeners, f); }
    static <T> List<T> keep(Collection<T> c, Predicate<T> p) { return c.stream().filter(p).collect(Collectors.toList()); }
    static <A, B> List<B> map(Collection<A> c, Function<A, B> f) { return c.stream().map(f).collect(Collectors.toList()); }
    static boolean match(List<String> keys, String... fields) { return keys.stream().anyMatch(k -> Stream.of(fields).anyMatch(f -> f != null && f.contains(k))); }
    static class Refused extends RuntimeException { final int code; Refused(int c, String desc) { super(desc); code = c; } }
    static void no(boolean refused, int code, String desc) { if (refused) throw new Refused(code, desc); }
    static void check(Object... args) {
        no(!inited, 6013, "sdk not init");
        no(me == null, 6014, "not logged in");
        for (Object a : args) no(a == null || "".equals(a) || a instanceof Collection c && c.isEmpty(), 6017, "empty ID or list");
    }
    static boolean run(V2TIMCallback cb, Runnable op, Object... args) {
        try { check(args); op.run(); } catch (Refused e) { cb.onError(e.code, e.getMessage()); return false; }
        cb.onSuccess();
        return true;
    }
    static <T> boolean give(V2TIMValueCallback<T> cb, Supplier<T> op, Object... args) {
        T t;
        try { check(args); t = op.get(); } catch (Refused e) { cb.onError(e.code, e.getMessage()); return false; }
        cb.onSuccess(t);
        return true;
    }
    // role 1: any member, 400: the owner
    static V2TIMGroupInfo group(String id, int role) {
        check(id);
        var g = groups.get(id);
        no(g == null, 10010, "group not found");
        no(g.getRole() < role, 10007, "not a member or not the owner");
        return g;
    }
    static V2TIMGroupMemberFullInfo member(V2TIMGroupInfo g, String u, int role) {
        var m = new V2TIMGroupMemberFullInfo();
        m.userID = u; m.role = role;
        if (g != null) g.members.put(u, m);
        return m;
    }
    static boolean sees(V2TIMMessage m) { return m.to.contains(me) && !m.deletedFor.contains(me); }
    static List<V2TIMMessage> conv(String id) { return keep(msgs, m -> sees(m) && m.conv().equals(id)); }
    static V2TIMConversation conversation(String id) {
        var c = new V2TIMConversation();
        boolean grp = id.startsWith("group_");
        String x = id.substring(grp ? 6 : 4);
        var g = groups.getOrDefault(x, new V2TIMGroupInfo());
        c.conversationID = id; c.type = grp ? 2 : 1; c.recvOpt = Srv.<Integer>m(me, "opt").getOrDefault(id, 0);
        if (grp) c.groupID = x; else c.userID = x;
        c.showName = Objects.requireNonNullElse(grp ? g.groupName : user(x).nickName, x);
        c.faceUrl = grp ? g.faceUrl : user(x).faceUrl;
        for (var m : conv(id)) {
            c.lastMessage = m;
            if (!m.isRead()) c.unreadCount++;
        }
        c.draftText = Srv.<String>m(me, "draft").get(id);
        c.pinned = m(me, "pin").containsKey(id);
        return c;
    }
    static List<V2TIMConversation> conversations() {
        Set<String> ids = new LinkedHashSet<>(m(me, "pin").keySet());
        ids.addAll(m(me, "draft").keySet());
        for (var m : msgs) if (sees(m)) ids.add(m.conv());
        return map(ids, Srv::conversation);
    }
    static void changed(String id) { var l = List.of(conversation(id)); each(V2TIMConversationManager.I.conversationListeners, c -> c.onConversationChanged(l)); }
    // this process's listeners hear every message sent, after the callback
    static String send(V2TIMMessage m, String to, String g, int p, V2TIMValueCallback<V2TIMMessage> cb) {
        boolean grp = g != null && !g.isEmpty();
        if (!give(cb, () -> {
            check(m, grp ? g : to);
            no(m.status != 1, 6017, "message already sent");
            m.to.addAll(grp ? group(g, 1).members.keySet() : List.of(me, to));
            m.sender = me; m.receiver = to; m.groupID = grp ? g : null;
            m.priority = p; m.timestamp = now(); m.status = 2;
            msgs.add(m);
            return m;
        })) return null;
        changed(m.conv());
        var s = grp ? groups.get(g).members.get(me) : null;
        // Unlike the IM SDK, whose receive callbacks report messages from other users, these fire
        // for the sender's own message in its own process, with the current user passed as the
        // sender.
        each(V2TIMManager.I.simpleMsgListeners, l -> {
            if (m.elem instanceof V2TIMTextElem t && grp) l.onRecvGroupTextMessage(m.msgID, g, s, t.text);
            if (m.elem instanceof V2TIMTextElem t && !grp) l.onRecvC2CTextMessage(m.msgID, user(me), t.text);
            if (m.elem instanceof V2TIMCustomElem c && grp) l.onRecvGroupCustomMessage(m.msgID, g, s, c.data);
            if (m.elem instanceof V2TIMCustomElem c && !grp) l.onRecvC2CCustomMessage(m.msgID, user(me), c.data);
        });
        each(V2TIMMessageManager.I.advancedMsgListeners, l -> l.onRecvNewMessage(m));
        return m.msgID;
    }
}
