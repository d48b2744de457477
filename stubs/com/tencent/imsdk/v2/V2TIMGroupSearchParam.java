// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupSearchParam {
    public java.util.List<String> keywordList;
}
