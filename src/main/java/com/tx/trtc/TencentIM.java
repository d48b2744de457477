/*
 * Bridges JavaScript calls from a Weex page to the Tencent IM V2 SDK: each public method reads
 * named values from a fastjson JSONObject, calls the matching SDK manager and replies through a
 * JSCallback with an object holding type, code, message and data. SDK replies flow through Answer,
 * which serves as plain, value, send and download callback, and every value is turned into JSON by
 * json(), with byte arrays becoming UTF-8 strings. Messages are stored by ID in the messages map
 * through keep() whenever they are created here, received or returned by the SDK. Methods that act
 * on an existing message look it up there by msgID, so a message must have passed through this
 * class before it can be sent, revoked, forwarded or downloaded. Each listener field holds the one
 * listener of its kind, and every add or set call removes the previous one first.
 */
package com.tx.trtc;

import android.app.*;
import android.content.*;
import android.view.*;
import com.alibaba.fastjson.*;
import com.alibaba.fastjson.serializer.*;
import com.taobao.weex.bridge.*;
import com.tencent.imsdk.v2.*;
import java.nio.charset.*;
import java.util.*;
import java.util.function.*;

/** The IM logic behind TXTencentIM; param keys are the SDK's parameter or setter names. */
public class TencentIM {
    /**
     * The single shared object returned by sharedInstance; Answer.onSuccess calls keep on it, so
     * every kept message lands in this instance's map.
     */
    static final TencentIM instance = new TencentIM();
    /**
     * Message ID to message object, filled only by keep and emptied only by removeMessages; a
     * second message with the same ID replaces the first.
     */
    final Map<String, V2TIMMessage> messages = new HashMap<>();
    /**
     * SDK managers fetched once, when the class is initialised, and reused by every call below.
     */
    final V2TIMManager im = V2TIMManager.getInstance();
    final V2TIMMessageManager msgs = V2TIMManager.getMessageManager();
    final V2TIMGroupManager groups = V2TIMManager.getGroupManager();
    final V2TIMFriendshipManager friends = V2TIMManager.getFriendshipManager();
    final V2TIMConversationManager convs = V2TIMManager.getConversationManager();
    final V2TIMSignalingManager signaling = V2TIMManager.getSignalingManager();
    /**
     * Each listener field holds the listener most recently registered by this class so its remove
     * method can unregister it; before the first registration the field is null and that null is
     * what the remove method passes on.
     */
    V2TIMSimpleMsgListener simpleMsgListener;
    V2TIMAdvancedMsgListener advancedMsgListener;
    V2TIMGroupListener groupListener;
    V2TIMConversationListener conversationListener;
    V2TIMFriendshipListener friendListener;
    V2TIMSignalingListener signalingListener;

    public static TencentIM sharedInstance() { return instance; }
    /**
     * A byte array becomes a UTF-8 string directly. Anything else is written out by fastjson with
     * a filter that runs nested byte arrays through this same method, then parsed back into a
     * JSONObject, JSONArray or plain value so it can sit inside another JSONObject. Circular
     * reference detection is turned off, so an object met twice is written out in full both times
     * instead of as a reference marker. For example, custom data sent as "hi" through bytes()
     * comes back to the page as "hi", not as an array of numbers.
     */
    static Object json(Object o) {
        return o instanceof byte[] b ? new String(b, StandardCharsets.UTF_8)
            : JSON.parse(JSON.toJSONString(o, (ValueFilter) (x, k, v) -> v instanceof byte[] ? json(v) : v, SerializerFeature.DisableCircularReferenceDetect));
    }

    /**
     * Builds the reply shape every one-shot answer uses; in this class code 0 with an empty
     * message means success, and any other code carries the SDK's or this class's error text.
     */
    static JSONObject result(String t, int code, String msg, Object data) { return new JSONObject().fluentPut("type", t).fluentPut("code", code).fluentPut("message", msg).fluentPut("data", json(data)); }

    /**
     * A null callback is skipped, so a page may call without one. invoke delivers a single, final
     * reply.
     */
    static void answer(JSCallback cb, String t, int code, String msg, Object data) { if (cb != null) cb.invoke(result(t, code, msg, data)); }
    /**
     * invokeAndKeepAlive lets the same callback receive every event for as long as the listener is
     * registered. Each argument is converted on its own and placed in a list in argument order, so
     * onRecvC2CTextMessage delivers data [msgID, sender info, text]. Unlike answer, this does not
     * check for a null callback.
     */
    static void event(JSCallback cb, String t, Object... v) { cb.invokeAndKeepAlive(new JSONObject().fluentPut("type", t).fluentPut("data", Arrays.stream(v).map(TencentIM::json).toList())); }
    <T> Answer<T> a(String t, JSCallback cb) { return new Answer<>(t, cb, x -> answer(cb, t, 0, "", x), cb); }

    /**
     * One type implements the SDK's plain, value, send and download callbacks, so the same object
     * can be passed to any of them. type labels each reply, cb gets errors, next runs on success
     * and progress gets progress updates. The a helper builds the usual case where success is
     * answered on cb with the value and progress also goes to cb; other callers supply their own
     * next to chain a second SDK call or to drop the value.
     */
    record Answer<T>(String type, JSCallback cb, Consumer<T> next, JSCallback progress) implements V2TIMCallback, V2TIMSendCallback<T>, V2TIMDownloadCallback {
        /**
         * A success without a value goes down the value path with null, so next always runs; keep
         * ignores null because no branch matches it.
         */
        @Override public void onSuccess() { onSuccess(null); }
        /**
         * keep runs before next so any messages in the result (a sent message, a history page,
         * conversations' last messages, search hits) are already looked up by ID when the page
         * reads the reply.
         */
        @Override public void onSuccess(T t) { instance.keep(t); next.accept(t); }
        /**
         * Errors are answered on cb, never through next; for downloads cb is the page's error
         * callback.
         */
        @Override public void onError(int code, String desc) { answer(cb, type, code, desc, null); }
        /**
         * Progress is sent with code 0 and message "progress" through invokeAndKeepAlive, so the
         * same callback can still receive the final reply afterwards. The second overload does the
         * same for download progress objects.
         */
        @Override public void onProgress(int v) { progress.invokeAndKeepAlive(result(type, 0, "progress", v)); }
        @Override public void onProgress(V2TIMElem.V2ProgressInfo v) { progress.invokeAndKeepAlive(result(type, 0, "progress", v)); }
    }

