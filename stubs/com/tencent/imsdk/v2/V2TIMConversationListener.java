// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> l) {}
}
