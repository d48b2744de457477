/*
 * Holds one meeting participant's user ID, display name and avatar in public mutable fields that
 * the constructor sets.
 */
package com.tx.trtc.meeting.model;

public class TRTCMeetingDef {
    public static class UserInfo {
        public String userId, userName, userAvatar;
        public UserInfo(String userId, String userName, String userAvatar) { this.userId = userId; this.userName = userName; this.userAvatar = userAvatar; }
    }
}
