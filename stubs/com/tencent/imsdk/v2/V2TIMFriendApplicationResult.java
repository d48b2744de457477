// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMFriendApplicationResult {
    public List<V2TIMFriendApplication> friendApplicationList = new ArrayList<>(V2TIMFriendshipManager.apps().values());
    public int unreadCount = Srv.keep(friendApplicationList, a -> !a.read).size();
    public List<V2TIMFriendApplication> getFriendApplicationList() { return friendApplicationList; }
}
