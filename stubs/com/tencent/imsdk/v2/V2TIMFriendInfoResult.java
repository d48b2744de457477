// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFriendInfoResult {
    public int resultCode, relation;
    public V2TIMFriendInfo friendInfo;
    V2TIMFriendInfoResult(int r, V2TIMFriendInfo f) { relation = r; friendInfo = f; }
}
