// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMConversationResult {
    public boolean finished = true;
    public java.util.List<V2TIMConversation> conversationList = Srv.conversations();
}
