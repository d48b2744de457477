/*
 * Callback shapes for the live room: each reports an integer code, with 0 meaning success, and a
 * message; two of them also carry a result list.
 */
package com.tx.trtc.liveroom.model;

import java.util.List;

public class TRTCLiveRoomCallback {
    public interface ActionCallback { void onCallback(int code, String msg); }
    public interface RoomInfoCallback { void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveRoomInfo> list); }
    public interface UserListCallback { void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveUserInfo> list); }
}
