// IM SDK stand-in.
package com.tencent.imsdk.v2;
// null: not set
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    public String selfSignature;
    public Integer gender, allowType;
    public void setNickname(String s) { nickName = s; }
    public void setFaceUrl(String s) { faceUrl = s; }
}
