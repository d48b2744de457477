// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMConversationResult {
    public long nextSeq;
    public boolean finished = true;
    public List<V2TIMConversation> conversationList;
}
