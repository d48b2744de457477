// Stand-in for the TRTC SDK: TRTCCloud keeps what it is told and answers through the listener.
package com.tencent.trtc;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef.*;
import java.util.*;

public class TRTCCloud {
    private static final TRTCCloud instance = new TRTCCloud();
    public TRTCCloudListener listener = new TRTCCloudListener() {};
    public TRTCParams params;
    public int audioQuality, audioRoute, captureVolume, playoutVolume, audioEvaluationInterval;
    public boolean frontCamera = true, localAudio, localAudioMuted, allRemoteAudioMuted;
    public TXCloudVideoView localView;
    public Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    public Map<String, TRTCRenderParams> remoteRenderParams = new HashMap<>();
    public Map<String, Boolean> remoteAudioMuted = new HashMap<>(), remoteVideoMuted = new HashMap<>();
    public TRTCRenderParams localRenderParams;
    public TRTCVideoEncParam encParam, screenEncParam;
    public TRTCNetworkQosParam qosParam;
    public TRTCAudioRecordingParams recording;
    public String otherRoom, publishStreamId;
    /**
     * The context is ignored here, whereas the SDK uses it to set itself up.
     */
    public static TRTCCloud sharedInstance(Context context) { return instance; }
    public void setListener(TRTCCloudListener l) { listener = l; }
    /**
     * The scene is ignored and onEnterRoom(0) fires at once on the calling thread; in the SDK a
     * positive result is the time taken in milliseconds and a negative one an error, so code that
     * tests for a positive result treats this as a failure.
     */
    public void enterRoom(TRTCParams p, int scene) { params = p; listener.onEnterRoom(0); }
    public void exitRoom() { params = null; remoteViews.clear(); listener.onExitRoom(0); }
    public void switchRole(int role) { params.role = role; listener.onSwitchRole(0, ""); }
    public void connectOtherRoom(String p) { otherRoom = p; listener.onConnectOtherRoom(JSON.parseObject(p).getString("userId"), 0, ""); }
    public void disconnectOtherRoom() { otherRoom = null; listener.onDisConnectOtherRoom(0, ""); }
    public void startPublishing(String id, int type) { publishStreamId = id; }
    public void stopPublishing() { publishStreamId = null; }
    public void startLocalPreview(boolean front, TXCloudVideoView v) { frontCamera = front; localView = v; }
    public void stopLocalPreview() { localView = null; }
    public void switchCamera() { frontCamera = !frontCamera; }
    public void setLocalRenderParams(TRTCRenderParams p) { localRenderParams = p; }
    public void setVideoEncoderParam(TRTCVideoEncParam p) { encParam = p; }
    public void setNetworkQosParam(TRTCNetworkQosParam p) { qosParam = p; }
    public void startRemoteView(String id, int type, TXCloudVideoView v) { remoteViews.put(id, v); }
    public void stopRemoteView(String id, int type) { remoteViews.remove(id); }
    public void setRemoteRenderParams(String id, int type, TRTCRenderParams p) { remoteRenderParams.put(id, p); }
    public void muteRemoteVideoStream(String id, int type, boolean mute) { remoteVideoMuted.put(id, mute); }
    public void startLocalAudio(int q) { audioQuality = q; localAudio = true; }
    public void stopLocalAudio() { localAudio = false; }
    public void muteLocalAudio(boolean mute) { localAudioMuted = mute; }
    public void muteRemoteAudio(String id, boolean mute) { remoteAudioMuted.put(id, mute); }
    public void muteAllRemoteAudio(boolean mute) { allRemoteAudioMuted = mute; }
    public void setAudioRoute(int r) { audioRoute = r; }
    public void setAudioCaptureVolume(int v) { captureVolume = v; }
    public void setAudioPlayoutVolume(int v) { playoutVolume = v; }
    public void enableAudioVolumeEvaluation(int ms) { audioEvaluationInterval = ms; }
    /**
     * Always returns 0 here, whereas the SDK returns negative codes when recording cannot start.
     */
    public int startAudioRecording(TRTCAudioRecordingParams p) { recording = p; return 0; }
    public void stopAudioRecording() { recording = null; }
    public void startScreenCapture(int type, TRTCVideoEncParam p, TRTCScreenShareParams share) { screenEncParam = p; listener.onScreenCaptureStarted(); }
    public void pauseScreenCapture() { listener.onScreenCapturePaused(); }
    public void resumeScreenCapture() { listener.onScreenCaptureResumed(); }
    public void stopScreenCapture() { listener.onScreenCaptureStopped(0); }
}
