// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFriendApplication {
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;
    public String userID, addWording, addSource;
    boolean read;
    public String getUserID() { return userID; }
}
