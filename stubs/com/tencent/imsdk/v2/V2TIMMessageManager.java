// IM SDK stand-in: messages.
package com.tencent.imsdk.v2;
import java.util.*;
import java.util.function.*;
import static com.tencent.imsdk.v2.Srv.*;
public class V2TIMMessageManager {
    static final V2TIMMessageManager I = new V2TIMMessageManager();
    public final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new ArrayList<>();
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener l) { advancedMsgListeners.add(l); }
    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener l) { advancedMsgListeners.remove(l); }
    public V2TIMMessage createTextMessage(String text) { var e = new V2TIMTextElem(); e.text = text; return new V2TIMMessage(1, e); }
    public V2TIMMessage createTextAtMessage(String text, List<String> at) { var m = createTextMessage(text); m.groupAtUserList = at; return m; }
    public V2TIMMessage createCustomMessage(byte[] data, String desc, byte[] ext) { var e = new V2TIMCustomElem(); e.data = data; e.description = desc; e.extension = ext; return new V2TIMMessage(2, e); }
    public V2TIMMessage createImageMessage(String path) { var e = new V2TIMImageElem(); e.path = path; return new V2TIMMessage(3, e); }
    public V2TIMMessage createSoundMessage(String path, int duration) { var e = new V2TIMSoundElem(); e.path = path; e.duration = duration; return new V2TIMMessage(4, e); }
    public V2TIMMessage createVideoMessage(String path, String type, int duration, String snapshot) {
        var e = new V2TIMVideoElem();
        e.videoPath = path;
        e.videoType = type;
        e.duration = duration;
        e.snapshotPath = snapshot;
        return new V2TIMMessage(5, e);
    }
    public V2TIMMessage createFileMessage(String path, String name) { var e = new V2TIMFileElem(); e.path = path; e.fileName = name; return new V2TIMMessage(6, e); }
    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) { var e = new V2TIMLocationElem(); e.desc = desc; e.longitude = longitude; e.latitude = latitude; return new V2TIMMessage(7, e); }
    public V2TIMMessage createFaceMessage(int index, byte[] data) { var e = new V2TIMFaceElem(); e.index = index; e.data = data; return new V2TIMMessage(8, e); }
    /**
     * The compatible text is dropped here, while the SDK shows it to clients that cannot display
     * merged messages.
     */
    public V2TIMMessage createMergerMessage(List<V2TIMMessage> l, String title, List<String> abstracts, String compatible) { var e = new V2TIMMergerElem(); e.msgs = l; e.title = title; e.abstractList = abstracts; return new V2TIMMessage(10, e); }
    // the copy shares the original's elements and files
    public V2TIMMessage createForwardMessage(V2TIMMessage m) { var c = new V2TIMMessage(m.elemType, m.elem); m.elem.msg = m; return c; }
    /**
     * The online-only flag and offline push info are ignored here, whereas the SDK does not store
     * online-only messages.
     */
    public String sendMessage(V2TIMMessage m, String to, String g, int p, boolean online, V2TIMOfflinePushInfo push, V2TIMSendCallback<V2TIMMessage> cb) { return send(m, to, g, p, cb); }
    static List<V2TIMMessage> of(String prefix, String id) { check(id); var l = conv(prefix + id); Collections.reverse(l); return l; }
    static List<V2TIMMessage> page(List<V2TIMMessage> l, int count, V2TIMMessage last) { int from = l.indexOf(last) + 1; return l.subList(from, Math.min(l.size(), from + count)); }
    public void getC2CHistoryMessageList(String id, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> cb) { give(cb, () -> page(of("c2c_", id), count, last)); }
    public void getGroupHistoryMessageList(String g, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> cb) { give(cb, () -> page(of("group_", group(g, 1).groupID), count, last)); }
    static List<V2TIMMessage> known(List<V2TIMMessage> l) { check(l); for (var m : l) no(!sees(m), 6017, "unknown message"); return l; }
    /**
     * Any message the current user sent can be revoked at any age here, while the SDK's server
     * refuses revokes after a time limit.
     */
    public void revokeMessage(V2TIMMessage m, V2TIMCallback cb) {
        run(cb, () -> {
            no(!known(List.of(m)).get(0).isSelf(), 10007, "not the sender");
            m.status = 6;
            each(advancedMsgListeners, l -> l.onRecvMessageRevoked(m.msgID));
        });
    }
    void read(String prefix, String id, V2TIMCallback cb) { if (run(cb, () -> of(prefix, id).forEach(m -> m.readBy.add(me)))) changed(prefix + id); }
    public void markC2CMessageAsRead(String id, V2TIMCallback cb) { read("c2c_", id, cb); }
    public void markGroupMessageAsRead(String g, V2TIMCallback cb) { read("group_", g, cb); }
    static void delete(V2TIMCallback cb, Supplier<List<V2TIMMessage>> l) { run(cb, () -> l.get().forEach(m -> m.deletedFor.add(me))); }
    public void deleteMessageFromLocalStorage(V2TIMMessage m, V2TIMCallback cb) { deleteMessages(List.of(m), cb); }
    public void deleteMessages(List<V2TIMMessage> l, V2TIMCallback cb) { delete(cb, () -> known(l)); }
    public void clearC2CHistoryMessage(String id, V2TIMCallback cb) { delete(cb, () -> of("c2c_", id)); }
    public void clearGroupHistoryMessage(String g, V2TIMCallback cb) { delete(cb, () -> of("group_", g)); }
    static String insert(V2TIMMessage m, String u, String g, String sender, V2TIMValueCallback<V2TIMMessage> cb) {
        return give(cb, () -> {
            check(m, sender, g == null ? u : g);
            m.sender = sender; m.groupID = g; m.status = 5;
            m.receiver = sender.equals(me) ? u : me;
            m.to.add(me); m.readBy.add(me); msgs.add(m);
            return m;
        }) ? m.msgID : null;
    }
    public String insertC2CMessageToLocalStorage(V2TIMMessage m, String id, String sender, V2TIMValueCallback<V2TIMMessage> cb) { return insert(m, id, null, sender, cb); }
    public String insertGroupMessageToLocalStorage(V2TIMMessage m, String g, String sender, V2TIMValueCallback<V2TIMMessage> cb) { return insert(m, null, g, sender, cb); }
    public void findMessages(List<String> ids, V2TIMValueCallback<List<V2TIMMessage>> cb) { give(cb, () -> keep(msgs, m -> ids.contains(m.msgID) && sees(m)), ids); }
    /**
     * All matches come back in one result, without the page size and index the SDK's search param
     * offers.
     */
    public void searchLocalMessages(V2TIMMessageSearchParam p, V2TIMValueCallback<V2TIMMessageSearchResult> cb) {
        give(cb, () -> {
            var items = new LinkedHashMap<String, V2TIMMessageSearchResultItem>();
            var r = new V2TIMMessageSearchResult();
            for (var m : keep(msgs, m -> sees(m) && m.getTextElem() != null && match(p.keywordList, m.getTextElem().text))) {
                var i = items.computeIfAbsent(m.conv(), k -> new V2TIMMessageSearchResultItem());
                i.conversationID = m.conv(); i.messageList.add(m);
                r.totalCount++;
            }
            r.messageSearchResultItems = new ArrayList<>(items.values());
            return r;
        }, p.keywordList);
    }
    public void setC2CReceiveMessageOpt(List<String> ids, int opt, V2TIMCallback cb) { run(cb, () -> ids.forEach(u -> m(me, "opt").put("c2c_" + u, opt)), ids); }
    public void getC2CReceiveMessageOpt(List<String> ids, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> cb) { give(cb, () -> map(ids, V2TIMReceiveMessageOptInfo::new), ids); }
    public void setGroupReceiveMessageOpt(String g, int opt, V2TIMCallback cb) { run(cb, () -> m(me, "opt").put("group_" + group(g, 1).groupID, opt)); }
}
