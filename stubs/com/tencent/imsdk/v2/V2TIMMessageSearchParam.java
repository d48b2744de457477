// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMMessageSearchParam {
    public List<String> keywordList;
}
