// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFriendSearchParam {
    public java.util.List<String> keywordList;
}
