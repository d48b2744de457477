// IM SDK stand-in.
package com.tencent.imsdk.v2;
public abstract class V2TIMSimpleMsgListener {
    public void onRecvC2CTextMessage(String id, V2TIMUserInfo u, String text) {}
    public void onRecvC2CCustomMessage(String id, V2TIMUserInfo u, byte[] data) {}
    public void onRecvGroupTextMessage(String id, String g, V2TIMGroupMemberInfo u, String text) {}
    public void onRecvGroupCustomMessage(String id, String g, V2TIMGroupMemberInfo u, byte[] data) {}
}
