/*
 * Exposes the shared TRTCMeeting object to Weex JavaScript as a module. Each JS-callable method
 * runs on the UI thread and fetches the singleton through the instance's context. Most methods
 * read optional keys from a fastjson JSONObject, fill in an empty string or zero for missing keys,
 * and forward the values to TRTCMeeting. For asynchronous actions, the ActionCallback or
 * UserListCallback result becomes a JSON object with type, code and the SDK message, handed to the
 * JS callback. Room events go a separate way: addDelegate hands a keep-alive JS callback to
 * TRTCMeeting, and removeDelegate clears it. Methods that bind video to a native view look up a
 * Weex component by id, and also install a component observer so the video can start once that
 * view is created.
 */
package com.tx.trtc;

import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.ComponentObserver;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tx.trtc.debug.TRTCGenerateTestUserSig;
import com.tx.trtc.meeting.model.TRTCMeeting;
import com.tx.trtc.meeting.model.TRTCMeetingCallback;
import com.tx.trtc.meeting.model.TRTCMeetingDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own. All meeting state lives in the TRTCMeeting singleton, so several
 * module instances sharing one context drive the same meeting, and a later addDelegate call
 * overrides an earlier one.
 */
public class TRTCMeetingModule extends WXSDKEngine.DestroyableModule {
    /**
     * Registers keepAliveCallback as the single room-event receiver on TRTCMeeting. The second
     * callback only acknowledges the call with type addDelegate and code 0; it does not report
     * whether any event will arrive.
     */
    @JSMethod(uiThread = true)
    public void addDelegate(JSCallback keepAliveCallback,JSCallback callback) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setMeetingRoomCallback(keepAliveCallback);

        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("type", "addDelegate");
            data.put("code", 0);
            callback.invoke(data);
        }
    }

    /**
     * Clears the event receiver by passing null, so events after this call reach no JS code until
     * addDelegate runs again. The acknowledgement mirrors addDelegate with type removeDelegate and
     * code 0.
     */
    @JSMethod(uiThread = true)
    public void removeDelegate(JSCallback callback) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setMeetingRoomCallback(null);

        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("type", "removeDelegate");
            data.put("code", 0);
            callback.invoke(data);
        }
    }

    /**
     * Builds login credentials from info, where each missing key falls back to an empty string or,
     * for sdkAppId, to 0. The result arrives later through the ActionCallback as {type: login,
     * code, message}. A null callback is allowed and simply drops the result.
     */
    @JSMethod(uiThread = true)
    public void login(JSONObject info, JSCallback callback) {
        String userId = null;
        String userSig = null;
        int sdkAppId = 0;
        String sdkAppKey = null;
        // A key that is present but holds JSON null still yields null from getString, so userId
        // can be null here even though a missing key gives "".
        if (info.containsKey("userId")) {
            userId = info.getString("userId");
        } else {
            userId = "";
        }

        if (info.containsKey("userSig")) {
            userSig = info.getString("userSig");
        } else {
            userSig = "";
        }

        // getIntValue converts a numeric or numeric-string value to int. For example,
        // {"sdkAppId":"1400"} gives 1400, and an absent key leaves 0.
        if (info.containsKey("sdkAppId")) {
            sdkAppId = info.getIntValue("sdkAppId");
        }

        if (info.containsKey("sdkAppKey")) {
             sdkAppKey = info.getString("sdkAppKey");
        } else {
            sdkAppKey = "";
        }

        // 未传入 userSig 时，使用本地 GenerateTestUserSig 签发调试用 UserSig。仅建议调试使用。
        if (userSig == null || userSig.isEmpty()) {
            userSig = TRTCGenerateTestUserSig.genTestUserSig(userId,sdkAppId,sdkAppKey);
        }

        // The sdkAppKey is used only for the signature above and is not passed to
        // TRTCMeeting.login.
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).login(
                sdkAppId,
                userId,
                userSig,
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        // The same reply shape (message, code, type) is used by logout,
                        // setSelfProfile and the meeting actions below. Only the type string
                        // differs.
                        JSONObject data = new JSONObject();
                        data.put("message", msg);
                        data.put("code", code);
                        data.put("type", "login");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Takes no arguments besides the callback. The reply carries type logout with whatever code
     * TRTCMeeting reports.
     */
    @JSMethod(uiThread = true)
    public void logout(JSCallback callback) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).logout(
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("message", msg);
                        data.put("code", code);
                        data.put("type", "logout");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Reads the JS key userAvatar but passes it to TRTCMeeting as the avatar URL argument. Missing
     * name or avatar keys are sent as empty strings, not left unchanged.
     */
    @JSMethod(uiThread = true)
    public void setSelfProfile(JSONObject info,JSCallback callback) {
        String userName = null;
        String avatarURL = null;

        if (info.containsKey("userName")) {
            userName = info.getString("userName");
        } else {
            userName = "";
        }

        if (info.containsKey("userAvatar")) {
            avatarURL = info.getString("userAvatar");
        } else {
            avatarURL = "";
        }

        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setSelfProfile(
                userName,
                avatarURL,
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("message", msg);
                        data.put("code", code);
                        data.put("type", "setSelfProfile");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * A missing roomId sends 0 to createMeeting; no check on the value is done here. The same
     * default holds for destroyMeeting and enterMeeting.
     */
    @JSMethod(uiThread = true)
    public void createMeeting(JSONObject info,JSCallback callback) {
        int roomId = 0;
        if (info.containsKey("roomId")) {
            roomId = info.getIntValue("roomId");
        }
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).createMeeting(
                roomId,
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("message", msg);
                        data.put("code", code);
                        data.put("type", "createMeeting");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Takes the room id from info, as createMeeting does, and reports back with type
     * destroyMeeting.
     */
    @JSMethod(uiThread = true)
    public void destroyMeeting(JSONObject info,JSCallback callback) {
        int roomId = 0;
        if (info.containsKey("roomId")) {
            roomId = info.getIntValue("roomId");
        }
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).destroyMeeting(
                roomId,
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("message", msg);
                        data.put("code", code);
                        data.put("type", "destroyMeeting");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Joins the room named by roomId, with 0 when the key is absent, and reports back with type
     * enterMeeting.
     */
    @JSMethod(uiThread = true)
    public void enterMeeting(JSONObject info,JSCallback callback) {
        int roomId = 0;
        if (info.containsKey("roomId")) {
            roomId = info.getIntValue("roomId");
        }

        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).enterMeeting(
                roomId,
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("message", msg);
                        data.put("code", code);
                        data.put("type", "enterMeeting");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Leaves the current room; no room id is needed because TRTCMeeting tracks it.
     */
    @JSMethod(uiThread = true)
    public void leaveMeeting(JSCallback callback) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).leaveMeeting(
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("message", msg);
                        data.put("code", code);
                        data.put("type", "leaveMeeting");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Converts each TRTCMeetingDef.UserInfo into a JSON map. Any null field is omitted rather than
     * written as null, so a user with only an id becomes {"userId": ...}. The list goes under
     * userInfoList, alongside message, code and type getUserInfoList.
     */
    @JSMethod(uiThread = true)
    public void getUserInfoList(JSCallback callback) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).getUserInfoList(
                new TRTCMeetingCallback.UserListCallback() {
                    @Override
                    public void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list) {
                        JSONObject data = new JSONObject();
                        data.put("message",msg);
                        data.put("code",code);
                        // A raw List is used so that fastjson can serialise the JSONObject entries
                        // as a JSON array in the reply.
                        List userList = new ArrayList();
                        for (TRTCMeetingDef.UserInfo info: list) {
                            JSONObject userData = new JSONObject();
                            if (info.userId != null) {
                                userData.put("userId",info.userId);
                            }
                            if (info.userAvatar != null) {
                                userData.put("userAvatar",info.userAvatar);
                            }
                            if (info.userName != null) {
                                userData.put("userName",info.userName);
                            }
                            userList.add(userData);
                        }
                        data.put("userInfoList",userList);
                        data.put("type","getUserInfoList");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Requests the info of one user; the id defaults to "" when the key is absent. The reply
     * reuses the list shape of getUserInfoList, so JS reads the user from userInfoList with type
     * getUserInfo.
     */
    @JSMethod(uiThread = true)
    public void getUserInfo(JSONObject info,JSCallback callback) {
        String userId = "";
        if (info.containsKey("userId")) {
            userId = info.getString("userId");
        }
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).getUserInfo(
                userId,
                new TRTCMeetingCallback.UserListCallback() {
                    @Override
                    public void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list) {
                        JSONObject data = new JSONObject();
                        data.put("message",msg);
                        data.put("code",code);
                        List userList = new ArrayList();
                        // This loop variable shadows the method parameter info, so inside the loop
                        // info is a UserInfo, not the request object.
                        for (TRTCMeetingDef.UserInfo info: list) {
                            JSONObject userData = new JSONObject();
                            if (info.userId != null) {
                                userData.put("userId",info.userId);
                            }
                            if (info.userAvatar != null) {
                                userData.put("userAvatar",info.userAvatar);
                            }
                            if (info.userName != null) {
                                userData.put("userName",info.userName);
                            }
                            userList.add(userData);
                        }
                        data.put("userInfoList",userList);
                        data.put("type","getUserInfo");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Binds a remote user's video to the Weex component whose ref is viewId. Two paths can start
     * playback: the observer below, for when the component's native view is created later, and the
     * direct check after it, for when the view already exists. Each successful start reports
     * {type: startRemoteView, code, message}.
     */
    @JSMethod(uiThread = true)
    public void startRemoteView(String userId ,String viewId, JSCallback callback) {
        WXComponent component = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(this.mWXSDKInstance.getInstanceId(), viewId);
        // Saves the observer already set on the Weex instance so that view-creation events for
        // other components can still reach it. Each call wraps the current observer, so repeated
        // calls build a chain.
        ComponentObserver previous = component.getInstance().getComponentObserver();
        component.getInstance().setComponentObserver(new ComponentObserver() {
            @Override
            public void onViewCreated(WXComponent created, View containerView) {
                // Events for any other component are handed on only through onViewCreated.
                // onCreate and onPreDestory below are not forwarded to previous.
                if (created != component) {
                    if (previous != null) previous.onViewCreated(created, containerView);
                } else if (containerView instanceof TXCloudVideoView) {
                    TXCloudVideoView remoteView = (TXCloudVideoView) containerView;
                    TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).startRemoteView(userId, remoteView, new TRTCMeetingCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            JSONObject data = new JSONObject();
                            data.put("message",msg);
                            data.put("code",code);
                            data.put("type","startRemoteView");
                            if (callback != null) {
                                callback.invoke(data);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCreate(WXComponent component) {

            }

            @Override
            public void onPreDestory(WXComponent component) {

            }
        });

        // Covers the case where the component was rendered before this call, since the observer
        // only sees views created afterwards. If the host view is missing or of another type,
        // nothing starts here.
        if (component.getHostView() instanceof TXCloudVideoView) {
            TXCloudVideoView remoteView = (TXCloudVideoView) component.getHostView();
            TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).startRemoteView(userId, remoteView, new TRTCMeetingCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                    JSONObject data = new JSONObject();
                    data.put("message",msg);
                    data.put("code",code);
                    data.put("type","startRemoteView");
                    if (callback != null) {
                        callback.invoke(data);
                    }
                }
            });
        }
    }

    /**
     * Stops rendering the given user's video and reports back with type stopRemoteView.
     */
    @JSMethod(uiThread = true)
    public void stopRemoteView(String userId,JSCallback callback) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).stopRemoteView(
                userId,
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("message",msg);
                        data.put("code",code);
                        data.put("type","stopRemoteView");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * The setters from here on pass their raw integer or boolean straight through with no range
     * check and no callback. How the numbers are read is up to TRTCMeeting.
     */
    @JSMethod(uiThread = true)
    public void setRemoteViewFillMode(String userId, int fillMode) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setRemoteViewFillMode(userId, fillMode);
    }

    @JSMethod(uiThread = true)
    public void setRemoteViewRotation(String userId, int rotation) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setRemoteViewRotation(userId, rotation);
    }

    /**
     * Mutes or unmutes playback of one remote user's audio by user id.
     */
    @JSMethod(uiThread = true)
    public void muteRemoteAudio(String userId, boolean mute) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).muteRemoteAudio(userId, mute);
    }

    /**
     * Mutes or unmutes receiving one remote user's video stream by user id.
     */
    @JSMethod(uiThread = true)
    public void muteRemoteVideoStream(String userId, boolean mute) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).muteRemoteVideoStream(userId, mute);
    }

    /**
     * Starts local camera preview on the component with ref viewId, following the same two-path
     * pattern as startRemoteView. It hooks the observer for a view created later and starts at
     * once when the host view already exists. The component is cast to TXPlayView, and no callback
     * is reported.
     */
    @JSMethod(uiThread = true)
    public void startCameraPreview(boolean frontCamera, String viewId) {
        TXPlayView playView = (TXPlayView) WXSDKManager.getInstance().getWXRenderManager().
                getWXComponent(mWXSDKInstance.getInstanceId(), viewId);
        ComponentObserver previous = playView.getInstance().getComponentObserver();
        playView.getInstance().setComponentObserver(new ComponentObserver() {
            @Override
            public void onViewCreated(WXComponent component, View containerView) {
                // Other components' creation events go to the saved previous observer, keeping any
                // earlier binding working.
                if (component != playView) {
                    if (previous != null) previous.onViewCreated(component, containerView);
                } else if (containerView instanceof TXCloudVideoView) {
                    TXCloudVideoView cloudVideoView = (TXCloudVideoView) containerView;
                    TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).startCameraPreview(frontCamera, cloudVideoView);
                }
            }

            @Override
            public void onCreate(WXComponent component) {

            }

            @Override
            public void onPreDestory(WXComponent component) {

            }
        });

        // Handles a component that already has its native view, since the observer fires only for
        // views created after this point.
        if (playView.getHostView() instanceof TXCloudVideoView) {
            TXCloudVideoView view = playView.getHostView();
            TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).startCameraPreview(frontCamera, view);
        }
    }

    /**
     * Stops the local preview; it takes no view because TRTCMeeting holds the one bound earlier.
     */
    @JSMethod(uiThread = true)
    public void stopCameraPreview() {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).stopCameraPreview();
    }

    /**
     * Passes the requested camera side straight through; true asks for the front camera.
     */
    @JSMethod(uiThread = true)
    public void switchCamera(boolean frontCamera) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).switchCamera(frontCamera);
    }

    /**
     * Forwards the resolution, frame-rate and bitrate numbers below unchanged; the values each
     * accepts are set by the TRTC SDK.
     */
    @JSMethod(uiThread = true)
    public void setVideoResolution(int resolution) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setVideoResolution(resolution);
    }

    @JSMethod(uiThread = true)
    public void setVideoFps(int fps) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setVideoFps(fps);
    }

    @JSMethod(uiThread = true)
    public void setVideoBitrate(int bitrate) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setVideoBitrate(bitrate);
    }

    /**
     * Forwards the mirror type unchanged to the local view setting.
     */
    @JSMethod(uiThread = true)
    public void setLocalViewMirror(int mirrorType) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setLocalViewMirror(mirrorType);
    }

    /**
     * Starts from a fresh TRTCNetworkQosParam, so an absent preference or controlMode keeps that
     * class's default rather than any value set earlier.
     */
    @JSMethod(uiThread = true)
    public void setNetworkQosParam(JSONObject info) {

        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        if (info.containsKey("preference")) {
            param.preference = info.getIntValue("preference");
        }
        if (info.containsKey("controlMode")) {
            param.controlMode = info.getIntValue("controlMode");
        }
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setNetworkQosParam(param);
    }

    /**
     * The microphone and audio methods below take no callback, so JS gets no confirmation of
     * success.
     */
    @JSMethod(uiThread = true)
    public void startMicrophone() {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).startMicrophone();
    }

    @JSMethod(uiThread = true)
    public void stopMicrophone() {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).stopMicrophone();
    }

    /**
     * Forwards the audio quality number as given.
     */
    @JSMethod(uiThread = true)
    public void setAudioQuality(int audioQuality) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setAudioQuality(audioQuality);
    }

    @JSMethod(uiThread = true)
    public void muteLocalAudio(boolean mute) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).muteLocalAudio(mute);
    }

    @JSMethod(uiThread = true)
    public void setSpeaker(boolean useSpeaker) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setSpeaker(useSpeaker);
    }

    /**
     * Capture and playout volumes are forwarded without clamping.
     */
    @JSMethod(uiThread = true)
    public void setAudioCaptureVolume(int volume) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setAudioCaptureVolume(volume);
    }

    @JSMethod(uiThread = true)
    public void setAudioPlayoutVolume(int volume) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).setAudioPlayoutVolume(volume);
    }

    /**
     * Builds recording parameters from info. An absent filePath leaves the default of
     * TRTCAudioRecordingParams, and recordingContent is read as an int.
     */
    @JSMethod(uiThread = true)
    public void startFileDumping(JSONObject info) {
        TRTCCloudDef.TRTCAudioRecordingParams param = new TRTCCloudDef.TRTCAudioRecordingParams();
        if(info.containsKey("filePath")){
            param.filePath = info.getString("filePath");
        }
        if(info.containsKey("recordingContent")){
            param.recordingContent = info.getIntValue("recordingContent");
        }
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).startFileDumping(param);
    }

    @JSMethod(uiThread = true)
    public void stopFileDumping() {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).stopFileDumping();
    }

    /**
     * Turns volume evaluation on or off; any volume reports would travel through the delegate
     * registered by addDelegate.
     */
    @JSMethod(uiThread = true)
    public void enableAudioEvaluation(boolean enable) {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).enableAudioEvaluation(enable);
    }

    /**
     * Unlike the other methods, this one accepts a null info; each key check is guarded, and
     * absent keys keep the TRTCVideoEncParam defaults. The JS key resMode maps to
     * videoResolutionMode.
     */
    @JSMethod(uiThread = true)
    public void startScreenCapture(JSONObject info, JSCallback callback) {
        // 设置采集和编码参数
        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        if (info != null && info.containsKey("enableAdjustRes")) {
            encParams.enableAdjustRes =  info.getBoolean("enableAdjustRes");
        }
        if (info != null && info.containsKey("videoResolution")) {
            encParams.videoResolution =  info.getInteger("videoResolution");
        }
        if (info != null && info.containsKey("resMode")) {
            encParams.videoResolutionMode =  info.getInteger("resMode");
        }
        if (info != null && info.containsKey("videoFps")) {
            encParams.videoFps =  info.getInteger("videoFps");
        }
        if (info != null && info.containsKey("videoBitrate")) {
            encParams.videoBitrate =  info.getInteger("videoBitrate");
        }

        // The share parameters are passed with their defaults only; no key from info fills them.
        TRTCCloudDef.TRTCScreenShareParams screenParams = new TRTCCloudDef.TRTCScreenShareParams();

        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).startScreenCapture(encParams, screenParams);
        // Replies with {ret: 0} right after the start call returns, not after capture begins.
        // invokeAndKeepAlive keeps the JS callback usable for further invocations.
        JSONObject data = new JSONObject();
        try {
            data.put("ret",0);
            if (callback != null) {
                callback.invokeAndKeepAlive(data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop, pause and resume act on the capture started by startScreenCapture and report nothing
     * back.
     */
    @JSMethod(uiThread = true)
    public void stopScreenCapture() {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).stopScreenCapture();
    }
    @JSMethod(uiThread = true)
    public void pauseScreenCapture() {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).pauseScreenCapture();
    }

    @JSMethod(uiThread = true)
    public void resumeScreenCapture() {
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).resumeScreenCapture();
    }

    /**
     * A missing msg key sends an empty text. The reply uses the key msg rather than message, so JS
     * must read a different field than for the other actions.
     */
    @JSMethod(uiThread = true)
    public void sendRoomTextMsg(JSONObject info,JSCallback callback) {
        String msg = "";
        if (info.containsKey("msg")) {
            msg = info.getString("msg");
        }
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).sendRoomTextMsg(
                msg,
                new TRTCMeetingCallback.ActionCallback() {
                    // The parameter msg shadows the outer text, so the reply carries the SDK's
                    // result message, not the text that was sent.
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("msg",msg);
                        data.put("code",code);
                        data.put("type","sendRoomTextMsg");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }
    /**
     * Both cmd and msg default to "" when absent. As in sendRoomTextMsg, the reply's msg field
     * holds the SDK result message, because the callback parameter shadows the outer variable.
     */
    @JSMethod(uiThread = true)
    public void sendRoomCustomMsg(JSONObject info,JSCallback callback) {
        String cmd = "";
        String msg = "";
        if (info.containsKey("cmd")) {
            cmd = info.getString("cmd");
        }

        if (info.containsKey("msg")) {
            msg = info.getString("msg");
        }
        TRTCMeeting.sharedInstance(mWXSDKInstance.getContext()).sendRoomCustomMsg(
                cmd,
                msg,
                new TRTCMeetingCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        JSONObject data = new JSONObject();
                        data.put("msg",msg);
                        data.put("code",code);
                        data.put("type","sendRoomCustomMsg");
                        if (callback != null) {
                            callback.invoke(data);
                        }
                    }
                }
        );
    }

    /**
     * Does nothing on module teardown, so the TRTCMeeting singleton, any keep-alive delegate and
     * any installed component observers stay as they were.
     */
    @Override
    public void destroy() {

    }
}
