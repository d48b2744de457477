// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupInfoResult {
    public int resultCode;
    public String resultMessage;
    public V2TIMGroupInfo groupInfo;
    V2TIMGroupInfoResult(String id) { groupInfo = Srv.groups.get(id); if (groupInfo == null) { resultCode = 10010; resultMessage = "group not found"; } }
    public int getResultCode() { return resultCode; }
    public V2TIMGroupInfo getGroupInfo() { return groupInfo; }
}
