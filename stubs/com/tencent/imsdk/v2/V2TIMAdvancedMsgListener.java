// IM SDK stand-in.
package com.tencent.imsdk.v2;
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage m) {}
    public void onRecvMessageRevoked(String id) {}
}
