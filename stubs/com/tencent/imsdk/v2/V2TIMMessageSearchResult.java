// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMMessageSearchResult {
    public int totalCount;
    public List<V2TIMMessageSearchResultItem> messageSearchResultItems;
    public List<V2TIMMessageSearchResultItem> getMessageSearchResultItems() { return messageSearchResultItems; }
}
