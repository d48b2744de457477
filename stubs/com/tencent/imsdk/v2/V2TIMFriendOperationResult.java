// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFriendOperationResult {
    public String userID, resultInfo;
    public int resultCode;
    V2TIMFriendOperationResult(String id, int code, String info) { userID = id; resultCode = code; resultInfo = info; }
}
