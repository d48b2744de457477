// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFriendInfo {
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;
    public String userID, friendRemark;
    V2TIMFriendInfo() {}
    V2TIMFriendInfo(String id) { userID = id; }
    public V2TIMUserFullInfo getUserProfile() { return Srv.user(userID); }
}
