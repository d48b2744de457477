// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMMergerElem extends V2TIMElem {
    public String title;
    public List<String> abstractList;
    List<V2TIMMessage> msgs;
    /**
     * Answers at once from the kept messages, where the SDK downloads them.
     */
    public void downloadMergerMessage(V2TIMValueCallback<List<V2TIMMessage>> cb) { if (msg.status == 2) cb.onSuccess(msgs); else cb.onError(6017, "message not sent"); }
}
