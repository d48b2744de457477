// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMUserInfo {
    public String userID, nickName, faceUrl;
    public String getUserID() { return userID; }
    public String getNickName() { return nickName; }
    public String getFaceUrl() { return faceUrl; }
}
