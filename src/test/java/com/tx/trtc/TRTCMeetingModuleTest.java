/*
 * Exercises TRTCMeetingModule through HostExample, checking callback codes, delegate events and
 * the state the shared TRTCCloud records. Each call builds a fresh module, users switch by logging
 * in again, and remote activity is simulated through the cloud's listener or the V2TIMManager
 * listeners.
 */
package com.tx.trtc;

import com.taobao.weex.WXSDKInstance;
import com.tencent.imsdk.v2.*;
import com.tencent.trtc.*;
import java.util.*;
import com.tx.trtc.HostExample.Callback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TRTCMeetingModuleTest {
    private final WXSDKInstance inst = HostExample.newInstance();
    private final Callback ev = new Callback("events"), cb = new Callback("cb");
    private final TRTCCloud trtc = TRTCCloud.sharedInstance(null);
    /**
     * Returns 0 when cb has received nothing yet, because several tests call methods that never
     * invoke cb.
     */
    private int call(String method, Object... args) {
        try {
            HostExample.call(HostExample.module(inst, "TRTCMeetingModule"), method, args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return cb.received.isEmpty() ? 0 : cb.last().getIntValue("code");
    }
    /**
     * A room of 0 logs in without creating a meeting; unlike the live-room helper, no profile is
     * set.
     */
    private void start(String user, int room) {
        call("addDelegate", ev, cb);
        call("login", "{sdkAppId:1,sdkAppKey:'k',userId:'" + user + "'}", cb);
        if (room != 0) call("createMeeting", "{roomId:" + room + "}", cb);
    }
    @Test public void events() {
        start("m1a", 1101);
        trtc.listener.onUserVideoAvailable("m1b", true);
        call("removeDelegate", cb);
        trtc.listener.onUserAudioAvailable("m1b", true);
        // The audio event fires after removeDelegate, so only the video event is counted.
        assertEquals(1, ev.received.size());
    }
    @Test public void login() {
        start("m2a", 1201);
        assertTrue(trtc.params.userSig.startsWith("eJ"));
        assertEquals(0, call("logout", cb));
        assertNull(trtc.params);
    }
    @Test public void meetings() {
        start("m3a", 1301);
        assertEquals(0, call("leaveMeeting", cb));
        // The meeting outlives its creator leaving: m3b can still enter it until m3a destroys it.
        start("m3b", 0);
        assertEquals(0, call("enterMeeting", "{roomId:1301}", cb));
        start("m3a", 0);
        assertEquals(0, call("destroyMeeting", "{roomId:1301}", cb));
        assertNotEquals(0, call("enterMeeting", "{roomId:1301}", cb));
    }
    @Test public void users() {
        start("m4b", 0);
        call("setSelfProfile", "{userName:'Bob'}", cb);
        start("m4a", 1401);
        // m4b's name was set earlier under its own login, and the user list still reports it once
        // m4b joins remotely.
        trtc.listener.onRemoteUserEnterRoom("m4b");
        call("getUserInfoList", cb);
        assertTrue(cb.last().toString().contains("Bob"));
        call("getUserInfo", "{userId:'m4b'}", cb);
        assertTrue(cb.last().toString().contains("Bob"));
    }
    @Test public void remoteView() {
        TXPlayView later = HostExample.component(inst, "v4", false);
        // v4 has no view yet, so the later createView must bind m5c to it.
        call("startRemoteView", "m5c", "v4", cb);
        HostExample.component(inst, "v5", true);
        call("startRemoteView", "m5b", "v5", cb);
        later.createView();
        assertSame(later.getHostView(), trtc.remoteViews.get("m5c"));
        // setRemoteViewRotation takes no callback, so the rotation is read from the cloud's render
        // params.
        call("setRemoteViewRotation", "m5b", 2);
        assertTrue(trtc.remoteViews.get("m5b") != null && trtc.remoteRenderParams.get("m5b").rotation == 2);
        call("stopRemoteView", "m5b", cb);
        assertNull(trtc.remoteViews.get("m5b"));
    }
    @Test public void camera() {
        TXPlayView view = HostExample.component(inst, "v6", true), later = HostExample.component(inst, "v7", false);
        call("startRemoteView", "m6b", "v7", cb);
        call("startCameraPreview", false, "v6");
        // The remote view on the late-created v7 and the local preview on v6 must each end up on
        // their own host view.
        later.createView();
        call("switchCamera", true);
        call("setVideoFps", 20);
        assertTrue(trtc.localView == view.getHostView() && trtc.remoteViews.get("m6b") == later.getHostView() && trtc.frontCamera && trtc.encParam.videoFps == 20);
        call("stopCameraPreview");
        assertNull(trtc.localView);
    }
    @Test public void audio() {
        // These device settings need no login.
        call("setAudioQuality", 3);
        call("startMicrophone");
        call("setSpeaker", false);
        call("setAudioCaptureVolume", 80);
        assertTrue(trtc.localAudio && trtc.audioQuality == 3 && trtc.audioRoute == 1 && trtc.captureVolume == 80);
        call("stopMicrophone");
        assertFalse(trtc.localAudio);
        // The delegate is added only now, so the volume callback below produces the latest event.
        call("addDelegate", ev, cb);
        call("enableAudioEvaluation", true);
        // With evaluation enabled, the cloud's volume report must come back as onUserVolumeUpdate.
        trtc.listener.onUserVoiceVolume(new ArrayList<>(List.of(new TRTCCloudDef.TRTCVolumeInfo())), 9);
        assertEquals("onUserVolumeUpdate", ev.last().get("type"));
    }
    @Test public void fileDumping() {
        call("startFileDumping", "{filePath:'f'}");
        // The dump path is stored in the cloud's recording params, and stopping clears them.
        assertEquals("f", trtc.recording.filePath);
        call("stopFileDumping");
        assertNull(trtc.recording);
    }
    @Test public void screenCapture() {
        start("m9a", 1901);
        call("startScreenCapture", "{}", cb);
        call("stopScreenCapture");
        assertEquals(2, ev.received.size()); // started, stopped
    }
    @Test public void messages() {
        start("m10a", 2001);
        assertEquals(0, call("sendRoomTextMsg", "{msg:'hi'}", cb));
        assertEquals(0, call("sendRoomCustomMsg", "{cmd:'c'}", cb));
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
        sender.userID = "m10b";
        // The incoming text is the first event, so neither send above emitted one.
        V2TIMManager.getInstance().simpleMsgListeners.forEach(l -> l.onRecvGroupTextMessage("m", "2001", sender, "hello"));
        assertEquals("hello", ev.received.get(0).get("message"));
    }
    @Test public void refusedOutOfMeetingOrLogin() {
        start("r1a", 2101);
        // Entering another meeting while still in 2101 is refused with -1.
        assertEquals(-1, call("enterMeeting", "{roomId:2102}", cb));
        call("logout", cb);
        assertEquals(-1, call("createMeeting", "{roomId:2103}", cb));
        assertEquals(-1, call("leaveMeeting", cb));
    }
}
