/*
 * Plain data holders exchanged between the live room and its callers: CDN play settings, fields
 * for creating a room, and the room and user records that room-info and user lookups fill in.
 */
package com.tx.trtc.liveroom.model;

public class TRTCLiveRoomDef {
    public static class TRTCLiveRoomConfig {
        public boolean useCDN;
        public String cdnPlayDomain;
        public TRTCLiveRoomConfig(boolean useCDN, String cdnPlayDomain) { this.useCDN = useCDN; this.cdnPlayDomain = cdnPlayDomain; }
    }
    public static class TRTCCreateRoomParam { public String roomName, coverUrl; }
    public static class TRTCLiveRoomInfo {
        public int roomId, memberCount;
        public String roomName, coverUrl, ownerId, ownerName;
    }
    public static class TRTCLiveUserInfo { public String userId, userName, userAvatar; }
}
