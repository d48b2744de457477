// IM SDK stand-in.
package com.tencent.imsdk.v2;
/**
 * Lacks the SDK's onInvitationTimeout callback.
 */
public abstract class V2TIMSignalingListener {
    public void onReceiveNewInvitation(String id, String inviter, String g, java.util.List<String> invitees, String data) {}
    public void onInviteeAccepted(String id, String u, String data) {}
    public void onInviteeRejected(String id, String u, String data) {}
    public void onInvitationCancelled(String id, String u, String data) {}
}
