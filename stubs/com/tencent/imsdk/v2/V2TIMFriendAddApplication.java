// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFriendAddApplication {
    String userID, friendRemark, addWording, addSource;
    public V2TIMFriendAddApplication(String id) { userID = id; }
    public void setFriendRemark(String s) { friendRemark = s; }
    public void setAddWording(String s) { addWording = s; }
    public void setAddSource(String s) { addSource = s; }
}
