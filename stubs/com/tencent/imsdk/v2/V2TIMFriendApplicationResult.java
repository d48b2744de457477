// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMFriendApplicationResult {
    public int unreadCount;
    public List<V2TIMFriendApplication> friendApplicationList;
    V2TIMFriendApplicationResult(Collection<V2TIMFriendApplication> l) { friendApplicationList = new ArrayList<>(l); unreadCount = l.size(); }
    public List<V2TIMFriendApplication> getFriendApplicationList() { return friendApplicationList; }
}
