/*
 * Exercises TRTCLiveRoomModule through HostExample. Tests log users in one after another, create
 * or enter rooms, then check callback codes, delegate events and the state recorded by the shared
 * TRTCCloud. Incoming IM messages are simulated through the listeners of the V2TIMManager
 * singleton, and remote TRTC activity by calling the cloud's listener directly.
 */
package com.tx.trtc;

import static com.tencent.trtc.TRTCCloudDef.*;
import static com.tx.trtc.liveroom.model.TRTCLiveRoom.*;
import static org.junit.Assert.*;
import com.alibaba.fastjson.*;
import com.taobao.weex.WXSDKInstance;
import com.tencent.imsdk.v2.*;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.trtc.TRTCCloud;
import com.tx.trtc.HostExample.Callback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TRTCLiveRoomModuleTest {
    private final TRTCCloud trtc = TRTCCloud.sharedInstance(null);
    /**
     * events collects delegate events, and request keeps the result of the link-mic request apart
     * from cb.
     */
    private final Callback events = new Callback("events"), cb = new Callback("cb"), request = new Callback("request");
    private final WXSDKInstance instance = HostExample.newInstance();
    /**
     * Builds a new module for each call and returns the code of cb's latest result. A method that
     * never invokes cb returns an earlier call's code, and if cb has never been invoked the lookup
     * throws a NullPointerException.
     */
    private int call(String method, Object... args) {
        try {
            HostExample.call(HostExample.module(instance, "TRTCLiveRoomModule"), method, args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return cb.last().getIntValue("code");
    }
    /**
     * The cdn fragments are joined into the login JSON, so "useCDN:true,cdnPlayDomain:'cdn'" gives
     * {sdkAppId:1,sdkAppKey:'k',userId:'l7b',useCDN:true,cdnPlayDomain:'cdn'}. The user name is
     * the ID plus N, and a roomId of 0 logs in without creating a room.
     */
    private void room(String user, int roomId, String... cdn) {
        call("addDelegate", events, cb);
        HostExample.component(instance, "v1", true);
        call("login", "{sdkAppId:1,sdkAppKey:'k',userId:'" + user + "'," + String.join("", cdn) + "}", cb);
        call("setSelfProfile", "{userName:'" + user + "N'}", cb);
        if (roomId != 0) call("createRoom", "{roomName:'Show',roomId:" + roomId + "}", cb);
    }
    private void audience(String owner, String user, int roomId, String... cdn) {
        room(owner, roomId);
        room(user, 0, cdn);
        call("enterRoom", "{roomId:" + roomId + "}", cb);
    }
    /**
     * Simulates a C2C custom message from the sender "from": command is parsed, re-serialized as
     * JSON bytes and handed to every simple message listener.
     */
    private void push(String from, String command) {
        V2TIMUserInfo sender = new V2TIMUserInfo();
        sender.userID = from;
        V2TIMManager.getInstance().simpleMsgListeners.forEach(l -> l.onRecvC2CCustomMessage("m", sender, JSON.toJSONBytes(JSON.parse(command))));
    }
    @Test public void events() {
        room("l1a", 3101);
        trtc.listener.onRemoteUserEnterRoom("l1c");
        call("removeDelegate", cb);
        trtc.listener.onRemoteUserLeaveRoom("l1c", 0);
        // Only the enter event counts, because the leave event arrives after removeDelegate, and
        // login and room creation add none.
        assertEquals(1, events.received.size());
    }
    @Test public void login() {
        room("l2a", 0);
        assertEquals(0, call("logout", cb));
        assertEquals(6014, call("createRoom", "{roomId:3201}", cb));
    }
    @Test public void rooms() {
        room("l3a", 3302);
        assertEquals(CODE_ERROR, call("createRoom", "{roomName:'x'}", cb));
        assertEquals(0, call("destroyRoom", cb));
        audience("l3a", "l3b", 3301);
        assertEquals(TRTCRoleAudience, trtc.params.role);
        call("exitRoom", cb);
        assertEquals(CODE_ERROR, call("exitRoom", cb));
    }
    @Test public void roomInfos() {
        audience("l4a", "l4b", 3401);
        call("getRoomInfos", "{roomIdList:[3401,3402]}", cb);
        // Only room 3401 is reported, since 3402 was never created. ownerName comes from
        // setSelfProfile in room(), and memberCount 2 covers the owner and the audience member.
        assertEquals(JSON.parse("[{roomId:3401,roomName:'Show',coverUrl:'',ownerId:'l4a',ownerName:'l4aN',memberCount:2}]"), cb.last().get("roomInfos"));
    }
    @Test public void anchorsAndAudience() {
        audience("l5a", "l5b", 3501);
        trtc.listener.onRemoteUserEnterRoom("l5c");
        call("getAnchorList", "{}", cb);
        assertEquals(2, cb.last().getJSONArray("userInfos").size());
        call("getAudienceList", "{}", cb);
        assertEquals(1, cb.last().getJSONArray("userInfos").size());
    }
    @Test public void previewAndPublish() {
        room("l6a", 3601);
        // v2 is registered without a view, so startPlay binds to a ref whose view appears only at
        // later.createView().
        TXPlayView later = HostExample.component(instance, "v2", false);
        call("startPlay", "{userId:'l6b'}", "v2", cb);
        call("startCameraPreview", true, "v1", cb);
        Object preview = trtc.localView;
        later.createView();
        call("setMirror", true);
        call("startPublish", "{}", cb);
        // Creating v2 late must bind the remote view without replacing the earlier local preview.
        assertTrue(trtc.localView == preview && trtc.remoteViews.get("l6b") == later.getHostView() && trtc.localRenderParams.mirrorType == TRTC_VIDEO_MIRROR_TYPE_ENABLE && trtc.localAudio);
        call("stopPublish", cb);
        assertFalse(trtc.localAudio);
    }
    @Test public void play() {
        audience("l7a", "l7b", 3701, "useCDN:true,cdnPlayDomain:'cdn'");
        call("startPlay", "{userId:'l7a'}", "v1", cb);
        // The CDN URL is the domain followed by sdkAppId_roomId_userId_main.flv, so 'cdn' plus
        // '/1_3701_l7a_main.flv'.
        assertEquals("cdn/1_3701_l7a_main.flv", TXLivePlayer.last.url);
        call("stopPlay", "l7a", cb);
        assertNull(TXLivePlayer.last.url);
        // Once publishing starts, playing l7a is expected to fill remoteViews, while the preview
        // waits on the uncreated v2.
        call("startPublish", "{}", cb);
        TXPlayView later = HostExample.component(instance, "v2", false);
        call("startCameraPreview", true, "v2", cb);
        call("startPlay", "{userId:'l7a'}", "v1", cb);
        assertNotNull(trtc.remoteViews.get("l7a"));
        later.createView();
        // Creating v2 must give the preview its own view, separate from the one rendering l7a.
        assertTrue(trtc.localView == later.getHostView() && trtc.remoteViews.get("l7a") != trtc.localView);
    }
    @Test public void linkMic() {
        audience("l8c", "l8d", 3802);
        call("requestJoinAnchor", "", request);
        // l8c's agreement completes the request with code 0, and its kickout then reaches events.
        push("l8c", "{cmd:'responseJoinAnchor',agree:true}");
        push("l8c", "{cmd:'kickoutJoinAnchor'}");
        assertEquals(0, request.last().get("code"));
        assertEquals("onKickoutJoinAnchor", events.last().get("type"));
        room("l8a", 3801);
        push("l8b", "{cmd:'requestJoinAnchor',roomId:3801}");
        assertEquals("onRequestJoinAnchor", events.last().get("type"));
        StringBuilder sent = new StringBuilder();
        // Captures the custom messages passed to IM listeners from this point on, so only the
        // response and the kickout below are matched, in that order.
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override public void onRecvC2CCustomMessage(String id, V2TIMUserInfo user, byte[] data) { sent.append(new String(data)); }
        });
        call("responseJoinAnchor", "{userId:'l8b',agree:true}", cb);
        call("kickoutJoinAnchor", "{userId:'l8b'}", cb);
        assertTrue(sent.toString().matches(".*responseJoinAnchor.*kickoutJoinAnchor.*"));
    }
    @Test public void roomPK() {
        room("l9a", 3901);
        assertEquals(6017, call("requestRoomPK", "{roomId:3902,userId:''}", cb));
        call("requestRoomPK", "{roomId:3902,userId:'l9b'}", cb);
        push("l9b", "{cmd:'responseRoomPK',agree:true}");
        // After l9b agrees, the connection to the other room shows up as 3902 in otherRoom.
        assertTrue(trtc.otherRoom.contains("3902"));
        assertEquals(0, call("quitRoomPK", cb));
    }
    @Test public void audio() {
        room("l10a", 31001);
        // These calls take no callback, so the codes that call() returns here are stale and
        // ignored.
        call("muteLocalAudio", true);
        call("muteRemoteAudio", "{userId:'x',mute:true}");
        call("muteAllRemoteAudio", "{mute:true}");
        call("setAudioQuality", "{quality:3}");
        assertTrue(trtc.localAudioMuted && trtc.allRemoteAudioMuted && trtc.remoteAudioMuted.get("x") && trtc.audioQuality == 3);
    }
    @Test public void roomMessages() {
        room("l11a", 31101);
        assertEquals(0, call("sendRoomCustomMsg", "{cmd:'like'}", cb));
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
        sender.userID = "b";
        // Text sent to the room's group, whose ID is the room ID as a string, reaches events as a
        // message.
        V2TIMManager.getInstance().simpleMsgListeners.forEach(l -> l.onRecvGroupTextMessage("m", "31101", sender, "hi"));
        assertEquals("hi", events.last().get("message"));
    }
    @Test public void requestsRefusedOrUnanswered() {
        audience("era", "erb", 39001);
        call("requestJoinAnchor", "", cb);
        push("era", "{cmd:'responseJoinAnchor',agree:false}");
        assertEquals(CODE_REFUSED, cb.last().get("code"));
        // This request is left unanswered; running the delayed UI tasks fires its timeout, which
        // reports CODE_TIMEOUT.
        call("requestJoinAnchor", "", cb);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(CODE_TIMEOUT, cb.last().get("code"));
    }
}
