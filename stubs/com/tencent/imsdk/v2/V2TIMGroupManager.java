// IM SDK stand-in: groups, members, attributes, join applications.
package com.tencent.imsdk.v2;
import java.util.*;
import java.util.function.*;
import static com.tencent.imsdk.v2.Srv.*;
public class V2TIMGroupManager {
    static final V2TIMGroupManager I = new V2TIMGroupManager();
    public void createGroup(V2TIMGroupInfo g, List<V2TIMCreateGroupMemberInfo> members, V2TIMValueCallback<String> cb) {
        give(cb, () -> {
            no(groups.containsKey(g.groupID), 10025, "group ID in use");
            if (g.groupID == null || g.groupID.isEmpty()) g.groupID = "@TGS#" + ++seq;
            g.owner = me;
            member(g, me, 400);
            for (var m : members) if (!me.equals(m.userID)) member(g, m.userID, m.role);
            groups.put(g.groupID, g);
            groupEvent(l -> l.onGroupCreated(g.groupID));
            return g.groupID;
        });
    }
    static List<V2TIMGroupInfo> joined() { return keep(groups.values(), g -> g.getRole() > 0); }
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> cb) { give(cb, V2TIMGroupManager::joined); }
    public void getGroupsInfo(List<String> ids, V2TIMValueCallback<List<V2TIMGroupInfoResult>> cb) { give(cb, () -> map(ids, V2TIMGroupInfoResult::new), ids); }
    /**
     * Only the owner passes this check; the SDK also lets admins change group info.
     */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback cb) {
        run(cb, () -> {
            var g = group(info.groupID, 400);
            var changes = new ArrayList<V2TIMGroupChangeInfo>();
            if (info.groupName != null) changes.add(new V2TIMGroupChangeInfo(1, g.groupName = info.groupName));
            if (info.introduction != null) changes.add(new V2TIMGroupChangeInfo(2, g.introduction = info.introduction));
            if (info.notification != null) changes.add(new V2TIMGroupChangeInfo(3, g.notification = info.notification));
            if (info.faceUrl != null) changes.add(new V2TIMGroupChangeInfo(4, g.faceUrl = info.faceUrl));
            groupEvent(l -> l.onGroupInfoChanged(g.groupID, changes));
        });
    }
    static void attrs(String id, Map<String, String> put, List<String> del, V2TIMCallback cb) {
        run(cb, () -> {
            var a = group(id, 1).attrs;
            if (del != null) a.keySet().removeIf(k -> del.isEmpty() || del.contains(k));
            if (put != null) a.putAll(put);
            groupEvent(l -> l.onGroupAttributeChanged(id, Map.copyOf(a)));
        });
    }
    public void initGroupAttributes(String id, HashMap<String, String> a, V2TIMCallback cb) { attrs(id, a, List.of(), cb); }
    public void setGroupAttributes(String id, HashMap<String, String> a, V2TIMCallback cb) { attrs(id, a, null, cb); }
    public void deleteGroupAttributes(String id, List<String> keys, V2TIMCallback cb) { attrs(id, null, keys == null ? List.of() : keys, cb); }
    public void getGroupAttributes(String id, List<String> keys, V2TIMValueCallback<Map<String, String>> cb) {
        give(cb, () -> { var m = new HashMap<>(group(id, 1).attrs); if (keys != null && !keys.isEmpty()) m.keySet().retainAll(keys); return m; });
    }
    /**
     * Counts every member, not only the members who are online as the SDK does.
     */
    public void getGroupOnlineMemberCount(String id, V2TIMValueCallback<Integer> cb) { give(cb, () -> group(id, 1).members.size()); }
    /**
     * The next cursor is ignored and all matching members come back in one result, while the SDK
     * pages through them.
     */
    public void getGroupMemberList(String id, int filter, long next, V2TIMValueCallback<V2TIMGroupMemberInfoResult> cb) { give(cb, () -> new V2TIMGroupMemberInfoResult(keep(group(id, 1).members.values(), m -> filter == 0 || m.role == (filter == 1 ? 400 : filter == 2 ? 300 : 200)))); }
    public void getGroupMembersInfo(String id, List<String> users, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> cb) { give(cb, () -> keep(group(id, 1).members.values(), m -> users.contains(m.userID)), users); }
    static V2TIMGroupMemberFullInfo target(String id, int role, String u) { var m = group(id, role).members.get(u); no(m == null, 10007, "not a member"); return m; }
    public void setGroupMemberInfo(String id, V2TIMGroupMemberFullInfo info, V2TIMCallback cb) { run(cb, () -> target(id, me.equals(info.userID) ? 1 : 400, info.userID).nameCard = info.nameCard); }
    public void muteGroupMember(String id, String u, int seconds, V2TIMCallback cb) { run(cb, () -> target(id, 400, u).muteUntil = seconds > 0 ? now() + seconds : 0); }
    static List<V2TIMGroupMemberOperationResult> ops(List<String> users, Function<String, V2TIMGroupMemberInfo> op, Consumer<List<V2TIMGroupMemberInfo>> event) {
        check(users);
        var done = map(users, op);
        var r = map(users, u -> new V2TIMGroupMemberOperationResult(u, done.get(users.indexOf(u))));
        done.removeIf(Objects::isNull);
        event.accept(done);
        return r;
    }
    /**
     * Any member may invite into any group type here; the SDK refuses direct invitations for some
     * group types, such as public groups.
     */
    public void inviteUserToGroup(String id, List<String> users, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> cb) {
        give(cb, () -> {
            var g = group(id, 1);
            return ops(users, u -> g.members.containsKey(u) ? null : member(g, u, 200), l -> groupEvent(x -> x.onMemberEnter(id, l)));
        });
    }
    /**
     * Requires the owner; the SDK also lets admins kick ordinary members.
     */
    public void kickGroupMember(String id, List<String> users, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> cb) {
        give(cb, () -> {
            var g = group(id, 400);
            return ops(users, u -> me.equals(u) ? null : g.members.remove(u), l -> groupEvent(x -> x.onMemberKicked(id, g.members.get(me), l)));
        });
    }
    public void setGroupMemberRole(String id, String u, int role, V2TIMCallback cb) { run(cb, () -> target(id, 400, u).role = role); }
    public void transferGroupOwner(String id, String u, V2TIMCallback cb) {
        run(cb, () -> {
            target(id, 400, u).role = 400;
            target(id, 400, me).role = 200;
            groups.get(id).owner = u;
        });
    }
    static List<V2TIMGroupApplication> apps() { return groups.values().stream().filter(g -> g.getRole() == 400).flatMap(g -> g.apps.stream()).toList(); }
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> cb) { give(cb, V2TIMGroupApplicationResult::new); }
    static void handle(V2TIMGroupApplication a, int agree, V2TIMCallback cb) {
        run(cb, () -> {
            no(!apps().contains(a) || a.handleStatus != 0, 10007, "no such application");
            a.handleStatus = 2; a.handleResult = agree;
            List<V2TIMGroupMemberInfo> m = List.of(member(agree == 1 ? groups.get(a.groupID) : null, a.fromUser, 200));
            if (agree == 1) groupEvent(l -> l.onMemberEnter(a.groupID, m));
        });
    }
    public void acceptGroupApplication(V2TIMGroupApplication a, String reason, V2TIMCallback cb) { handle(a, 1, cb); }
    public void refuseGroupApplication(V2TIMGroupApplication a, String reason, V2TIMCallback cb) { handle(a, 0, cb); }
    public void setGroupApplicationRead(V2TIMCallback cb) { run(cb, () -> apps().forEach(a -> a.read = true)); }
    public void searchGroups(V2TIMGroupSearchParam p, V2TIMValueCallback<List<V2TIMGroupInfo>> cb) { give(cb, () -> keep(joined(), g -> match(p.keywordList, g.groupID, g.groupName)), p.keywordList); }
    public void searchGroupMembers(V2TIMGroupMemberSearchParam p, V2TIMValueCallback<HashMap<String, List<V2TIMGroupMemberFullInfo>>> cb) {
        give(cb, () -> {
            var r = new HashMap<String, List<V2TIMGroupMemberFullInfo>>();
            for (var g : joined()) if (p.groupIDList == null || p.groupIDList.contains(g.groupID))
                r.put(g.groupID, keep(g.members.values(), m -> match(p.keywordList, m.userID, m.getNickName(), m.nameCard)));
            return r;
        }, p.keywordList);
    }
}
