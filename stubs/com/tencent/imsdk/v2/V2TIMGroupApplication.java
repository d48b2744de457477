// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupApplication {
    public String groupID, fromUser, requestMsg;
    public long addTime = Srv.now();
    public int handleStatus, handleResult;
    public String getGroupID() { return groupID; }
    public String getFromUser() { return fromUser; }
}
