// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMMessageSearchResultItem {
    public String conversationID;
    public List<V2TIMMessage> messageList = new ArrayList<>();
    public List<V2TIMMessage> getMessageList() { return messageList; }
}
