// Stand-in for the TRTC SDK: the TRTCCloud event listener.
package com.tencent.trtc;

import com.tencent.trtc.TRTCCloudDef.*;
import java.util.ArrayList;

/**
 * TRTC event callbacks; each has an empty body, so subclasses override only the events they
 * handle.
 */
public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {}
    public void onExitRoom(int reason) {}
    public void onSwitchRole(int code, String msg) {}
    public void onConnectOtherRoom(String id, int code, String msg) {}
    public void onDisConnectOtherRoom(int code, String msg) {}
    public void onRemoteUserEnterRoom(String id) {}
    public void onRemoteUserLeaveRoom(String id, int reason) {}
    public void onUserVideoAvailable(String id, boolean on) {}
    public void onUserAudioAvailable(String id, boolean on) {}
    public void onScreenCaptureStarted() {}
    public void onScreenCapturePaused() {}
    public void onScreenCaptureResumed() {}
    public void onScreenCaptureStopped(int reason) {}
    public void onUserVoiceVolume(ArrayList<TRTCVolumeInfo> volumes, int totalVolume) {}
    public void onNetworkQuality(TRTCQuality local, ArrayList<TRTCQuality> remote) {}
}
