// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupApplication {
    public String groupID, fromUser, requestMsg;
    public int handleStatus, handleResult;
    boolean read;
    public String getGroupID() { return groupID; }
    public String getFromUser() { return fromUser; }
    public int getHandleStatus() { return handleStatus; }
}