    /**
     * Walks the shapes SDK results come in: a message is stored by ID, a collection has each
     * element walked, a conversation result walks its list, a conversation walks its last message
     * and a search result walks each item's message list. Any other object, including null, is
     * ignored.
     */
    void keep(Object o) {
        if (o instanceof V2TIMMessage m) {
            messages.put(m.getMsgID(), m);
        } else if (o instanceof Collection<?> c) {
            c.forEach(this::keep);
        } else if (o instanceof V2TIMConversationResult r) {
            keep(r.getConversationList());
        } else if (o instanceof V2TIMConversation c) {
            keep(c.getLastMessage());
        } else if (o instanceof V2TIMMessageSearchResult r) {
            r.getMessageSearchResultItems().forEach(i -> keep(i.getMessageList()));
        }
    }

    /**
     * Returns null when the key is absent.
     */
    static String s(JSONObject p, String k) { return p.getString(k); }
    /**
     * An absent key yields 0.
     */
    static int n(JSONObject p, String k) { return p.getIntValue(k); }
    /**
     * The default is used only when the key is absent, so a count left out becomes 20 in
     * getC2CHistoryMessageList while an explicit count of 5 stays 5.
     */
    static int n(JSONObject p, String k, int d) { return p.containsKey(k) ? p.getIntValue(k) : d; }
    /**
     * A missing value stays null; otherwise the string's UTF-8 bytes are passed to the SDK.
     */
    static byte[] bytes(JSONObject p, String k) { return s(p, k) == null ? null : s(p, k).getBytes(StandardCharsets.UTF_8); }
    /**
     * Maps the whole parameter object onto the SDK bean by property name, so the page uses the
     * bean's field names as keys.
     */
    static <T> T to(JSONObject p, Class<T> c) { return p.toJavaObject(c); }
    static List<String> l(JSONObject p, String k) { return l(p, k, String.class); }
    /**
     * An absent key gives an empty list rather than null, so SDK calls receive a list either way.
     */
    static <T> List<T> l(JSONObject p, String k, Class<T> c) { return p.containsKey(k) ? p.getJSONArray(k).toJavaList(c) : List.of(); }
    static HashMap<String, String> attributes(JSONObject p) { return p.getObject("attributes", new TypeReference<HashMap<String, String>>() {}); }
    /**
     * Returns null when msgID was never kept or has been removed; callers wrap it in with() to
     * turn that into a "not found" reply.
     */
    V2TIMMessage kept(JSONObject p) { return messages.get(s(p, "msgID")); }

    /**
     * Each ID is looked up in order. If any one is unknown the whole result is null, so callers
     * answer "not found" instead of acting on a partial list; for example ["a","x"] with "x"
     * unknown gives null. An absent msgIDList gives an empty list, not null.
     */
    List<V2TIMMessage> keptList(JSONObject p) {
        var list = new ArrayList<V2TIMMessage>();
        l(p, "msgIDList").forEach(id -> list.add(messages.get(id)));
        return list.contains(null) ? null : list;
    }

    /**
     * A null value is answered with code 6017 and "not found" and act is skipped; otherwise act
     * runs with the value. Nesting with() checks several lookups in turn.
     */
    static <A> void with(A a, String t, JSCallback cb, Consumer<A> act) { if (a == null) answer(cb, t, 6017, "not found", null); else act.accept(a); }

    /**
     * The array is indexed by the message's element type, so type 3 picks getImageElem(). Slots 0
     * and 9 hold null, and any type at or past the array's length of 11 also gives null; withElem
     * treats each of these as "not found".
     */
    static V2TIMElem elem(V2TIMMessage m) {
        V2TIMElem[] e = {null, m.getTextElem(), m.getCustomElem(), m.getImageElem(), m.getSoundElem(), m.getVideoElem(), m.getFileElem(),
            m.getLocationElem(), m.getFaceElem(), null, m.getMergerElem()};
        return m.getElemType() < e.length ? e[m.getElemType()] : null;
    }

    <T> void withElem(JSONObject p, Class<T> c, String t, JSCallback cb, Consumer<T> act) { with(kept(p), t, cb, m -> with(c.isInstance(elem(m)) ? c.cast(elem(m)) : null, t, cb, act)); }

    /**
     * sdkAppID is read separately while the whole parameter object is mapped onto the SDK config.
     * The success flag is both answered as data and returned, so the caller gets it synchronously
     * as well.
     */
    public boolean initSDK(JSONObject p, Context ctx, JSCallback cb) {
        boolean ok = im.initSDK(ctx, n(p, "sdkAppID"), to(p, V2TIMSDKConfig.class));
        answer(cb, "initSDK", ok ? 0 : 6017, ok ? "" : "initSDK failed", ok);
        return ok;
    }

    /**
     * Answers success right after the SDK call returns, with no SDK callback involved.
     */
    public void unInitSDK(JSCallback cb) { im.unInitSDK(); answer(cb, "unInitSDK", 0, "", null); }
    /**
     * The userID and userSig come straight from the page; the SDK result is answered through the
     * shared Answer path.
     */
    public void login(JSONObject p, Context ctx, JSCallback cb) { im.login(s(p, "userID"), s(p, "userSig"), a("login", cb)); }
    public void logout(JSCallback cb) { im.logout(a("logout", cb)); }
    public String getLoginUser() { return im.getLoginUser(); }
    /**
     * Answers synchronously in the same reply shape the callbacks use, with the SDK status as
     * data.
     */
    public JSONObject getLoginStatus() { return result("getLoginStatus", 0, "", im.getLoginStatus()); }
    /**
     * ctx must be an Activity, because screen casts it to reach the window.
     */
    public void screenOn(Context ctx, JSCallback cb) { screen(ctx, cb, "screenOn", true); }
    public void screenOff(Context ctx, JSCallback cb) { screen(ctx, cb, "screenOff", false); }

