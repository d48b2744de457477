/*
 * Meeting callback types: ActionCallback reuses the live-room action contract, and
 * UserListCallback returns a code, a message and a user list.
 */
package com.tx.trtc.meeting.model;

import com.tx.trtc.liveroom.model.TRTCLiveRoomCallback;
import java.util.List;

public class TRTCMeetingCallback {
    public interface ActionCallback extends TRTCLiveRoomCallback.ActionCallback { }
    public interface UserListCallback { void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list); }
}
