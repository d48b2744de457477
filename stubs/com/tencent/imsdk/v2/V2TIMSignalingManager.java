// IM SDK stand-in: invitations, without timeouts.
package com.tencent.imsdk.v2;
import java.util.*;
import static com.tencent.imsdk.v2.Srv.*;
public class V2TIMSignalingManager {
    static final V2TIMSignalingManager I = new V2TIMSignalingManager();
    public final List<V2TIMSignalingListener> signalingListeners = new ArrayList<>();
    // inviteID: inviter, then the invitees who have not answered
    final Map<String, List<String>> invites = new HashMap<>();
    public void addSignalingListener(V2TIMSignalingListener l) { signalingListeners.add(l); }
    public void removeSignalingListener(V2TIMSignalingListener l) { signalingListeners.remove(l); }
    /**
     * The online-only flag and offline push info are ignored here, unlike the SDK.
     */
    public String invite(String invitee, String data, boolean online, V2TIMOfflinePushInfo push, int timeout, V2TIMCallback cb) {
        return inviteInGroup("", Arrays.asList(invitee), data, online, timeout, cb);
    }
    public String inviteInGroup(String g, List<String> invitees, String data, boolean online, int timeout, V2TIMCallback cb) {
        String id = "invite-" + ++seq;
        return run(cb, () -> {
            check(invitees.toArray());
            if (!"".equals(g)) group(g, 1);
            var l = new ArrayList<>(List.of(me));
            l.addAll(invitees);
            invites.put(id, l);
            each(signalingListeners, x -> x.onReceiveNewInvitation(id, me, g, invitees, data));
        }, invitees) ? id : null;
    }
    List<String> find(String id, boolean inviter) { var l = invites.get(id); no(l == null || inviter != l.get(0).equals(me) || !l.contains(me), 8010, "no such invitation"); return l; }
    void answer(String id, String data, V2TIMCallback cb, boolean yes) {
        run(cb, () -> {
            var l = find(id, false);
            l.remove(me);
            if (l.size() == 1) invites.remove(id);
            each(signalingListeners, x -> { if (yes) x.onInviteeAccepted(id, me, data); else x.onInviteeRejected(id, me, data); });
        });
    }
    public void accept(String id, String data, V2TIMCallback cb) { answer(id, data, cb, true); }
    public void reject(String id, String data, V2TIMCallback cb) { answer(id, data, cb, false); }
    public void cancel(String id, String data, V2TIMCallback cb) {
        run(cb, () -> {
            invites.remove(id, find(id, true));
            each(signalingListeners, x -> x.onInvitationCancelled(id, me, data));
        });
    }
}
