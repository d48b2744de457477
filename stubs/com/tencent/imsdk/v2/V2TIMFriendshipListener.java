// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public abstract class V2TIMFriendshipListener {
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> l) {}
    public void onFriendListAdded(List<V2TIMFriendInfo> l) {}
    public void onFriendListDeleted(List<String> l) {}
}
