// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupMemberInfo {
    public String userID, nameCard;
    public String getUserID() { return userID; }
    public String getNickName() { return Srv.user(userID).nickName; }
    public String getFaceUrl() { return Srv.user(userID).faceUrl; }
}
