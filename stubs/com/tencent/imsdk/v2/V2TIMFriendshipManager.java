// IM SDK stand-in: friends, applications, blacklists, friend groups.
package com.tencent.imsdk.v2;
import java.util.*;
import java.util.function.*;
import static com.tencent.imsdk.v2.Srv.*;
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager I = new V2TIMFriendshipManager();
    public final List<V2TIMFriendshipListener> friendshipListeners = new ArrayList<>();
    public void addFriendListener(V2TIMFriendshipListener l) { friendshipListeners.add(l); }
    public void removeFriendListener(V2TIMFriendshipListener l) { friendshipListeners.remove(l); }
    static Map<String, V2TIMFriendInfo> friends(String u) { return m(u, "friend"); }
    static Map<String, V2TIMFriendApplication> apps() { return m(me, "fapp"); }
    static Map<String, Set<String>> groups() { return m(me, "fgroup"); }
    static Map<String, V2TIMFriendInfo> black() { return m(me, "black"); }
    static V2TIMFriendOperationResult ok(String u) { return new V2TIMFriendOperationResult(u, 0, ""); }
    static List<V2TIMFriendOperationResult> res(List<String> ids, Predicate<String> done) { return map(ids, u -> done.test(u) ? ok(u) : new V2TIMFriendOperationResult(u, 30001, "not in the list")); }
    // relation: 1 in my list, 2 in theirs, 3 both
    static List<V2TIMFriendInfoResult> infos(List<String> ids) {
        return map(ids, id -> new V2TIMFriendInfoResult((friends(me).containsKey(id) ? 1 : 0) + (friends(id).containsKey(me) ? 2 : 0), friends(me).getOrDefault(id, new V2TIMFriendInfo(id))));
    }
    void befriend(String u, String remark) {
        var f = friends(me).computeIfAbsent(u, V2TIMFriendInfo::new);
        f.friendRemark = remark;
        friends(u).putIfAbsent(me, new V2TIMFriendInfo(me));
        each(friendshipListeners, x -> x.onFriendListAdded(List.of(f)));
    }
    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> cb) { give(cb, () -> new ArrayList<>(friends(me).values())); }
    public void getFriendsInfo(List<String> ids, V2TIMValueCallback<List<V2TIMFriendInfoResult>> cb) { give(cb, () -> infos(ids), ids); }
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback cb) {
        run(cb, () -> {
            var f = friends(me).get(info.userID);
            no(f == null, 30001, "not a friend");
            if (info.friendRemark != null) f.friendRemark = info.friendRemark;
        });
    }
    public void searchFriends(V2TIMFriendSearchParam p, V2TIMValueCallback<List<V2TIMFriendInfoResult>> cb) {
        give(cb, () -> infos(map(keep(friends(me).values(), f -> match(p.keywordList, f.userID, user(f.userID).nickName, f.friendRemark)), f -> f.userID)), p.keywordList);
    }
    public void addFriend(V2TIMFriendAddApplication a, V2TIMValueCallback<V2TIMFriendOperationResult> cb) {
        String u = a.userID;
        give(cb, () -> {
            // Any allowType other than 0, including null or the SDK's deny-all value 2, yields a
            // pending application here; the SDK refuses the request outright when the target
            // denies all requests.
            if (Objects.equals(user(u).allowType, 0)) {
                befriend(u, a.friendRemark);
                return ok(u);
            }
            var f = new V2TIMFriendApplication();
            f.userID = me; f.addWording = a.addWording; f.addSource = a.addSource;
            m(u, "fapp").put(me, f);
            each(friendshipListeners, x -> x.onFriendApplicationListAdded(List.of(f)));
            return new V2TIMFriendOperationResult(u, 30539, "pending");
        }, u);
    }
    public void deleteFromFriendList(List<String> ids, int type, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        if (give(cb, () -> res(ids, u -> friends(me).remove(u) != null | (type == 2 && friends(u).remove(me) != null)), ids)) each(friendshipListeners, x -> x.onFriendListDeleted(ids));
    }
    /**
     * The type argument is ignored and both directions are always checked, so even a one-way check
     * can report relation 2 or 3.
     */
    public void checkFriend(List<String> ids, int type, V2TIMValueCallback<List<V2TIMFriendCheckResult>> cb) { give(cb, () -> map(infos(ids), V2TIMFriendCheckResult::new), ids); }
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> cb) { give(cb, V2TIMFriendApplicationResult::new); }
    static V2TIMFriendOperationResult take(V2TIMFriendApplication a, boolean accept) {
        no(apps().remove(a.userID) == null, 30001, "no such application");
        if (accept) I.befriend(a.userID, null);
        return ok(a.userID);
    }
    /**
     * The accept type is ignored: befriend always links both sides, whereas the SDK's plain agree
     * type adds only a one-way friendship.
     */
    public void acceptFriendApplication(V2TIMFriendApplication a, int type, V2TIMValueCallback<V2TIMFriendOperationResult> cb) { give(cb, () -> take(a, true)); }
    public void refuseFriendApplication(V2TIMFriendApplication a, V2TIMValueCallback<V2TIMFriendOperationResult> cb) { give(cb, () -> take(a, false)); }
    public void deleteFriendApplication(V2TIMFriendApplication a, V2TIMCallback cb) { run(cb, () -> take(a, false)); }
    public void setFriendApplicationRead(V2TIMCallback cb) { run(cb, () -> apps().values().forEach(a -> a.read = true)); }
    public void addToBlackList(List<String> ids, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) { give(cb, () -> res(ids, u -> black().put(u, new V2TIMFriendInfo(u)) == null || true), ids); }
    public void deleteFromBlackList(List<String> ids, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) { give(cb, () -> res(ids, u -> black().remove(u) != null), ids); }
    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> cb) { give(cb, () -> new ArrayList<>(black().values())); }
    public void createFriendGroup(String name, List<String> ids, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        give(cb, () -> { groups().putIfAbsent(name, new LinkedHashSet<>()); return ids == null ? List.of() : add(name, ids); }, name);
    }
    public void getFriendGroups(List<String> names, V2TIMValueCallback<List<V2TIMFriendGroup>> cb) {
        give(cb, () -> map(keep(groups().keySet(), k -> names.isEmpty() || names.contains(k)), k -> new V2TIMFriendGroup(k, groups().get(k))));
    }
    public void deleteFriendGroup(List<String> names, V2TIMCallback cb) { run(cb, () -> groups().keySet().removeAll(names), names); }
    static Set<String> group(String name) { check(name); no(!groups().containsKey(name), 32218, "no such friend group"); return groups().get(name); }
    public void renameFriendGroup(String old, String name, V2TIMCallback cb) { run(cb, () -> { groups().put(name, group(old)); groups().remove(old); }, name); }
    static List<V2TIMFriendOperationResult> add(String name, List<String> ids) { var g = group(name); return res(ids, u -> friends(me).containsKey(u) && (g.add(u) || true)); }
    public void addFriendsToFriendGroup(String name, List<String> ids, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) { give(cb, () -> add(name, ids), ids); }
    public void deleteFriendsFromFriendGroup(String name, List<String> ids, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) { give(cb, () -> res(ids, group(name)::remove), ids); }
}
