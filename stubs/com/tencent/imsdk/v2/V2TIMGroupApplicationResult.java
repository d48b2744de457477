// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMGroupApplicationResult {
    public int unreadCount;
    public List<V2TIMGroupApplication> groupApplicationList;
    V2TIMGroupApplicationResult(List<V2TIMGroupApplication> l) { groupApplicationList = l; unreadCount = Srv.keep(l, a -> a.handleStatus == 0).size(); }
    public List<V2TIMGroupApplication> getGroupApplicationList() { return groupApplicationList; }
}
