// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMGroupInfo {
    public String groupID, groupType, groupName, notification, introduction, faceUrl, owner;
    final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
    final Map<String, String> attrs = new HashMap<>();
    final List<V2TIMGroupApplication> apps = new ArrayList<>();
    public void setGroupID(String s) { groupID = s; }
    public void setGroupType(String s) { groupType = s; }
    public void setGroupName(String s) { groupName = s; }
    public void setFaceUrl(String s) { faceUrl = s; }
    public String getGroupID() { return groupID; }
    public String getGroupName() { return groupName; }
    public String getFaceUrl() { return faceUrl; }
    public String getOwner() { return owner; }
    public int getMemberCount() { return members.size(); }
    public int getRole() { var m = members.get(Srv.me); return m == null ? 0 : m.role; }
}
