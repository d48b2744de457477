// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMFriendGroup {
    public String name;
    public List<String> friendIDList;
    V2TIMFriendGroup(String n, Set<String> ids) { name = n; friendIDList = new ArrayList<>(ids); }
}
