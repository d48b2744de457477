// IM SDK stand-in.
package com.tencent.imsdk.v2;
public abstract class V2TIMConversationListener {
    public void onConversationChanged(java.util.List<V2TIMConversation> l) {}
}
