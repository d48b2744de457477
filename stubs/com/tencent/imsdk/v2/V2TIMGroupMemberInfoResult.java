// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMGroupMemberInfoResult {
    public long nextSeq;
    public List<V2TIMGroupMemberFullInfo> memberInfoList;
    V2TIMGroupMemberInfoResult(Collection<V2TIMGroupMemberFullInfo> l) { memberInfoList = new ArrayList<>(l); }
    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() { return memberInfoList; }
}
