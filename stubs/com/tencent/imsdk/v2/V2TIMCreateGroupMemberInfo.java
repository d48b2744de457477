// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMCreateGroupMemberInfo {
    public String userID;
    public int role = 200;
}
