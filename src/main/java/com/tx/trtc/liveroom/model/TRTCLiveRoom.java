/*
 * Runs one live-streaming session from a single shared instance. The IM SDK handles room
 * membership, room info, chat and JSON command messages, while TRTC carries the media. mRoomId of
 * 0 means "not in a room", and most public calls check it first. The path is login, then
 * createRoom or enterRoom, which end in enterTRTC; leave resets every per-room field and runs at
 * each exit point. An outgoing join-anchor or PK request parks its callback in mRequest until
 * answer settles it, triggered by a matching response, a send error or a 15-second timeout. Events
 * reach the JS callback as JSON objects with a type key.
 */
package com.tx.trtc.liveroom.model;

import android.content.Context;
import android.os.*;
import com.alibaba.fastjson.*;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.imsdk.v2.*;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.*;
import com.tx.trtc.liveroom.model.TRTCLiveRoomCallback.*;
import com.tx.trtc.liveroom.model.TRTCLiveRoomDef.*;
import java.util.*;
import java.util.function.Consumer;

import static com.tencent.trtc.TRTCCloudDef.*;

// A live room: an IM group (link-mic and PK go C2C) and a TRTC live room of the same ID.
public class TRTCLiveRoom extends TRTCCloudListener {
    /**
     * Codes handed to callbacks besides 0 for success: a generic error, a refusal by the peer, and
     * no reply in time.
     */
    public static final int CODE_ERROR = -1, CODE_REFUSED = -2, CODE_TIMEOUT = -3;
    /**
     * Created on the first sharedInstance call and reused afterwards.
     */
    private static TRTCLiveRoom sInstance;
    private final Context mContext;
    private final TRTCCloud mTRTC;
    private final V2TIMManager mIM = V2TIMManager.getInstance();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by request and removed by answer and leave, so it only fires for a request that is
     * still pending.
     */
    private final Runnable mTimeout = () -> answer(CODE_TIMEOUT, "no answer");
    private JSCallback mCallback;
    private TRTCLiveRoomConfig mConfig;
    /**
     * mRoomId is both the IM group ID and the TRTC room ID of the current room, or 0 when there is
     * none. mPKRoomId is the peer's room, which answer connects to once a PK is accepted.
     */
    private int mRoomId, mPKRoomId, mAudioQuality = TRTC_AUDIO_QUALITY_DEFAULT;
    /**
     * Shared TRTC entry parameters: login sets the app ID, user and sig, and enterTRTC sets the
     * room and role. A null userId makes isOwner false.
     */
    private final TRTCParams mParams = new TRTCParams();
    /**
     * mOwnerId is the room owner; mPKUserId is the PK peer, set while a PK request is out or once
     * a PK is agreed.
     */
    private String mOwnerId, mPKUserId;
    /**
     * True while this user publishes as a TRTC anchor. enterTRTC sets it for the owner and
     * stopPublish keeps it for the owner.
     */
    private boolean mAnchor;
    /**
     * Remote users reported by TRTC, in arrival order. They are filled by onRemoteUserEnterRoom
     * and emptied by leave.
     */
    private final Set<String> mAnchors = new LinkedHashSet<>();
    /**
     * CDN players keyed by user ID, so that stopPlay and leave can stop the right one.
     */
    private final Map<String, TXLivePlayer> mPlayers = new HashMap<>();
    /**
     * Callback of the one outgoing request awaiting a reply; while it is set, request rejects
     * another.
     */
    private ActionCallback mRequest;
    private TRTCLiveRoom(Context context) {
        mContext = context.getApplicationContext();
        mTRTC = TRTCCloud.sharedInstance(context);
        // Registered once for the life of the instance. The handlers filter on mRoomId, so they
        // stay quiet outside a room.
        mIM.addSimpleMsgListener(mMsgListener);
        mIM.addGroupListener(mGroupListener);
    }
    public static TRTCLiveRoom sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCLiveRoom(context);
        return sInstance;
    }
    public void setLiveRoomCallback(JSCallback callback) { mCallback = callback; }
    /**
     * Leaves any current room, then initializes the IM SDK. The user and sig are stored only after
     * IM login succeeds; enterTRTC later reuses them.
     */
    public void login(int sdkAppId, String userId, String userSig, TRTCLiveRoomConfig config, ActionCallback cb) {
        leave();
        mIM.initSDK(mContext, sdkAppId, new V2TIMSDKConfig());
        mParams.sdkAppId = sdkAppId;
        mConfig = config;
        // Result forwards an IM error straight to cb. On success this lambda must call cb itself.
        mIM.login(userId, userSig, new Result<>(cb, r -> {
            mParams.userId = userId;
            mParams.userSig = userSig;
            cb.onCallback(0, "login success");
        }));
    }
    public void logout(ActionCallback cb) {
        leave();
        mParams.userId = null;
        mIM.logout(new Result<>(cb, null));
    }
    public void setSelfProfile(String userName, String userAvatar, ActionCallback cb) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(userAvatar);
        mIM.setSelfInfo(info, new Result<>(cb, null));
    }
    public void createRoom(int roomId, TRTCCreateRoomParam param, ActionCallback cb) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupType(V2TIMManager.GROUP_TYPE_AVCHATROOM);
        info.setGroupID(String.valueOf(roomId));
        info.setGroupName(param.roomName);
        info.setFaceUrl(param.coverUrl);
        // 0 means "no room", so only IDs from 1 up are allowed. After the group exists, the
        // creator enters TRTC as owner because its own user ID is passed as the owner.
        if (roomId < 1) cb.onCallback(CODE_ERROR, "invalid roomId");
        else V2TIMManager.getGroupManager().createGroup(info, new ArrayList<>(), new Result<>(cb, id -> enterTRTC(roomId, mParams.userId, cb)));
    }
    public void destroyRoom(ActionCallback cb) {
        // leave() runs first, as the argument, and returns the old room ID string, so local state
        // is cleared before the dismiss result arrives.
        if (isOwner()) mIM.dismissGroup(leave(), new Result<>(cb, null));
        else cb.onCallback(CODE_ERROR, "not the room owner");
    }
    public void enterRoom(int roomId, ActionCallback cb) {
        // The chain is: join the group, read its info to learn the owner, then enter TRTC. An
        // error at any step goes to cb and ends the chain.
        List<String> group = Arrays.asList(String.valueOf(roomId));
        if (roomId < 1) cb.onCallback(CODE_ERROR, "invalid roomId");
        else mIM.joinGroup(group.get(0), "", new Result<>(cb, r -> V2TIMManager.getGroupManager().getGroupsInfo(group,
                new Result<>(cb, infos -> enterTRTC(roomId, infos.get(0).getGroupInfo().getOwner(), cb)))));
    }
    public void exitRoom(ActionCallback cb) {
        // Same pattern as destroyRoom: local state is reset by leave() before the quit request
        // goes out.
        if (!notInRoom(cb)) mIM.quitGroup(leave(), new Result<>(cb, null));
    }
    /**
     * Accepts IDs of any type by stringifying each one. Rooms are collected first, then all owner
     * nicknames are fetched in one users() call.
     */
    public void getRoomInfos(List roomIds, RoomInfoCallback cb) {
        List<String> ids = new ArrayList<>();
        for (Object id : roomIds) ids.add(String.valueOf(id));
        V2TIMManager.getGroupManager().getGroupsInfo(ids, new Result<>((code, msg) -> cb.onCallback(code, msg, new ArrayList<>()), results -> {
            List<TRTCLiveRoomInfo> rooms = new ArrayList<>();
            List<String> owners = new ArrayList<>();
            for (V2TIMGroupInfoResult result : results) {
                V2TIMGroupInfo group = result.getGroupInfo();
                // A room that failed to load is skipped in both lists, so rooms and owners stay
                // aligned index by index.
                if (result.getResultCode() != 0) continue;
                TRTCLiveRoomInfo room = new TRTCLiveRoomInfo();
                room.roomId = Integer.parseInt(group.getGroupID());
                room.roomName = group.getGroupName();
                room.coverUrl = group.getFaceUrl();
                room.ownerId = group.getOwner();
                room.memberCount = group.getMemberCount();
                rooms.add(room);
                owners.add(room.ownerId);
            }
            users(owners, (code, msg, list) -> {
                // Names are copied into rooms by position in the returned list.
                for (int i = 0; i < list.size(); i++) rooms.get(i).ownerName = list.get(i).userName;
                cb.onCallback(code, msg, rooms);
            });
        }));
    }
    public void getAnchorList(UserListCallback cb) {
        // failed() adapts cb, so a not-in-room error still delivers an empty list. The anchor list
        // is the owner, this user while publishing, and remote TRTC users.
        if (!notInRoom(failed(cb))) users(new ArrayList<>(anchors()), cb);
    }
    public void getAudienceList(UserListCallback cb) {
        // Reads the group member list starting at 0, then removes everyone counted as an anchor,
        // which leaves the audience.
        if (!notInRoom(failed(cb))) V2TIMManager.getGroupManager().getGroupMemberList(String.valueOf(mRoomId), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0,
                new Result<>(failed(cb), result -> {
                    List<String> ids = new ArrayList<>();
                    for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) ids.add(member.getUserID());
                    ids.removeAll(anchors());
                    users(ids, cb);
                }));
    }
    public void startCameraPreview(boolean isFront, TXCloudVideoView view, ActionCallback cb) { mTRTC.startLocalPreview(isFront, view); cb.onCallback(0, "success"); }
    public void stopCameraPreview() { mTRTC.stopLocalPreview(); }
    public void setMirror(boolean isMirror) {
        TRTCRenderParams params = new TRTCRenderParams();
        params.mirrorType = isMirror ? TRTC_VIDEO_MIRROR_TYPE_ENABLE : TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        mTRTC.setLocalRenderParams(params);
    }
    public void startPublish(String streamId, ActionCallback cb) {
        if (notInRoom(cb)) return;
        // Switches role only when not already an anchor.
        if (!mAnchor) mTRTC.switchRole(TRTCRoleAnchor);
        mAnchor = true;
        // Relays to CDN only when a stream ID is given; local audio starts either way at the saved
        // quality.
        if (streamId != null && !streamId.isEmpty()) mTRTC.startPublishing(streamId, TRTC_VIDEO_STREAM_TYPE_BIG);
        mTRTC.startLocalAudio(mAudioQuality);
        cb.onCallback(0, "success");
    }
    public void stopPublish(ActionCallback cb) {
        mTRTC.stopPublishing();
        mTRTC.stopLocalAudio();
        mTRTC.stopLocalPreview();
        // A non-owner drops back to audience and the owner stays an anchor, so mAnchor ends up
        // true only for the owner.
        if (mAnchor && !isOwner()) mTRTC.switchRole(TRTCRoleAudience);
        mAnchor = isOwner();
        cb.onCallback(0, "success");
    }
    public void startPlay(String userId, TXCloudVideoView view, ActionCallback cb) {
        int ret = 0;
        // TRTC pull is used when CDN is off, when publishing, or when not in a room. Otherwise an
        // FLV URL is built, e.g. app 100, room 8, user alice gives <domain>/100_8_alice_main.flv.
        if (!mConfig.useCDN || mAnchor || mRoomId == 0) mTRTC.startRemoteView(userId, TRTC_VIDEO_STREAM_TYPE_BIG, view);
        else {
            TXLivePlayer player = new TXLivePlayer(mContext);
            player.setPlayerView(view);
            ret = player.startPlay(mConfig.cdnPlayDomain + "/" + mParams.sdkAppId + "_" + mRoomId + "_" + userId + "_main.flv", TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            mPlayers.put(userId, player);
        }
        // A non-zero player result is passed on as the code.
        cb.onCallback(ret, ret == 0 ? "success" : "CDN play failed");
    }
    public void stopPlay(String userId, ActionCallback cb) {
        // If a CDN player exists for the user it is stopped; otherwise the TRTC remote view is
        // stopped.
        TXLivePlayer player = mPlayers.remove(userId);
        if (player != null) player.stopPlay(true);
        else mTRTC.stopRemoteView(userId, TRTC_VIDEO_STREAM_TYPE_BIG);
        cb.onCallback(0, "success");
    }
    public void requestJoinAnchor(String reason, ActionCallback cb) {
        // Only a non-owner inside a room may ask. The request goes to the owner and waits in
        // request for a reply.
        if (mRoomId == 0 || isOwner()) cb.onCallback(CODE_ERROR, "not an audience member");
        else request(mOwnerId, command("requestJoinAnchor").fluentPut("reason", reason), cb);
    }
    /**
     * Sent without waiting for a result; the requester's own timeout covers a lost reply.
     */
    public void responseJoinAnchor(String userId, boolean agree, String reason) { respond("responseJoinAnchor", userId, agree, reason); }
    public void kickoutJoinAnchor(String userId, ActionCallback cb) {
        if (isOwner()) send(userId, command("kickoutJoinAnchor"), cb);
        else cb.onCallback(CODE_ERROR, "not the room owner");
    }
    public void requestRoomPK(int roomId, String userId, ActionCallback cb) {
        // Peer and room are recorded before sending. That way a response can be matched against
        // mPKUserId, and answer can connect to mPKRoomId on acceptance.
        if (!isOwner() || mPKUserId != null) cb.onCallback(CODE_ERROR, "not a room owner out of PK");
        else {
            mPKUserId = userId;
            mPKRoomId = roomId;
            request(userId, command("requestRoomPK"), cb);
        }
    }
    public void responseRoomPK(String userId, boolean agree, String reason) {
        respond("responseRoomPK", userId, agree, reason);
        // The responder records the peer only when it agrees, so a later quitRoomPK from that peer
        // is recognized. The requester's side makes the cross-room connection.
        if (agree) mPKUserId = userId;
    }
    public void quitRoomPK(ActionCallback cb) {
        // Refused while a request is still pending, or when there is no PK peer.
        if (mRequest != null || mPKUserId == null) {
            cb.onCallback(CODE_ERROR, "not in a PK");
            return;
        }
        // The peer is told first. Local PK state and the cross-room link are then dropped without
        // waiting for the send result.
        send(mPKUserId, command("quitRoomPK"), cb);
        mPKUserId = null;
        mTRTC.disconnectOtherRoom();
    }
    public void muteLocalAudio(boolean mute) { mTRTC.muteLocalAudio(mute); }
    public void muteRemoteAudio(String userId, boolean mute) { mTRTC.muteRemoteAudio(userId, mute); }
    public void muteAllRemoteAudio(boolean mute) { mTRTC.muteAllRemoteAudio(mute); }
    /**
     * The new quality is applied at once only while publishing; otherwise the next startPublish
     * uses it.
     */
    public void setAudioQuality(int quality) { mAudioQuality = quality; if (mAnchor) mTRTC.startLocalAudio(quality); }
    public void sendRoomTextMsg(String text, ActionCallback cb) {
        if (!notInRoom(cb)) mIM.sendGroupTextMessage(text, String.valueOf(mRoomId), V2TIMMessage.V2TIM_PRIORITY_NORMAL, new Result<>(cb, null));
    }
    public void sendRoomCustomMsg(String cmd, String message, ActionCallback cb) {
        // Wraps the body as {cmd, msg}. Receivers in parse drop any custom message without a cmd
        // key.
        byte[] data = JSON.toJSONBytes(new JSONObject().fluentPut("cmd", cmd).fluentPut("msg", message));
        if (!notInRoom(cb)) mIM.sendGroupCustomMessage(data, String.valueOf(mRoomId), V2TIMMessage.V2TIM_PRIORITY_NORMAL, new Result<>(cb, null));
    }
    private boolean notInRoom(ActionCallback cb) {
        if (mRoomId == 0) cb.onCallback(CODE_ERROR, "not in a room");
        return mRoomId == 0;
    }
    /**
     * False when logged out or outside a room, because mOwnerId is null in both cases.
     */
    private boolean isOwner() { return mParams.userId != null && mParams.userId.equals(mOwnerId); }
    private Set<String> anchors() {
        // Insertion order puts the owner first, then self, then remote anchors, and the set drops
        // duplicates such as the owner also appearing in mAnchors.
        Set<String> anchors = new LinkedHashSet<>(Arrays.asList(mOwnerId));
        if (mAnchor) anchors.add(mParams.userId);
        anchors.addAll(mAnchors);
        return anchors;
    }
    private void enterTRTC(int roomId, String ownerId, ActionCallback cb) {
        // Clears the previous room first, so switching rooms carries over no players, PK peer or
        // pending request.
        leave();
        mRoomId = mParams.roomId = roomId;
        mOwnerId = ownerId;
        mAnchor = isOwner();
        mParams.role = mAnchor ? TRTCRoleAnchor : TRTCRoleAudience;
        mTRTC.setListener(this);
        mTRTC.enterRoom(mParams, TRTC_APP_SCENE_LIVE);
        // Success is reported right after asking TRTC to enter, not after TRTC confirms entry.
        cb.onCallback(0, "success");
    }
    /**
     * Returns the old room ID as a string ("0" when there was none) for callers that then quit or
     * dismiss the IM group.
     */
    private String leave() {
        String group = String.valueOf(mRoomId);
        if (mRoomId != 0) mTRTC.exitRoom();
        mPlayers.values().forEach(player -> player.stopPlay(true));
        mPlayers.clear();
        mAnchors.clear();
        mHandler.removeCallbacks(mTimeout);
        mRoomId = 0;
        mOwnerId = mPKUserId = null;
        mAnchor = false;
        mRequest = null;
        return group;
    }
    /**
     * Arms the 15-second timeout before sending. A failed send settles the request through answer;
     * a successful send leaves cb waiting for the peer.
     */
    private boolean request(String userId, JSONObject command, ActionCallback cb) {
        if (mRequest != null) {
            cb.onCallback(CODE_ERROR, "a request is waiting for its answer");
            return false;
        }
        mRequest = cb;
        mHandler.postDelayed(mTimeout, 15000);
        send(userId, command, (code, msg) -> { if (code != 0) answer(code, msg); });
        return true;
    }
    /**
     * Clears mRequest and the timeout before calling cb. A refusal, error or timeout forgets the
     * PK peer. Success with a peer set connects to that room. A join-anchor request has no peer,
     * so its success only reports back.
     */
    private void answer(int code, String msg) {
        ActionCallback cb = mRequest;
        mRequest = null;
        mHandler.removeCallbacks(mTimeout);
        if (code != 0) mPKUserId = null;
        else if (mPKUserId != null) mTRTC.connectOtherRoom(new JSONObject().fluentPut("roomId", mPKRoomId).fluentPut("userId", mPKUserId).toJSONString());
        cb.onCallback(code, msg);
    }
    /**
     * Every command carries the sender's current room ID, which the owner checks for join
     * requests.
     */
    private JSONObject command(String cmd) { return new JSONObject().fluentPut("cmd", cmd).fluentPut("roomId", mRoomId); }
    private void respond(String cmd, String userId, boolean agree, String reason) {
        // The send result of a response is ignored.
        send(userId, command(cmd).fluentPut("agree", agree).fluentPut("reason", reason), (code, msg) -> { });
    }
    private void send(String userId, JSONObject command, ActionCallback cb) { mIM.sendC2CCustomMessage(JSON.toJSONBytes(command), userId, new Result<>(cb, null)); }
    /**
     * Turns an action error into a list callback with an empty list.
     */
    private static ActionCallback failed(UserListCallback cb) { return (code, msg) -> cb.onCallback(code, msg, new ArrayList<>()); }
    /**
     * An empty ID list is answered at once, without calling the IM SDK.
     */
    private void users(List<String> ids, UserListCallback cb) {
        List<TRTCLiveUserInfo> list = new ArrayList<>();
        if (ids.isEmpty()) cb.onCallback(0, "success", list);
        else mIM.getUsersInfo(ids, new Result<>(failed(cb), infos -> {
            for (V2TIMUserFullInfo info : infos) list.add(user(info).toJavaObject(TRTCLiveUserInfo.class));
            cb.onCallback(0, "success", list);
        }));
    }
    /**
     * Serializes any IM user object to its bean properties, so full profiles and group members
     * both map onto the userId, userName and userAvatar keys.
     */
    private static JSONObject user(Object info) {
        JSONObject json = (JSONObject) JSON.toJSON(info);
        return new JSONObject().fluentPut("userId", json.get("userID")).fluentPut("userName", json.get("nickName")).fluentPut("userAvatar", json.get("faceUrl"));
    }
    /**
     * keyValues must alternate key and value. The user fields come first and type is added after
     * them.
     */
    private void event(String type, Object user, Object... keyValues) {
        JSONObject event = (user == null ? new JSONObject() : user(user)).fluentPut("type", type);
        for (int i = 0; i < keyValues.length; i += 2) event.put((String) keyValues[i], keyValues[i + 1]);
        if (mCallback != null) mCallback.invokeAndKeepAlive(event);
    }
    /**
     * True for messages from the current room that were not sent by this user.
     */
    private boolean inRoom(String groupID, V2TIMGroupMemberInfo user) { return String.valueOf(mRoomId).equals(groupID) && !user.getUserID().equals(mParams.userId); }
    /**
     * Returns null for anything that is not a JSON object with a cmd key, so callers drop foreign
     * messages with one check.
     */
    private static JSONObject parse(byte[] data) {
        String text = new String(data);
        JSONObject command = JSON.isValidObject(text) ? JSON.parseObject(text) : null;
        return command != null && command.containsKey("cmd") ? command : null;
    }
    /**
     * Bridges IM SDK callbacks to ActionCallback. Errors pass through with the SDK code; success
     * runs then when it is given, otherwise reports 0 to cb.
     */
    public static class Result<T> implements V2TIMCallback, V2TIMValueCallback<T> {
        final ActionCallback cb;
        final Consumer<T> then;
        public Result(ActionCallback cb, Consumer<T> then) { this.cb = cb; this.then = then; }
        /**
         * A success without a value goes through the same path with null.
         */
        @Override public void onSuccess() { onSuccess(null); }
        @Override public void onSuccess(T t) { if (then != null) then.accept(t); else cb.onCallback(0, "success"); }
        @Override public void onError(int code, String desc) { cb.onCallback(code, desc); }
    }
    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            String from = sender.getUserID();
            // Ignored outside a room and for this user's own messages.
            JSONObject c = mRoomId == 0 || from.equals(mParams.userId) ? null : parse(customData);
            if (c == null) return;
            String cmd = c.getString("cmd"), reason = c.getString("reason");
            // An owner turns requests into events by capitalizing after "on", e.g. requestRoomPK
            // becomes onRequestRoomPK. Join requests count only when they name this room; PK
            // requests may come from any room.
            if (cmd.startsWith("request") && isOwner() && (cmd.endsWith("PK") || c.getIntValue("roomId") == mRoomId)) {
                event("onR" + cmd.substring(1), sender, "reason", reason, "roomId", c.getIntValue("roomId"));
            } else if (mRequest != null && cmd.startsWith("response") && from.equals(cmd.endsWith("PK") ? mPKUserId : mOwnerId)) {
                boolean agree = c.getBooleanValue("agree");
                answer(agree ? 0 : CODE_REFUSED, agree ? "accepted" : reason == null || reason.isEmpty() ? "refused" : reason);
            } else if ("kickoutJoinAnchor".equals(cmd) && from.equals(mOwnerId)) {
                // Being kicked drops this user back to audience before the event is raised.
                stopPublish((code, msg) -> { });
                event("onKickoutJoinAnchor", null, "userId", from);
            } else if ("quitRoomPK".equals(cmd) && from.equals(mPKUserId) && mRequest == null) {
                mPKUserId = null;
                mTRTC.disconnectOtherRoom();
                event("onQuitRoomPK", null, "userId", from);
            }
        }
        @Override public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            if (inRoom(groupID, sender)) event("onRecvRoomTextMsg", sender, "message", text);
        }
        @Override public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            JSONObject c = inRoom(groupID, sender) ? parse(customData) : null;
            if (c != null) event("onRecvRoomCustomMsg", sender, "cmd", c.getString("cmd"), "message", c.getString("msg"));
        }
    };
    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        @Override public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            // inRoom excludes this user, so only other members raise onAudienceEnter.
            for (V2TIMGroupMemberInfo member : memberList) if (inRoom(groupID, member)) event("onAudienceEnter", member);
        }
        @Override public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) { if (inRoom(groupID, member)) event("onAudienceExit", member); }
        @Override public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            // Only a dismissal by another user raises the event. An owner's own destroyRoom has
            // already run leave, so mRoomId is 0 and inRoom fails.
            if (!inRoom(groupID, opUser)) return;
            event("onRoomDestroy", null, "roomId", mRoomId);
            leave();
        }
    };
    /**
     * The set's add and remove results gate the events, so a repeated notice for the same user
     * raises no second event.
     */
    @Override public void onRemoteUserEnterRoom(String userId) { if (mAnchors.add(userId)) event("onAnchorEnter", null, "userId", userId); }
    @Override public void onRemoteUserLeaveRoom(String userId, int reason) { if (mAnchors.remove(userId)) event("onAnchorExit", null, "userId", userId); }
}
