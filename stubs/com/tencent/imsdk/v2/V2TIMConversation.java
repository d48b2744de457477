// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMConversation {
    public String conversationID, userID, groupID, showName, faceUrl, draftText;
    public int type, recvOpt, unreadCount;
    public boolean pinned;
    public V2TIMMessage lastMessage;
    public V2TIMMessage getLastMessage() { return lastMessage; }
}