    /**
     * setFlags with the keep-screen-on bit as mask changes only that bit: on sets it, off clears
     * it, and the window's other flags stay as they were.
     */
    static void screen(Context ctx, JSCallback cb, String t, boolean on) {
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        ((Activity) ctx).getWindow().setFlags(on ? flag : 0, flag);
        // Answers once the flag is set; no SDK call is involved.
        answer(cb, t, 0, "", null);
    }

    /**
     * Removing first keeps at most one simple listener from this class registered, so the old
     * callback stops getting events once a new one is passed.
     */
    public void addSimpleMsgListener(JSCallback cb) {
        removeSimpleMsgListener();
        im.addSimpleMsgListener(simpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override public void onRecvC2CTextMessage(String id, V2TIMUserInfo u, String t) { event(cb, "onRecvC2CTextMessage", id, u, t); }
            // Custom payload bytes reach the page as UTF-8 text through event's conversion.
            @Override public void onRecvC2CCustomMessage(String id, V2TIMUserInfo u, byte[] d) { event(cb, "onRecvC2CCustomMessage", id, u, d); }
            @Override public void onRecvGroupTextMessage(String id, String g, V2TIMGroupMemberInfo u, String t) { event(cb, "onRecvGroupTextMessage", id, g, u, t); }
            @Override public void onRecvGroupCustomMessage(String id, String g, V2TIMGroupMemberInfo u, byte[] d) { event(cb, "onRecvGroupCustomMessage", id, g, u, d); }
        });
    }

    /**
     * Same replace pattern as the simple listener, on the message manager.
     */
    public void addAdvancedMsgListener(JSCallback cb) {
        removeAdvancedMsgListener();
        msgs.addAdvancedMsgListener(advancedMsgListener = new V2TIMAdvancedMsgListener() {
            // The message is kept before the event fires, so the page can revoke, forward or
            // download it by ID right away.
            @Override public void onRecvNewMessage(V2TIMMessage m) { keep(m); event(cb, "onRecvNewMessage", m); }
            // Only the ID is forwarded; the kept entry stays in the map until removeMessages drops
            // it.
            @Override public void onRecvMessageRevoked(String id) { event(cb, "onRecvMessageRevoked", id); }
        });
    }

    /**
     * Only the group callbacks overridden here produce events; the others are not overridden, so
     * the page gets nothing for them.
     */
    public void setGroupListener(JSCallback cb) {
        removeGroupListener();
        im.addGroupListener(groupListener = new V2TIMGroupListener() {
            @Override public void onMemberEnter(String g, List<V2TIMGroupMemberInfo> l) { event(cb, "onMemberEnter", g, l); }
            @Override public void onMemberLeave(String g, V2TIMGroupMemberInfo u) { event(cb, "onMemberLeave", g, u); }
            @Override public void onMemberKicked(String g, V2TIMGroupMemberInfo o, List<V2TIMGroupMemberInfo> l) { event(cb, "onMemberKicked", g, o, l); }
            @Override public void onGroupCreated(String g) { event(cb, "onGroupCreated", g); }
            @Override public void onGroupDismissed(String g, V2TIMGroupMemberInfo o) { event(cb, "onGroupDismissed", g, o); }
            @Override public void onGroupInfoChanged(String g, List<V2TIMGroupChangeInfo> l) { event(cb, "onGroupInfoChanged", g, l); }
            @Override public void onReceiveJoinApplication(String g, V2TIMGroupMemberInfo u, String w) { event(cb, "onReceiveJoinApplication", g, u, w); }
            @Override public void onGroupAttributeChanged(String g, Map<String, String> m) { event(cb, "onGroupAttributeChanged", g, m); }
        });
    }

    /**
     * Conversation lists are forwarded as they are; their last messages are not kept here.
     */
    public void setConversationListener(JSCallback cb) {
        removeConversationListener();
        convs.addConversationListener(conversationListener = new V2TIMConversationListener() {
            @Override public void onConversationChanged(List<V2TIMConversation> l) { event(cb, "onConversationChanged", l); }
        });
    }

    /**
     * Replaces any earlier friend listener, then forwards the three friend callbacks overridden
     * below.
     */
    public void setFriendListener(JSCallback cb) {
        removeFriendListener();
        friends.addFriendListener(friendListener = new V2TIMFriendshipListener() {
            @Override public void onFriendApplicationListAdded(List<V2TIMFriendApplication> l) { event(cb, "onFriendApplicationListAdded", l); }
            @Override public void onFriendListAdded(List<V2TIMFriendInfo> l) { event(cb, "onFriendListAdded", l); }
            @Override public void onFriendListDeleted(List<String> l) { event(cb, "onFriendListDeleted", l); }
        });
    }

    public void addSignalingListener(JSCallback cb) {
        removeSignalingListener();
        signaling.addSignalingListener(signalingListener = new V2TIMSignalingListener() {
            // The invitation ID sent here is the inviteID that accept, reject and cancel expect.
            @Override public void onReceiveNewInvitation(String id, String u, String g, List<String> l, String d) { event(cb, "onReceiveNewInvitation", id, u, g, l, d); }
            @Override public void onInviteeAccepted(String id, String u, String d) { event(cb, "onInviteeAccepted", id, u, d); }
            @Override public void onInviteeRejected(String id, String u, String d) { event(cb, "onInviteeRejected", id, u, d); }
            @Override public void onInvitationCancelled(String id, String u, String d) { event(cb, "onInvitationCancelled", id, u, d); }
        });
    }

    /**
     * The field is not cleared after removal, so a second call passes the same listener again.
     */
    public void removeSimpleMsgListener() { im.removeSimpleMsgListener(simpleMsgListener); }
    public void removeAdvancedMsgListener() { msgs.removeAdvancedMsgListener(advancedMsgListener); }
    public void removeGroupListener() { im.removeGroupListener(groupListener); }
    public void removeConversationListener() { convs.removeConversationListener(conversationListener); }
    public void removeFriendListener() { friends.removeFriendListener(friendListener); }
    public void removeSignalingListener() { signaling.removeSignalingListener(signalingListener); }
    /**
     * setSelfInfo and setSelfProfile make the same SDK call and differ only in the reply's type
     * label.
     */
    public void setSelfInfo(JSONObject p, JSCallback cb) { im.setSelfInfo(to(p, V2TIMUserFullInfo.class), a("setSelfInfo", cb)); }
    public void setSelfProfile(JSONObject p, JSCallback cb) { im.setSelfInfo(to(p, V2TIMUserFullInfo.class), a("setSelfProfile", cb)); }
    public void getUsersInfo(JSONObject p, JSCallback cb) { im.getUsersInfo(l(p, "userIDList"), a("getUsersInfo", cb)); }
    /**
     * Uses the manager's simple send path, so this message never enters the map unless the SDK's
     * success value is a message.
     */
    public void sendC2CTextMessage(JSONObject p, JSCallback cb) { im.sendC2CTextMessage(s(p, "text"), s(p, "userID"), a("sendC2CTextMessage", cb)); }
    public void sendC2CCustomMessage(JSONObject p, JSCallback cb) { im.sendC2CCustomMessage(bytes(p, "customData"), s(p, "userID"), a("sendC2CCustomMessage", cb)); }
    /**
     * priority is 0 when absent.
     */
    public void sendGroupTextMessage(JSONObject p, JSCallback cb) { im.sendGroupTextMessage(s(p, "text"), s(p, "groupID"), n(p, "priority"), a("sendGroupTextMessage", cb)); }
    public void sendGroupCustomMessage(JSONObject p, JSCallback cb) { im.sendGroupCustomMessage(bytes(p, "customData"), s(p, "groupID"), n(p, "priority"), a("sendGroupCustomMessage", cb)); }
    /**
     * Keeping the created message lets later send, forward or merge calls find it by the msgID the
     * page reads from the returned JSON.
     */
    JSONObject created(V2TIMMessage m) { keep(m); return (JSONObject) json(m); }
    public JSONObject createTextMessage(JSONObject p) { return created(msgs.createTextMessage(s(p, "text"))); }
    public JSONObject createImageMessage(JSONObject p) { return created(msgs.createImageMessage(s(p, "imagePath"))); }
    public JSONObject createFileMessage(JSONObject p) { return created(msgs.createFileMessage(s(p, "filePath"), s(p, "fileName"))); }
    public JSONObject createTextAtMessage(JSONObject p) { return created(msgs.createTextAtMessage(s(p, "text"), l(p, "atUserList"))); }
    public JSONObject createSoundMessage(JSONObject p) { return created(msgs.createSoundMessage(s(p, "soundPath"), n(p, "duration"))); }
    /**
     * The face data string is passed to the SDK as its UTF-8 bytes.
     */
    public JSONObject createFaceMessage(JSONObject p) { return created(msgs.createFaceMessage(n(p, "index"), bytes(p, "data"))); }
    public JSONObject createCustomMessage(JSONObject p) { return created(msgs.createCustomMessage(bytes(p, "data"), s(p, "description"), bytes(p, "extension"))); }
    public JSONObject createVideoMessage(JSONObject p) { return created(msgs.createVideoMessage(s(p, "videoFilePath"), s(p, "type"), n(p, "duration"), s(p, "snapshotPath"))); }
    /**
     * A missing coordinate becomes 0.0.
     */
    public JSONObject createLocationMessage(JSONObject p) { return created(msgs.createLocationMessage(s(p, "desc"), p.getDoubleValue("longitude"), p.getDoubleValue("latitude"))); }

    /**
     * A null return means at least one listed message is unknown; no callback is involved here. An
     * empty msgIDList still reaches the SDK as an empty list.
     */
    public JSONObject createMergerMessage(JSONObject p) {
        return keptList(p) == null ? null : created(msgs.createMergerMessage(keptList(p), s(p, "title"), l(p, "abstractList"), s(p, "compatibleText")));
    }

    /**
     * Returns null when msgID is unknown, otherwise the new forward message, which is kept under
     * its own ID.
     */
    public JSONObject createForwardMessage(JSONObject p) { return kept(p) == null ? null : created(msgs.createForwardMessage(kept(p))); }

    /**
     * Both msgID and elemMsgID must name kept messages. The element of the second is appended to
     * the element of the first, and the first message is answered with its new content. Both
     * messages' element types must map to an element in elem's table.
     */
    public void appendElem(JSONObject p, JSCallback cb) {
        with(kept(p), "appendElem", cb, m -> with(messages.get(s(p, "elemMsgID")), "appendElem", cb, e -> {
            elem(m).appendElem(elem(e));
            answer(cb, "appendElem", 0, "", m);
        }));
    }

    /**
     * c supplies the msgID and p the routing. For sendImageMessage, createImageMessage builds and
     * keeps a message from imagePath, its JSON carries the new msgID, kept() finds it again, and
     * the message goes to receiver or groupID with p's priority, push info and online flag.
     */
    void send(JSONObject c, JSONObject p, String t, JSCallback cb) { with(kept(c), t, cb, m -> msgs.sendMessage(m, s(p, "receiver"), s(p, "groupID"), n(p, "priority"),
        p.getBooleanValue("onlineUserOnly"), p.getObject("offlinePushInfo", V2TIMOfflinePushInfo.class), a(t, cb))); }
    /**
     * The page passes the msgID of a message already created or kept, together with the routing
     * keys, in one object.
     */
    public void sendMessage(JSONObject p, JSCallback cb) { send(p, p, "sendMessage", cb); }
    public void sendImageMessage(JSONObject p, JSCallback cb) { send(createImageMessage(p), p, "sendImageMessage", cb); }
    public void sendSoundMessage(JSONObject p, JSCallback cb) { send(createSoundMessage(p), p, "sendSoundMessage", cb); }
    public void sendVideoMessage(JSONObject p, JSCallback cb) { send(createVideoMessage(p), p, "sendVideoMessage", cb); }
    public void sendFileMessage(JSONObject p, JSCallback cb) { send(createFileMessage(p), p, "sendFileMessage", cb); }
    public void sendLocationMessage(JSONObject p, JSCallback cb) { send(createLocationMessage(p), p, "sendLocationMessage", cb); }
    public void sendFaceMessage(JSONObject p, JSCallback cb) { send(createFaceMessage(p), p, "sendFaceMessage", cb); }
    public void sendTextAtMessage(JSONObject p, JSCallback cb) { send(createTextAtMessage(p), p, "sendTextAtMessage", cb); }
    /**
     * count defaults to 20. An absent or unknown lastMsgID passes null as the starting message. To
     * page back, pass the oldest msgID from the previous reply; keep stored it when that page
     * arrived.
     */
    public void getC2CHistoryMessageList(JSONObject p, JSCallback cb) { msgs.getC2CHistoryMessageList(s(p, "userID"), n(p, "count", 20), messages.get(s(p, "lastMsgID")), a("getC2CHistoryMessageList", cb)); }
    public void getGroupHistoryMessageList(JSONObject p, JSCallback cb) { msgs.getGroupHistoryMessageList(s(p, "groupID"), n(p, "count", 20), messages.get(s(p, "lastMsgID")), a("getGroupHistoryMessageList", cb)); }
    public void markC2CMessageAsRead(JSONObject p, JSCallback cb) { msgs.markC2CMessageAsRead(s(p, "userID"), a("markC2CMessageAsRead", cb)); }
    public void markGroupMessageAsRead(JSONObject p, JSCallback cb) { msgs.markGroupMessageAsRead(s(p, "groupID"), a("markGroupMessageAsRead", cb)); }
    public void getTotalUnreadMessageCount(JSCallback cb) { convs.getTotalUnreadMessageCount(a("getTotalUnreadMessageCount", cb)); }
    /**
     * The found messages are kept by Answer, so they can be acted on by ID afterwards.
     */
    public void findMessages(JSONObject p, JSCallback cb) { msgs.findMessages(l(p, "msgIDList"), a("findMessages", cb)); }
    /**
     * The search hits' message lists are kept through keep's search-result branch.
     */
    public void searchLocalMessages(JSONObject p, JSCallback cb) { msgs.searchLocalMessages(to(p, V2TIMMessageSearchParam.class), a("searchLocalMessages", cb)); }
    public void revokeMessage(JSONObject p, JSCallback cb) { with(kept(p), "revokeMessage", cb, m -> msgs.revokeMessage(m, a("revokeMessage", cb))); }
    public void deleteMessageFromLocalStorage(JSONObject p, JSCallback cb) { with(kept(p), "deleteMessageFromLocalStorage", cb, m -> msgs.deleteMessageFromLocalStorage(m, a("deleteMessageFromLocalStorage", cb))); }
    /**
     * If any ID is unknown nothing is deleted and "not found" is answered.
     */
    public void deleteMessages(JSONObject p, JSCallback cb) { with(keptList(p), "deleteMessages", cb, list -> msgs.deleteMessages(list, a("deleteMessages", cb))); }
    /**
     * Drops entries from the local map only; no SDK call is made. Later calls using those IDs get
     * "not found" or a null result.
     */
    public void removeMessages(JSONObject p, JSCallback cb) { messages.keySet().removeAll(l(p, "msgIDList")); answer(cb, "removeMessages", 0, "", null); }
    public void clearC2CHistoryMessage(JSONObject p, JSCallback cb) { msgs.clearC2CHistoryMessage(s(p, "userID"), a("clearC2CHistoryMessage", cb)); }
    public void clearGroupHistoryMessage(JSONObject p, JSCallback cb) { msgs.clearGroupHistoryMessage(s(p, "groupID"), a("clearGroupHistoryMessage", cb)); }
    /**
     * Returns the SDK's synchronous return value to the page, while the callback carries the later
     * outcome.
     */
    public String insertC2CMessageToLocalStorage(JSONObject p, JSCallback cb) { return msgs.insertC2CMessageToLocalStorage(kept(p), s(p, "userID"), s(p, "sender"), a("insertC2CMessageToLocalStorage", cb)); }
    public String insertGroupMessageToLocalStorage(JSONObject p, JSCallback cb) { return msgs.insertGroupMessageToLocalStorage(kept(p), s(p, "groupID"), s(p, "sender"), a("insertGroupMessageToLocalStorage", cb)); }
    /**
     * Errors go to err, progress to cb and success to succ. The success data is the path the page
     * gave, not the SDK's value, which Answer still passes to keep.
     */
    Answer<Object> download(String t, JSONObject p, JSCallback cb, JSCallback succ, JSCallback err) { return new Answer<>(t, err, x -> answer(succ, t, 0, "", s(p, "path")), cb); }
    /**
     * Answers with the element's image list directly, without an SDK request.
     */
    public void getImageUrl(JSONObject p, JSCallback cb) { withElem(p, V2TIMImageElem.class, "getImageUrl", cb, e -> answer(cb, "getImageUrl", 0, "", e.getImageList())); }
    public void getSoundUrl(JSONObject p, JSCallback cb) { withElem(p, V2TIMSoundElem.class, "getSoundUrl", cb, e -> e.getUrl(a("getSoundUrl", cb))); }
    public void getVideoUrl(JSONObject p, JSCallback cb) { withElem(p, V2TIMVideoElem.class, "getVideoUrl", cb, e -> e.getVideoUrl(a("getVideoUrl", cb))); }
    public void getFileUrl(JSONObject p, JSCallback cb) { withElem(p, V2TIMFileElem.class, "getFileUrl", cb, e -> e.getUrl(a("getFileUrl", cb))); }
    /**
     * Downloads the first image whose type equals the type parameter (0 when absent). If none
     * matches, or the message or element is missing, "not found" goes to the error callback.
     */
    public void downloadImage(JSONObject p, JSCallback cb, JSCallback succ, JSCallback err) { withElem(p, V2TIMImageElem.class, "downloadImage", err, e -> with(e.getImageList().stream()
        .filter(i -> i.getType() == n(p, "type")).findFirst().orElse(null), "downloadImage", err, i -> i.downloadImage(s(p, "path"), download("downloadImage", p, cb, succ, err)))); }
    public void downloadSound(JSONObject p, JSCallback cb, JSCallback succ, JSCallback err) { withElem(p, V2TIMSoundElem.class, "downloadSound", err, e -> e.downloadSound(s(p, "path"), download("downloadSound", p, cb, succ, err))); }

    /**
     * The same path receives the snapshot when snapshot is true and the video file otherwise.
     */
    public void downloadVideo(JSONObject p, JSCallback cb, JSCallback succ, JSCallback err) {
        withElem(p, V2TIMVideoElem.class, "downloadVideo", err, e -> {
            Answer<Object> done = download("downloadVideo", p, cb, succ, err);
            if (p.getBooleanValue("snapshot")) e.downloadSnapshot(s(p, "path"), done); else e.downloadVideo(s(p, "path"), done);
        });
    }

    public void downloadFile(JSONObject p, JSCallback cb, JSCallback succ, JSCallback err) { withElem(p, V2TIMFileElem.class, "downloadFile", err, e -> e.downloadFile(s(p, "path"), download("downloadFile", p, cb, succ, err))); }
    /**
     * The merged messages in the result are kept, so they can be used by ID afterwards.
     */
    public void downloadMergerMessage(JSONObject p, JSCallback cb) { withElem(p, V2TIMMergerElem.class, "downloadMergerMessage", cb, e -> e.downloadMergerMessage(a("downloadMergerMessage", cb))); }
    public void getC2CReceiveMessageOpt(JSONObject p, JSCallback cb) { msgs.getC2CReceiveMessageOpt(l(p, "userIDList"), a("getC2CReceiveMessageOpt", cb)); }
    public void setC2CReceiveMessageOpt(JSONObject p, JSCallback cb) { msgs.setC2CReceiveMessageOpt(l(p, "userIDList"), n(p, "opt"), a("setC2CReceiveMessageOpt", cb)); }
    public void setGroupReceiveMessageOpt(JSONObject p, JSCallback cb) { msgs.setGroupReceiveMessageOpt(s(p, "groupID"), n(p, "opt"), a("setGroupReceiveMessageOpt", cb)); }
    public void createGroup(JSONObject p, JSCallback cb) { im.createGroup(s(p, "groupType"), s(p, "groupID"), s(p, "groupName"), a("createGroup", cb)); }
    /**
     * The whole parameter object is mapped to the group info, and memberList is converted to
     * member beans.
     */
    public void createGroupWithMemberList(JSONObject p, JSCallback cb) { groups.createGroup(to(p, V2TIMGroupInfo.class), l(p, "memberList", V2TIMCreateGroupMemberInfo.class), a("createGroupWithMemberList", cb)); }
    public void joinGroup(JSONObject p, JSCallback cb) { im.joinGroup(s(p, "groupID"), s(p, "message"), a("joinGroup", cb)); }
    public void quitGroup(JSONObject p, JSCallback cb) { im.quitGroup(s(p, "groupID"), a("quitGroup", cb)); }
    public void dismissGroup(JSONObject p, JSCallback cb) { im.dismissGroup(s(p, "groupID"), a("dismissGroup", cb)); }
    /**
     * Two steps: the group is dismissed, then the conversation "group_" + groupID (for example
     * "group_g1") is deleted. An error in either step is answered on cb, and success is answered
     * only after the second step.
     */
    public void deleteGroup(JSONObject p, JSCallback cb) { im.dismissGroup(s(p, "groupID"), new Answer<>("deleteGroup", cb, x -> convs.deleteConversation("group_" + s(p, "groupID"), a("deleteGroup", cb)), cb)); }
    public void getJoinedGroupList(JSCallback cb) { groups.getJoinedGroupList(a("getJoinedGroupList", cb)); }
    public void getGroupsInfo(JSONObject p, JSCallback cb) { groups.getGroupsInfo(l(p, "groupIDList"), a("getGroupsInfo", cb)); }
    public void setGroupInfo(JSONObject p, JSCallback cb) { groups.setGroupInfo(to(p, V2TIMGroupInfo.class), a("setGroupInfo", cb)); }
    public void getGroupOnlineMemberCount(JSONObject p, JSCallback cb) { groups.getGroupOnlineMemberCount(s(p, "groupID"), a("getGroupOnlineMemberCount", cb)); }
    public void searchGroups(JSONObject p, JSCallback cb) { groups.searchGroups(to(p, V2TIMGroupSearchParam.class), a("searchGroups", cb)); }
    /**
     * filter and nextSeq are 0 when absent.
     */
    public void getGroupMemberList(JSONObject p, JSCallback cb) { groups.getGroupMemberList(s(p, "groupID"), n(p, "filter"), p.getLongValue("nextSeq"), a("getGroupMemberList", cb)); }
    public void getGroupMembersInfo(JSONObject p, JSCallback cb) { groups.getGroupMembersInfo(s(p, "groupID"), l(p, "memberList"), a("getGroupMembersInfo", cb)); }
    public void setGroupMemberInfo(JSONObject p, JSCallback cb) { groups.setGroupMemberInfo(s(p, "groupID"), to(p, V2TIMGroupMemberFullInfo.class), a("setGroupMemberInfo", cb)); }
    public void muteGroupMember(JSONObject p, JSCallback cb) { groups.muteGroupMember(s(p, "groupID"), s(p, "userID"), n(p, "seconds"), a("muteGroupMember", cb)); }
    /**
     * Same SDK call as muteGroupMember under a different reply label.
     */
    public void setGroupMemberMuteTime(JSONObject p, JSCallback cb) { groups.muteGroupMember(s(p, "groupID"), s(p, "userID"), n(p, "seconds"), a("setGroupMemberMuteTime", cb)); }
    public void inviteUserToGroup(JSONObject p, JSCallback cb) { groups.inviteUserToGroup(s(p, "groupID"), l(p, "userList"), a("inviteUserToGroup", cb)); }
    public void kickGroupMember(JSONObject p, JSCallback cb) { groups.kickGroupMember(s(p, "groupID"), l(p, "memberList"), s(p, "reason"), a("kickGroupMember", cb)); }
    public void setGroupMemberRole(JSONObject p, JSCallback cb) { groups.setGroupMemberRole(s(p, "groupID"), s(p, "userID"), n(p, "role"), a("setGroupMemberRole", cb)); }
    public void transferGroupOwner(JSONObject p, JSCallback cb) { groups.transferGroupOwner(s(p, "groupID"), s(p, "userID"), a("transferGroupOwner", cb)); }
    public void searchGroupMembers(JSONObject p, JSCallback cb) { groups.searchGroupMembers(to(p, V2TIMGroupMemberSearchParam.class), a("searchGroupMembers", cb)); }
    public void getGroupApplicationList(JSCallback cb) { groups.getGroupApplicationList(a("getGroupApplicationList", cb)); }
    public void setGroupApplicationRead(JSCallback cb) { groups.setGroupApplicationRead(a("setGroupApplicationRead", cb)); }
    /**
     * Fetches the full application list and picks the first entry whose groupID and fromUser equal
     * the parameters and whose handle status equals 0; if there is none, "not found" is answered.
     * Each accept or refuse fetches the list again.
     */
    void groupApplication(JSONObject p, String t, JSCallback cb, Consumer<V2TIMGroupApplication> act) { groups.getGroupApplicationList(new Answer<>(t, cb, r -> with(r.getGroupApplicationList().stream().filter(x ->
        x.getGroupID().equals(s(p, "groupID")) && x.getFromUser().equals(s(p, "fromUser")) && x.getHandleStatus() == 0).findFirst().orElse(null), t, cb, act), cb)); }
    public void acceptGroupApplication(JSONObject p, JSCallback cb) { groupApplication(p, "acceptGroupApplication", cb, x -> groups.acceptGroupApplication(x, s(p, "reason"), a("acceptGroupApplication", cb))); }
    public void refuseGroupApplication(JSONObject p, JSCallback cb) { groupApplication(p, "refuseGroupApplication", cb, x -> groups.refuseGroupApplication(x, s(p, "reason"), a("refuseGroupApplication", cb))); }
    public void initGroupAttributes(JSONObject p, JSCallback cb) { groups.initGroupAttributes(s(p, "groupID"), attributes(p), a("initGroupAttributes", cb)); }
    public void setGroupAttributes(JSONObject p, JSCallback cb) { groups.setGroupAttributes(s(p, "groupID"), attributes(p), a("setGroupAttributes", cb)); }
    public void deleteGroupAttributes(JSONObject p, JSCallback cb) { groups.deleteGroupAttributes(s(p, "groupID"), l(p, "keys"), a("deleteGroupAttributes", cb)); }
    public void getGroupAttributes(JSONObject p, JSCallback cb) { groups.getGroupAttributes(s(p, "groupID"), l(p, "keys"), a("getGroupAttributes", cb)); }
    /**
     * nextSeq 0 and count 100 are used when the keys are absent.
     */
    public void getConversationList(JSONObject p, JSCallback cb) { convs.getConversationList(p.getLongValue("nextSeq"), n(p, "count", 100), a("getConversationList", cb)); }
    public void getConversation(JSONObject p, JSCallback cb) { convs.getConversation(s(p, "conversationID"), a("getConversation", cb)); }
    public void deleteConversation(JSONObject p, JSCallback cb) { convs.deleteConversation(s(p, "conversationID"), a("deleteConversation", cb)); }
    public void setConversationDraft(JSONObject p, JSCallback cb) { convs.setConversationDraft(s(p, "conversationID"), s(p, "draftText"), a("setConversationDraft", cb)); }
    public void pinConversation(JSONObject p, JSCallback cb) { convs.pinConversation(s(p, "conversationID"), p.getBooleanValue("isPinned"), a("pinConversation", cb)); }
    public void getFriendList(JSCallback cb) { friends.getFriendList(a("getFriendList", cb)); }
    public void getFriendsInfo(JSONObject p, JSCallback cb) { friends.getFriendsInfo(l(p, "userIDList"), a("getFriendsInfo", cb)); }
    public void setFriendInfo(JSONObject p, JSCallback cb) { friends.setFriendInfo(to(p, V2TIMFriendInfo.class), a("setFriendInfo", cb)); }
    public void searchFriends(JSONObject p, JSCallback cb) { friends.searchFriends(to(p, V2TIMFriendSearchParam.class), a("searchFriends", cb)); }

    /**
     * Only the user ID, remark, wording and source are set from the page; the application's other
     * fields keep the values the constructor gives them.
     */
    public void addFriend(JSONObject p, JSCallback cb) {
        var app = new V2TIMFriendAddApplication(s(p, "userID"));
        app.setFriendRemark(s(p, "friendRemark"));
        app.setAddWording(s(p, "addWording"));
        app.setAddSource(s(p, "addSource"));
        friends.addFriend(app, a("addFriend", cb));
    }

    /**
     * deleteType defaults to the SDK's both-ways friend type when absent.
     */
    public void deleteFromFriendList(JSONObject p, JSCallback cb) { friends.deleteFromFriendList(l(p, "userIDList"), n(p, "deleteType", V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH), a("deleteFromFriendList", cb)); }
    /**
     * checkType defaults to the same both-ways type as deleteFromFriendList.
     */
    public void checkFriend(JSONObject p, JSCallback cb) { friends.checkFriend(l(p, "userIDList"), n(p, "checkType", V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH), a("checkFriend", cb)); }
    public void getFriendApplicationList(JSCallback cb) { friends.getFriendApplicationList(a("getFriendApplicationList", cb)); }
    public void setFriendApplicationRead(JSCallback cb) { friends.setFriendApplicationRead(a("setFriendApplicationRead", cb)); }
    /**
     * Fetches the friend application list and picks the first entry whose user ID equals userID;
     * if none matches, "not found" is answered.
     */
    void friendApplication(JSONObject p, String t, JSCallback cb, Consumer<V2TIMFriendApplication> act) { friends.getFriendApplicationList(new Answer<>(t, cb, r -> with(r.getFriendApplicationList().stream()
        .filter(x -> x.getUserID().equals(s(p, "userID"))).findFirst().orElse(null), t, cb, act), cb)); }

    public void acceptFriendApplication(JSONObject p, JSCallback cb) {
        // responseType defaults to the agree-and-add constant when absent.
        friendApplication(p, "acceptFriendApplication", cb, x -> friends.acceptFriendApplication(x, n(p, "responseType", V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD), a("acceptFriendApplication", cb)));
    }

    public void refuseFriendApplication(JSONObject p, JSCallback cb) { friendApplication(p, "refuseFriendApplication", cb, x -> friends.refuseFriendApplication(x, a("refuseFriendApplication", cb))); }
    public void deleteFriendApplication(JSONObject p, JSCallback cb) { friendApplication(p, "deleteFriendApplication", cb, x -> friends.deleteFriendApplication(x, a("deleteFriendApplication", cb))); }
    public void addToBlackList(JSONObject p, JSCallback cb) { friends.addToBlackList(l(p, "userIDList"), a("addToBlackList", cb)); }
    public void getBlackList(JSCallback cb) { friends.getBlackList(a("getBlackList", cb)); }
    public void deleteFromBlackList(JSONObject p, JSCallback cb) { friends.deleteFromBlackList(l(p, "userIDList"), a("deleteFromBlackList", cb)); }
    public void createFriendGroup(JSONObject p, JSCallback cb) { friends.createFriendGroup(s(p, "groupName"), l(p, "userIDList"), a("createFriendGroup", cb)); }
    /**
     * Calls the SDK's getFriendGroups, with the page-facing name kept as the reply type.
     */
    public void getFriendGroupList(JSONObject p, JSCallback cb) { friends.getFriendGroups(l(p, "groupNameList"), a("getFriendGroupList", cb)); }
    public void deleteFriendGroup(JSONObject p, JSCallback cb) { friends.deleteFriendGroup(l(p, "groupNameList"), a("deleteFriendGroup", cb)); }
    public void renameFriendGroup(JSONObject p, JSCallback cb) { friends.renameFriendGroup(s(p, "oldName"), s(p, "newName"), a("renameFriendGroup", cb)); }
    public void addFriendsToFriendGroup(JSONObject p, JSCallback cb) { friends.addFriendsToFriendGroup(s(p, "groupName"), l(p, "userIDList"), a("addFriendsToFriendGroup", cb)); }
    public void deleteFriendsFromFriendGroup(JSONObject p, JSCallback cb) { friends.deleteFriendsFromFriendGroup(s(p, "groupName"), l(p, "userIDList"), a("deleteFriendsFromFriendGroup", cb)); }

    /** The call returns the invitation's ID; its callback answers errors only. */
    static void invited(String t, JSCallback cb, String id) { if (id != null) answer(cb, t, 0, "", id); }

    /**
     * The Answer's next does nothing, so a successful send adds no second reply; the ID returned
     * by invite is answered when it is not null. The page passes that ID as inviteID to cancel.
     */
    public void invite(JSONObject p, JSCallback cb) {
        invited("invite", cb, signaling.invite(s(p, "invitee"), s(p, "data"), p.getBooleanValue("onlineUserOnly"), p.getObject("offlinePushInfo", V2TIMOfflinePushInfo.class),
            n(p, "timeout"), new Answer<>("invite", cb, x -> {}, cb)));
    }

    /**
     * Same reply pattern as invite, for a list of invitees in a group.
     */
    public void inviteInGroup(JSONObject p, JSCallback cb) {
        invited("inviteInGroup", cb, signaling.inviteInGroup(s(p, "groupID"), l(p, "inviteeList"), s(p, "data"), p.getBooleanValue("onlineUserOnly"), n(p, "timeout"), new Answer<>("inviteInGroup", cb, x -> {}, cb)));
    }

    /**
     * inviteID comes from an onReceiveNewInvitation event.
     */
    public void accept(JSONObject p, JSCallback cb) { signaling.accept(s(p, "inviteID"), s(p, "data"), a("accept", cb)); }
    public void reject(JSONObject p, JSCallback cb) { signaling.reject(s(p, "inviteID"), s(p, "data"), a("reject", cb)); }
    public void cancel(JSONObject p, JSCallback cb) { signaling.cancel(s(p, "inviteID"), s(p, "data"), a("cancel", cb)); }
    /**
     * The push manager is fetched on each call; businessID is read as a long and the token as a
     * string.
     */
    public void setOfflinePushConfig(JSONObject p, JSCallback cb) { V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(p.getLongValue("businessID"), s(p, "token")), a("setOfflinePushConfig", cb)); }
}
