// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMGroupApplicationResult {
    public List<V2TIMGroupApplication> groupApplicationList = V2TIMGroupManager.apps();
    public int unreadCount = Srv.keep(groupApplicationList, a -> a.handleStatus == 0 && !a.read).size();
    public List<V2TIMGroupApplication> getGroupApplicationList() { return groupApplicationList; }
}
