/*
 * Runs a multi-party video meeting from a single shared instance, with IM group membership and
 * chat alongside TRTC media in video-call scene. mRoomId of 0 means "not in a meeting", and the
 * refused and inMeeting checks guard on it. createMeeting and enterMeeting reach the IM group
 * first, and only then does enterRoom join TRTC. exitRoom clears local state and is reused by
 * login, logout, leaveMeeting, destroyMeeting and the dismiss listener. Remote users are tracked
 * in mUsers from TRTC callbacks; each overridden TRTC callback is forwarded as a typed JSON event,
 * and IM results use the live room's Result adapter.
 */
package com.tx.trtc.meeting.model;

import android.content.Context;
import com.alibaba.fastjson.*;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.imsdk.v2.*;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.*;
import com.tx.trtc.liveroom.model.TRTCLiveRoom.Result;
import com.tx.trtc.meeting.model.TRTCMeetingCallback.*;
import com.tx.trtc.meeting.model.TRTCMeetingDef.UserInfo;
import java.util.*;
import java.util.function.Consumer;

import static com.tencent.trtc.TRTCCloudDef.*;

public class TRTCMeeting extends TRTCCloudListener {
    private static TRTCMeeting sInstance;
    private final Context mContext;
    private final TRTCCloud trtc;
    private final V2TIMManager im = V2TIMManager.getInstance();
    private JSCallback mCallback;
    /**
     * mRoomId is 0 outside a meeting. mAudioQuality is kept so startMicrophone and setAudioQuality
     * use the same value.
     */
    private int mRoomId, mAudioQuality = TRTC_AUDIO_QUALITY_DEFAULT;
    private final TRTCParams mParams = new TRTCParams();
    /**
     * mFrontCamera lets switchCamera act only on a real change; mMicrophone tells setAudioQuality
     * whether to reapply.
     */
    private boolean mFrontCamera = true, mMicrophone;
    private final Set<String> mUsers = new LinkedHashSet<>();
    /**
     * Render settings are kept per user, so fill mode and rotation set in separate calls add up
     * instead of resetting each other.
     */
    private final Map<String, TRTCRenderParams> mRemoteRender = new HashMap<>();
    /**
     * A single encoder object: each setter changes one field and resends the whole, so earlier
     * resolution, fps and bitrate settings persist.
     */
    private final TRTCVideoEncParam mEncParam = new TRTCVideoEncParam();
    public static TRTCMeeting sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCMeeting(context);
        return sInstance;
    }
    private TRTCMeeting(Context context) {
        mContext = context.getApplicationContext();
        trtc = TRTCCloud.sharedInstance(context);
        // Registered once for the instance's life; fromRoom filters out other groups and this
        // user's own messages.
        im.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                if (fromRoom(groupID, sender)) emit("onRecvRoomTextMsg", "message", text, "userInfo", user(sender));
            }
            @Override public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                // Parsed only when the bytes form a valid JSON object. A missing cmd or msg key
                // just yields null in the event.
                JSONObject data = fromRoom(groupID, sender) && JSON.isValidObject(new String(customData)) ? JSON.parseObject(customData) : null;
                if (data != null) emit("onRecvRoomCustomMsg", "cmd", data.getString("cmd"), "message", data.getString("msg"), "userInfo", user(sender));
            }
        });
        im.addGroupListener(new V2TIMGroupListener() {
            @Override public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                // Reacts only to a dismissal by someone else in the current meeting; it emits
                // first, then clears local state.
                if (!fromRoom(groupID, opUser)) return;
                emit("onRoomDestroy", "roomId", mRoomId);
                exitRoom();
            }
        });
    }
    public void setMeetingRoomCallback(JSCallback cb) { mCallback = cb; }
    /**
     * Leaves any meeting, then initializes the IM SDK. The app ID, user and sig are stored only
     * after login succeeds, and refused checks that user later.
     */
    public void login(int sdkAppId, String userId, String userSig, ActionCallback cb) {
        exitRoom();
        im.initSDK(mContext, sdkAppId, new V2TIMSDKConfig());
        im.login(userId, userSig, new Result<>(cb, r -> {
            mParams.sdkAppId = sdkAppId;
            mParams.userId = userId;
            mParams.userSig = userSig;
            cb.onCallback(0, "login success");
        }));
    }
    public void logout(ActionCallback cb) {
        exitRoom();
        mParams.userId = null;
        im.logout(new Result<>(cb, null));
    }
    public void setSelfProfile(String userName, String avatarURL, ActionCallback cb) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        im.setSelfInfo(info, new Result<>(cb, null));
    }
    public void createMeeting(int roomId, ActionCallback cb) {
        String id = String.valueOf(roomId);
        // The group's ID and name are both the decimal room ID, and TRTC is entered only after the
        // group exists.
        if (!refused(roomId, cb)) im.createGroup(V2TIMManager.GROUP_TYPE_MEETING, id, id, new Result<>(cb, r -> enterRoom(roomId, cb)));
    }
    public void enterMeeting(int roomId, ActionCallback cb) {
        // 10013: a member already (the owner)
        ActionCallback joined = (code, msg) -> { if (code == 0 || code == 10013) enterRoom(roomId, cb); else cb.onCallback(code, msg); };
        // The Result has no then, so success also reaches joined as code 0. Any code other than 0
        // or 10013 goes to cb, and TRTC is not entered.
        if (!refused(roomId, cb)) im.joinGroup(String.valueOf(roomId), "", new Result<>(joined, null));
    }
    public void destroyMeeting(int roomId, ActionCallback cb) {
        // Any room ID may be dismissed. Local state is cleared only when it is the current
        // meeting, and only after the dismiss succeeds.
        im.dismissGroup(String.valueOf(roomId), new Result<>(cb, r -> {
            if (roomId == mRoomId) exitRoom();
            cb.onCallback(0, "destroy success");
        }));
    }
    public void leaveMeeting(ActionCallback cb) {
        if (!inMeeting(cb)) return;
        // The quit result is ignored; local exit and success are reported right away.
        im.quitGroup(String.valueOf(mRoomId), new Result<>((code, msg) -> { }, null));
        exitRoom();
        cb.onCallback(0, "exit room success");
    }
    private boolean refused(int roomId, ActionCallback cb) {
        // Checks run in order, and the first failing reason is sent with -1, e.g. roomId 0 while
        // logged in gives "invalid roomId".
        String error = mParams.userId == null ? "not logged in" : roomId <= 0 ? "invalid roomId" : mRoomId != 0 ? "already in a meeting" : null;
        if (error != null) cb.onCallback(-1, error);
        return error != null;
    }
    /**
     * Success is reported right after asking TRTC to enter, before TRTC confirms.
     */
    private void enterRoom(int roomId, ActionCallback cb) {
        mRoomId = mParams.roomId = roomId;
        trtc.setListener(this);
        trtc.enterRoom(mParams, TRTC_APP_SCENE_VIDEOCALL);
        cb.onCallback(0, "enter room success");
    }
    private void exitRoom() {
        // TRTC is only told to exit when a meeting is active; tracked users are forgotten either
        // way.
        if (mRoomId != 0) trtc.exitRoom();
        mRoomId = 0;
        mUsers.clear();
    }
    public void getUserInfoList(UserListCallback cb) { answerUsers(new ArrayList<>(mUsers), cb); }
    /**
     * Only users seen in the TRTC room are looked up; an unknown user gives success with an empty
     * list.
     */
    public void getUserInfo(String userId, UserListCallback cb) { answerUsers(mUsers.contains(userId) ? Arrays.asList(userId) : new ArrayList<>(), cb); }
    /**
     * An empty ID list is answered at once; a lookup error still hands back the empty list.
     */
    private void answerUsers(List<String> ids, UserListCallback cb) {
        List<UserInfo> users = new ArrayList<>();
        if (ids.isEmpty()) cb.onCallback(0, "success", users);
        else im.getUsersInfo(ids, new Result<>((code, msg) -> cb.onCallback(code, msg, users), profiles -> {
            for (V2TIMUserFullInfo profile : profiles) users.add(new UserInfo(profile.getUserID(), profile.getNickName(), profile.getFaceUrl()));
            cb.onCallback(0, "success", users);
        }));
    }
    public void startRemoteView(String userId, TXCloudVideoView view, ActionCallback cb) { trtc.startRemoteView(userId, TRTC_VIDEO_STREAM_TYPE_BIG, view); cb.onCallback(0, "success"); }
    public void stopRemoteView(String userId, ActionCallback cb) { trtc.stopRemoteView(userId, TRTC_VIDEO_STREAM_TYPE_BIG); cb.onCallback(0, "success"); }
    public void setRemoteViewFillMode(String userId, int fillMode) { remoteRender(userId, params -> params.fillMode = fillMode); }
    public void setRemoteViewRotation(String userId, int rotation) { remoteRender(userId, params -> params.rotation = rotation); }
    private void remoteRender(String userId, Consumer<TRTCRenderParams> change) {
        // computeIfAbsent creates the user's params on first use, and the stored object is then
        // sent whole. For example, setting rotation after fill mode keeps the fill mode.
        change.accept(mRemoteRender.computeIfAbsent(userId, k -> new TRTCRenderParams()));
        trtc.setRemoteRenderParams(userId, TRTC_VIDEO_STREAM_TYPE_BIG, mRemoteRender.get(userId));
    }
    public void muteRemoteAudio(String userId, boolean mute) { trtc.muteRemoteAudio(userId, mute); }
    public void muteRemoteVideoStream(String userId, boolean mute) { trtc.muteRemoteVideoStream(userId, TRTC_VIDEO_STREAM_TYPE_BIG, mute); }
    public void startCameraPreview(boolean isFront, TXCloudVideoView view) { mFrontCamera = isFront; trtc.startLocalPreview(isFront, view); }
    public void stopCameraPreview() { trtc.stopLocalPreview(); }
    /**
     * TRTC switches by toggling, so the call is made only when the requested side differs from the
     * tracked one.
     */
    public void switchCamera(boolean isFront) { if (isFront != mFrontCamera) trtc.switchCamera(); mFrontCamera = isFront; }
    public void setVideoResolution(int resolution) { mEncParam.videoResolution = resolution; trtc.setVideoEncoderParam(mEncParam); }
    public void setVideoFps(int fps) { mEncParam.videoFps = fps; trtc.setVideoEncoderParam(mEncParam); }
    public void setVideoBitrate(int bitrate) { mEncParam.videoBitrate = bitrate; trtc.setVideoEncoderParam(mEncParam); }
    public void setLocalViewMirror(int type) {
        TRTCRenderParams params = new TRTCRenderParams();
        params.mirrorType = type;
        trtc.setLocalRenderParams(params);
    }
    public void setNetworkQosParam(TRTCNetworkQosParam qosParam) { trtc.setNetworkQosParam(qosParam); }
    /**
     * mMicrophone records that capture is running, so a later quality change is reapplied.
     */
    public void startMicrophone() { trtc.startLocalAudio(mAudioQuality); mMicrophone = true; }
    public void stopMicrophone() { trtc.stopLocalAudio(); mMicrophone = false; }
    public void setAudioQuality(int quality) { mAudioQuality = quality; if (mMicrophone) trtc.startLocalAudio(quality); }
    public void muteLocalAudio(boolean mute) { trtc.muteLocalAudio(mute); }
    public void setSpeaker(boolean useSpeaker) { trtc.setAudioRoute(useSpeaker ? TRTC_AUDIO_ROUTE_SPEAKER : TRTC_AUDIO_ROUTE_EARPIECE); }
    public void setAudioCaptureVolume(int volume) { trtc.setAudioCaptureVolume(volume); }
    public void setAudioPlayoutVolume(int volume) { trtc.setAudioPlayoutVolume(volume); }
    public void startFileDumping(TRTCAudioRecordingParams params) { trtc.startAudioRecording(params); }
    public void stopFileDumping() { trtc.stopAudioRecording(); }
    /**
     * Passes 300 as the evaluation interval when enabled and 0 to turn evaluation off.
     */
    public void enableAudioEvaluation(boolean enable) { trtc.enableAudioVolumeEvaluation(enable ? 300 : 0); }
    /**
     * The screen goes out on the sub stream, separate from the camera's big stream.
     */
    public void startScreenCapture(TRTCVideoEncParam encParams, TRTCScreenShareParams shareParams) { trtc.startScreenCapture(TRTC_VIDEO_STREAM_TYPE_SUB, encParams, shareParams); }
    public void stopScreenCapture() { trtc.stopScreenCapture(); }
    public void pauseScreenCapture() { trtc.pauseScreenCapture(); }
    public void resumeScreenCapture() { trtc.resumeScreenCapture(); }
    public void sendRoomTextMsg(String message, ActionCallback cb) {
        if (inMeeting(cb)) im.sendGroupTextMessage(message, String.valueOf(mRoomId), V2TIMMessage.V2TIM_PRIORITY_NORMAL, new Result<>(cb, null));
    }
    public void sendRoomCustomMsg(String cmd, String message, ActionCallback cb) {
        byte[] data = JSON.toJSONBytes(new JSONObject().fluentPut("cmd", cmd).fluentPut("msg", message));
        if (inMeeting(cb)) im.sendGroupCustomMessage(data, String.valueOf(mRoomId), V2TIMMessage.V2TIM_PRIORITY_NORMAL, new Result<>(cb, null));
    }
    private boolean inMeeting(ActionCallback cb) {
        if (mRoomId == 0) cb.onCallback(-1, "not in a meeting");
        return mRoomId != 0;
    }
    private boolean fromRoom(String groupID, V2TIMGroupMemberInfo user) { return String.valueOf(mRoomId).equals(groupID) && !user.getUserID().equals(mParams.userId); }
    private void emit(String type, Object... keyValues) {
        JSONObject event = new JSONObject().fluentPut("type", type);
        // keyValues must alternate key and value; type is always set first.
        for (int i = 0; i < keyValues.length; i += 2) event.put((String) keyValues[i], keyValues[i + 1]);
        if (mCallback != null) mCallback.invokeAndKeepAlive(event);
    }
    private static UserInfo user(V2TIMGroupMemberInfo sender) { return new UserInfo(sender.getUserID(), sender.getNickName(), sender.getFaceUrl()); }
    @Override public void onRemoteUserEnterRoom(String userId) { mUsers.add(userId); emit("onUserEnterRoom", "userId", userId); }
    @Override public void onRemoteUserLeaveRoom(String userId, int reason) { mUsers.remove(userId); emit("onUserLeaveRoom", "userId", userId); }
    @Override public void onUserVideoAvailable(String userId, boolean available) { emit("onUserVideoAvailable", "userId", userId, "available", available); }
    @Override public void onUserAudioAvailable(String userId, boolean available) { emit("onUserAudioAvailable", "userId", userId, "available", available); }
    @Override public void onScreenCaptureStarted() { emit("onScreenCaptureStarted"); }
    @Override public void onScreenCapturePaused() { emit("onScreenCapturePaused"); }
    @Override public void onScreenCaptureResumed() { emit("onScreenCaptureResumed"); }
    @Override public void onScreenCaptureStopped(int reason) { emit("onScreenCaptureStopped", "reason", reason); }
    /**
     * One event per entry; an entry with a null userId is reported under this user's ID.
     */
    @Override public void onUserVoiceVolume(ArrayList<TRTCVolumeInfo> volumes, int totalVolume) {
        for (TRTCVolumeInfo info : volumes) emit("onUserVolumeUpdate", "userId", info.userId == null ? mParams.userId : info.userId, "volume", info.volume);
    }
    /**
     * The TRTCQuality objects go into the event as they are, for fastjson to serialize.
     */
    @Override public void onNetworkQuality(TRTCQuality local, ArrayList<TRTCQuality> remote) { emit("onNetworkQuality", "localQuality", local, "remoteQuality", remote); }
}
