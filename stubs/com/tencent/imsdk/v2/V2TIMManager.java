// IM SDK stand-in: the entry point; listeners are public lists.
package com.tencent.imsdk.v2;
import android.content.Context;
import java.util.*;
import static com.tencent.imsdk.v2.Srv.*;
public class V2TIMManager {
    public static final String GROUP_TYPE_MEETING = "Meeting", GROUP_TYPE_AVCHATROOM = "AVChatRoom";
    static final V2TIMManager I = new V2TIMManager();
    public final List<V2TIMSimpleMsgListener> simpleMsgListeners = new ArrayList<>();
    public final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    public static V2TIMManager getInstance() { return I; }
    public static V2TIMMessageManager getMessageManager() { return V2TIMMessageManager.I; }
    public static V2TIMGroupManager getGroupManager() { return V2TIMGroupManager.I; }
    public static V2TIMFriendshipManager getFriendshipManager() { return V2TIMFriendshipManager.I; }
    public static V2TIMConversationManager getConversationManager() { return V2TIMConversationManager.I; }
    public static V2TIMSignalingManager getSignalingManager() { return V2TIMSignalingManager.I; }
    public static V2TIMOfflinePushManager getOfflinePushManager() { return V2TIMOfflinePushManager.I; }
    /**
     * The context and config are ignored and success depends only on appID being positive, whereas
     * the SDK needs a valid context to start.
     */
    public boolean initSDK(Context c, int appID, V2TIMSDKConfig config) { return inited = appID > 0; }
    public void unInitSDK() { inited = false; me = null; }
    public void login(String id, String sig, V2TIMCallback cb) {
        String was = me;
        me = ""; // login needs no login
        if (!run(cb, () -> { check(id, sig); me = id; })) me = was;
    }
    public void logout(V2TIMCallback cb) { run(cb, () -> me = null); }
    public String getLoginUser() { return me; }
    /**
     * Only 1 or 3 is returned, never the SDK's 2 for a login in progress, because login here
     * finishes within the call.
     */
    public int getLoginStatus() { return me == null ? 3 : 1; }
    public void addSimpleMsgListener(V2TIMSimpleMsgListener l) { simpleMsgListeners.add(l); }
    public void removeSimpleMsgListener(V2TIMSimpleMsgListener l) { simpleMsgListeners.remove(l); }
    public String sendC2CTextMessage(String text, String id, V2TIMValueCallback<V2TIMMessage> cb) { return send(getMessageManager().createTextMessage(text), id, null, 0, cb); }
    public String sendC2CCustomMessage(byte[] data, String id, V2TIMValueCallback<V2TIMMessage> cb) { return send(getMessageManager().createCustomMessage(data, null, null), id, null, 0, cb); }
    public String sendGroupTextMessage(String text, String id, int p, V2TIMValueCallback<V2TIMMessage> cb) { return send(getMessageManager().createTextMessage(text), null, id, p, cb); }
    public String sendGroupCustomMessage(byte[] data, String id, int p, V2TIMValueCallback<V2TIMMessage> cb) { return send(getMessageManager().createCustomMessage(data, null, null), null, id, p, cb); }
    public void getUsersInfo(List<String> ids, V2TIMValueCallback<List<V2TIMUserFullInfo>> cb) { give(cb, () -> map(ids, Srv::user), ids); }
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback cb) {
        run(cb, () -> {
            var u = user(me);
            if (info.nickName != null) u.nickName = info.nickName;
            if (info.faceUrl != null) u.faceUrl = info.faceUrl;
            if (info.selfSignature != null) u.selfSignature = info.selfSignature;
            if (info.gender != null) u.gender = info.gender;
            if (info.allowType != null) u.allowType = info.allowType;
        });
    }
    public void createGroup(String type, String id, String name, V2TIMValueCallback<String> cb) {
        var g = new V2TIMGroupInfo();
        g.groupType = type; g.groupID = id; g.groupName = name;
        getGroupManager().createGroup(g, List.of(), cb);
    }
    public void joinGroup(String id, String msg, V2TIMCallback cb) {
        run(cb, () -> {
            var g = group(id, 0);
            no(g.getRole() > 0, 10013, "already a group member");
            // Public groups always queue an application here, whatever the group's add option
            // says, whereas the SDK lets a group's add option admit joiners at once.
            boolean apply = "Public".equals(g.groupType);
            var m = member(apply ? null : g, me, 200);
            if (!apply) groupEvent(l -> l.onMemberEnter(id, List.of(m)));
            else {
                var a = new V2TIMGroupApplication();
                a.groupID = id; a.fromUser = me; a.requestMsg = msg;
                g.apps.add(a);
                groupEvent(l -> l.onReceiveJoinApplication(id, m, msg));
            }
        });
    }
    public void quitGroup(String id, V2TIMCallback cb) {
        run(cb, () -> {
            var g = group(id, 1);
            no(g.getRole() == 400 && !GROUP_TYPE_AVCHATROOM.equals(g.groupType), 10009, "the owner cannot quit");
            var m = g.members.remove(me);
            groupEvent(l -> l.onMemberLeave(id, m));
        });
    }
    public void dismissGroup(String id, V2TIMCallback cb) {
        run(cb, () -> {
            var g = groups.remove(group(id, 400).groupID);
            groupEvent(l -> l.onGroupDismissed(id, g.members.get(me)));
        });
    }
    public void addGroupListener(V2TIMGroupListener l) { groupListeners.add(l); }
    public void removeGroupListener(V2TIMGroupListener l) { groupListeners.remove(l); }
}
