// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMMessageSearchParam {
    public java.util.List<String> keywordList;
}
