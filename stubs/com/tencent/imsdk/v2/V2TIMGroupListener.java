// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public abstract class V2TIMGroupListener {
    public void onMemberEnter(String g, List<V2TIMGroupMemberInfo> l) {}
    public void onMemberLeave(String g, V2TIMGroupMemberInfo m) {}
    public void onMemberKicked(String g, V2TIMGroupMemberInfo op, List<V2TIMGroupMemberInfo> l) {}
    public void onGroupCreated(String g) {}
    public void onGroupDismissed(String g, V2TIMGroupMemberInfo op) {}
    public void onGroupInfoChanged(String g, List<V2TIMGroupChangeInfo> l) {}
    public void onReceiveJoinApplication(String g, V2TIMGroupMemberInfo m, String reason) {}
    public void onGroupAttributeChanged(String g, Map<String, String> attrs) {}
}
