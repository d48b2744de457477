// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFriendCheckResult {
    public String userID;
    public int resultCode, resultType;
    V2TIMFriendCheckResult(V2TIMFriendInfoResult i) { userID = i.friendInfo.userID; resultType = i.relation; }
}
