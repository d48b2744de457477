// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupMemberOperationResult {
    public String memberID;
    public int result;
    V2TIMGroupMemberOperationResult(String id, Object member) { memberID = id; result = member == null ? 0 : 1; }
}
