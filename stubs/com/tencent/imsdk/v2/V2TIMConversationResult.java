// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMConversationResult {
    public long nextSeq;
    public boolean finished;
    public java.util.List<V2TIMConversation> conversationList = Srv.conversations();
    V2TIMConversationResult(long next, int count) {
        nextSeq = Math.min(conversationList.size(), next + count);
        finished = nextSeq == conversationList.size();
        conversationList = conversationList.subList((int) Math.min(next, nextSeq), (int) nextSeq);
    }
    public java.util.List<V2TIMConversation> getConversationList() { return conversationList; }
}
