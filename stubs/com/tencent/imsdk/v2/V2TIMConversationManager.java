// IM SDK stand-in: conversations, from the user's messages, drafts and pins.
package com.tencent.imsdk.v2;
import java.util.*;
import static com.tencent.imsdk.v2.Srv.*;
public class V2TIMConversationManager {
    static final V2TIMConversationManager I = new V2TIMConversationManager();
    public final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    public void addConversationListener(V2TIMConversationListener l) { conversationListeners.add(l); }
    public void removeConversationListener(V2TIMConversationListener l) { conversationListeners.remove(l); }
    public void getConversationList(long next, int count, V2TIMValueCallback<V2TIMConversationResult> cb) { give(cb, () -> new V2TIMConversationResult(next, count)); }
    static String id(String id) { check(id); no(!id.matches("(c2c|group)_.+"), 6017, "invalid conversationID"); return id; }
    public void getConversation(String id, V2TIMValueCallback<V2TIMConversation> cb) { give(cb, () -> conversation(id(id))); }
    public void deleteConversation(String id, V2TIMCallback cb) {
        run(cb, () -> { conv(id(id)).forEach(m -> m.deletedFor.add(me)); m(me, "draft").remove(id); m(me, "pin").remove(id); });
    }
    public void setConversationDraft(String id, String text, V2TIMCallback cb) { set(id, "draft", text == null || text.isEmpty() ? null : text, cb); }
    public void pinConversation(String id, boolean pin, V2TIMCallback cb) { set(id, "pin", pin ? true : null, cb); }
    void set(String id, String kind, Object v, V2TIMCallback cb) { if (run(cb, () -> m(me, kind).compute(id(id), (k, old) -> v))) changed(id); }
    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> cb) { give(cb, () -> conversations().stream().mapToLong(c -> c.unreadCount).sum()); }
}
