package com.tx.trtc.meeting.model;

import java.util.List;

public class TRTCMeetingCallback {
    public interface ActionCallback { void onCallback(int code, String msg); }
    public interface UserListCallback { void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> list); }
}
