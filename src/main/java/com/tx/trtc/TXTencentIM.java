/*
 * Exposes an instant-messaging client to Weex script as a module. Every method forwards its script
 * arguments unchanged to the object returned by TencentIM.sharedInstance(), so this class does no
 * argument checking and has no logic of its own. All session, listener and message state lives
 * behind that shared object. Methods returning void run on the UI thread and report through a
 * JSCallback, while methods returning a value run on the JS thread and answer synchronously. Only
 * screenOn, screenOff, login and initSDK also pass the Android Context of the owning Weex
 * instance.
 */
package com.tx.trtc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * Weex creates a module object for each page instance and injects mWXSDKInstance. The class
 * declares no fields, so two pages using this module share whatever the TencentIM object holds.
 * Extending DestroyableModule makes Weex call destroy() when the owning instance is torn down.
 */
public class TXTencentIM extends WXSDKEngine.DestroyableModule {

    /**
     * With uiThread = true, Weex invokes this on the Android main thread and the void return gives
     * script nothing directly; any outcome arrives through callback. The Context is read from the
     * page instance at call time, not cached, so it always belongs to the page that made the call.
     */
    @JSMethod(uiThread = true)
    public void screenOn(final JSCallback callback) {
        TencentIM.sharedInstance().screenOn(mWXSDKInstance.getContext(), callback);
    }

    /**
     * Mirrors screenOn: same main-thread dispatch and same per-call Context lookup. It only
     * differs in which TencentIM method receives the Context and callback.
     */
    @JSMethod(uiThread = true)
    public void screenOff(final JSCallback callback) {
        TencentIM.sharedInstance().screenOff(mWXSDKInstance.getContext(), callback);
    }

    /**
     * param is the fastjson object built from the script argument, passed by reference. Key names,
     * defaults and the handling of a null or missing field are all decided by TencentIM, so
     * changing the expected shape means changing that code, not this wrapper.
     */
    @JSMethod(uiThread = true)
    public void setSelfInfo(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setSelfInfo(param, callback);
    }

    /**
     * Like most methods here, it pairs one param object with one callback. Weex binds script
     * arguments by position, so keeping param first and callback second is what script relies on.
     */
    @JSMethod(uiThread = true)
    public void dismissGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().dismissGroup(param, callback);
    }

    /**
     * The C2C and group clear-history calls share the same signature. Which conversation is
     * cleared is picked only by which TencentIM method is called, not by any field this class
     * reads.
     */
    @JSMethod(uiThread = true)
    public void clearC2CHistoryMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().clearC2CHistoryMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void clearGroupHistoryMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().clearGroupHistoryMessage(param, callback);
    }

    /**
     * Runs on the main thread like its neighbours. The lookup criteria in param are read entirely
     * by TencentIM.
     */
    @JSMethod(uiThread = true)
    public void findMessages(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().findMessages(param, callback);
    }

    /**
     * Takes no param because script passes only a callback. The unread total is computed inside
     * TencentIM and delivered asynchronously.
     */
    @JSMethod(uiThread = true)
    public void getTotalUnreadMessageCount(final JSCallback callback) {
        TencentIM.sharedInstance().getTotalUnreadMessageCount(callback);
    }

    /**
     * The getter for C2C receive options and the two setters below take the same
     * param-plus-callback pair. Script must supply the identifiers and option values in the shape
     * TencentIM reads, since nothing here fills in defaults.
     */
    @JSMethod(uiThread = true)
    public void getC2CReceiveMessageOpt(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getC2CReceiveMessageOpt(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setGroupReceiveMessageOpt(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setGroupReceiveMessageOpt(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setC2CReceiveMessageOpt(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setC2CReceiveMessageOpt(param, callback);
    }

    /**
     * The four search methods forward their filter object untouched. Empty or absent keywords are
     * handled, or not, by TencentIM; this layer adds no validation and no paging.
     */
    @JSMethod(uiThread = true)
    public void searchGroups(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().searchGroups(param, callback);
    }

    @JSMethod(uiThread = true)
    public void searchGroupMembers(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().searchGroupMembers(param, callback);
    }

    @JSMethod(uiThread = true)
    public void searchFriends(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().searchFriends(param, callback);
    }

    @JSMethod(uiThread = true)
    public void searchLocalMessages(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().searchLocalMessages(param, callback);
    }

    /**
     * The parameters are final only so they could be captured by an inner class. Nothing here
     * captures them, so the modifier has no effect on behaviour.
     */
    @JSMethod(uiThread = true)
    public void downloadMergerMessage(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().downloadMergerMessage(param, callback);
    }

    /**
     * Whether param pins or unpins a conversation is encoded in param itself. This method just
     * hands it on.
     */
    @JSMethod(uiThread = true)
    public void pinConversation(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().pinConversation(param, callback);
    }

    /**
     * Forwards to TencentIM and returns nothing to script directly. Any appended-message result
     * reaches script only through callback.
     */
    @JSMethod(uiThread = true)
    public void appendElem(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().appendElem(param, callback);

    }

    /**
     * With uiThread = false, Weex runs this on its JS thread and returns the String to script
     * synchronously. Callback is still forwarded, so one call can produce both an immediate value
     * and a later callback. This one of the pair handles the C2C conversation kind.
     */
    @JSMethod(uiThread = false)
    public String insertC2CMessageToLocalStorage(final JSONObject param, final JSCallback callback) {
        return TencentIM.sharedInstance().insertC2CMessageToLocalStorage(param, callback);
    }

    /**
     * The create* methods take no callback. They run on the JS thread and their JSONObject result
     * is handed straight back to the calling script, so TencentIM must produce it without waiting
     * on network work. A null return from TencentIM would reach script unchanged.
     */
    @JSMethod(uiThread = false)
    public JSONObject createImageMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createImageMessage(param);
    }

    /**
     * Same synchronous pattern as createImageMessage. Only the TencentIM method that builds the
     * object differs.
     */
    @JSMethod(uiThread = false)
    public JSONObject createSoundMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createSoundMessage(param);
    }

    /**
     * Synchronous like the other create* methods. The returned JSONObject reaches script on the JS
     * thread.
     */
    @JSMethod(uiThread = false)
    public JSONObject createVideoMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createVideoMessage(param);
    }

    /**
     * Synchronous creation with no callback. File details come solely from param.
     */
    @JSMethod(uiThread = false)
    public JSONObject createFileMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createFileMessage(param);
    }

    /**
     * Same contract: the param keys are read by TencentIM, and the result is returned inline.
     */
    @JSMethod(uiThread = false)
    public JSONObject createLocationMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createLocationMessage(param);
    }

    /**
     * Custom payload contents in param are passed by reference to TencentIM without copying.
     */
    @JSMethod(uiThread = false)
    public JSONObject createCustomMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createCustomMessage(param);
    }

    /**
     * Same synchronous creation path as the other create* methods.
     */
    @JSMethod(uiThread = false)
    public JSONObject createFaceMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createFaceMessage(param);
    }

    /**
     * Shares the createTextMessage contract but calls a separate TencentIM method. Any at-mention
     * list is read there from param.
     */
    @JSMethod(uiThread = false)
    public JSONObject createTextAtMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createTextAtMessage(param);
    }

    /**
     * Synchronous text-message creation. It runs on the JS thread rather than the UI thread.
     */
    @JSMethod(uiThread = false)
    public JSONObject createTextMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createTextMessage(param);
    }

    /**
     * Same synchronous creation path. The set of messages to combine is read from param by
     * TencentIM.
     */
    @JSMethod(uiThread = false)
    public JSONObject createMergerMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createMergerMessage(param);
    }

    /**
     * Synchronous like the other create* methods. Forwarding details come only from param.
     */
    @JSMethod(uiThread = false)
    public JSONObject createForwardMessage(final JSONObject param) {
        return TencentIM.sharedInstance().createForwardMessage(param);
    }

    /**
     * Unlike the create* methods, this runs on the main thread and returns void. Any send outcome
     * must therefore come back through callback.
     */
    @JSMethod(uiThread = true)
    public void sendMessage(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendMessage(param, callback);
    }

    /**
     * Group-scoped query; the group identity is expected in param.
     */
    @JSMethod(uiThread = true)
    public void getGroupOnlineMemberCount(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getGroupOnlineMemberCount(param, callback);
    }

    /**
     * The four group-attribute methods (init, get, set, delete) share one shape. The attribute
     * keys and values travel inside param and are interpreted only by TencentIM.
     */
    @JSMethod(uiThread = true)
    public void initGroupAttributes(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().initGroupAttributes(param, callback);
    }

    @JSMethod(uiThread = true)
    public void getGroupAttributes(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getGroupAttributes(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setGroupAttributes(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setGroupAttributes(param, callback);
    }

    @JSMethod(uiThread = true)
    public void deleteGroupAttributes(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteGroupAttributes(param, callback);
    }

    /**
     * Compare removeMessages further down. Both forward param and callback to different TencentIM
     * methods, and which messages are affected is decided there.
     */
    @JSMethod(uiThread = true)
    public void deleteMessages(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteMessages(param, callback);
    }

    /**
     * Runs on the JS thread and returns the String synchronously, with no callback. Script gets
     * whatever TencentIM reports at that moment, including null if it returns null.
     */
    @JSMethod(uiThread = false)
    public String getLoginUser() {
        return TencentIM.sharedInstance().getLoginUser();
    }

    /**
     * Takes only a callback, since no options are read from script here.
     */
    @JSMethod(uiThread = true)
    public void unInitSDK(final JSCallback callback) {
        TencentIM.sharedInstance().unInitSDK(callback);
    }

    /**
     * The push settings in param are forwarded as-is.
     */
    @JSMethod(uiThread = true)
    public void setOfflinePushConfig(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setOfflinePushConfig(param, callback);
    }

    /**
     * The four get*Url methods share one signature and differ only in the TencentIM method called.
     * The message to resolve is identified inside params.
     */
    @JSMethod(uiThread = true)
    public void getImageUrl(JSONObject params, final JSCallback callback) {
        TencentIM.sharedInstance().getImageUrl(params, callback);
    }

    @JSMethod(uiThread = true)
    public void getSoundUrl(JSONObject params, final JSCallback callback) {
        TencentIM.sharedInstance().getSoundUrl(params, callback);
    }

    @JSMethod(uiThread = true)
    public void getVideoUrl(JSONObject params, final JSCallback callback) {
        TencentIM.sharedInstance().getVideoUrl(params, callback);
    }

    @JSMethod(uiThread = true)
    public void getFileUrl(JSONObject params, final JSCallback callback) {
        TencentIM.sharedInstance().getFileUrl(params, callback);
    }

    /**
     * The three callbacks are forwarded in the same order they arrive: callback, succ_callback,
     * error_callback. Because Weex binds them by position, reordering these parameters would swap
     * which script function receives which outcome.
     */
    @JSMethod(uiThread = true)
    public void downloadImage(JSONObject params, final JSCallback callback, final JSCallback succ_callback, final JSCallback error_callback) {
        TencentIM.sharedInstance().downloadImage(params, callback, succ_callback, error_callback);
    }

    /**
     * Same three-callback contract as downloadImage.
     */
    @JSMethod(uiThread = true)
    public void downloadSound(JSONObject params, final JSCallback callback, final JSCallback succ_callback, final JSCallback error_callback) {
        TencentIM.sharedInstance().downloadSound(params, callback, succ_callback, error_callback);
    }

    /**
     * Same three-callback contract as downloadImage.
     */
    @JSMethod(uiThread = true)
    public void downloadVideo(JSONObject params, final JSCallback callback, final JSCallback succ_callback, final JSCallback error_callback) {
        TencentIM.sharedInstance().downloadVideo(params, callback, succ_callback, error_callback);
    }

    /**
     * Same three-callback contract as downloadImage.
     */
    @JSMethod(uiThread = true)
    public void downloadFile(JSONObject params, final JSCallback callback, final JSCallback succ_callback, final JSCallback error_callback) {
        TencentIM.sharedInstance().downloadFile(params, callback, succ_callback, error_callback);
    }

    /**
     * The callback is passed to TencentIM, which decides when and how often it is invoked. The
     * matching removeSimpleMsgListener takes no argument, so removal does not depend on passing
     * the same callback again.
     */
    @JSMethod(uiThread = true)
    public void addSimpleMsgListener(final JSCallback callback) {
        TencentIM.sharedInstance().addSimpleMsgListener(callback);
    }

    /**
     * Paired with removeAdvancedMsgListener, which also takes no argument.
     */
    @JSMethod(uiThread = true)
    public void addAdvancedMsgListener(final JSCallback callback) {
        TencentIM.sharedInstance().addAdvancedMsgListener(callback);
    }

    /**
     * Uses set rather than add, mirroring TencentIM's method name. Whether a second call replaces
     * the first listener is decided by TencentIM.
     */
    @JSMethod(uiThread = true)
    public void setGroupListener(final JSCallback callback) {
        TencentIM.sharedInstance().setGroupListener(callback);
    }

    @JSMethod(uiThread = true)
    public void setConversationListener(final JSCallback callback) {
        TencentIM.sharedInstance().setConversationListener(callback);
    }

    /**
     * Has no parameters and no callback, so script gets no confirmation of removal.
     */
    @JSMethod(uiThread = true)
    public void removeConversationListener() {
        TencentIM.sharedInstance().removeConversationListener();
    }

    /**
     * Paired with removeFriendListener.
     */
    @JSMethod(uiThread = true)
    public void setFriendListener(final JSCallback callback) {
        TencentIM.sharedInstance().setFriendListener(callback);
    }

    /**
     * Argument-less removal; it is the counterpart of addAdvancedMsgListener.
     */
    @JSMethod(uiThread = true)
    public void removeAdvancedMsgListener() {
        TencentIM.sharedInstance().removeAdvancedMsgListener();
    }

    /**
     * Argument-less removal; it is the counterpart of addSimpleMsgListener.
     */
    @JSMethod(uiThread = true)
    public void removeSimpleMsgListener() {
        TencentIM.sharedInstance().removeSimpleMsgListener();
    }

    /**
     * Argument-less removal; it is the counterpart of setGroupListener.
     */
    @JSMethod(uiThread = true)
    public void removeGroupListener() {
        TencentIM.sharedInstance().removeGroupListener();
    }

    /**
     * Argument-less removal; it is the counterpart of setFriendListener.
     */
    @JSMethod(uiThread = true)
    public void removeFriendListener() {
        TencentIM.sharedInstance().removeFriendListener();
    }

    /**
     * One of the few methods that pass the page's Context, looked up at call time from
     * mWXSDKInstance. Credentials travel in param and are never read or stored by this class.
     */
    @JSMethod(uiThread = true)
    public void login(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().login(param, mWXSDKInstance.getContext(), callback);
    }

    /**
     * Runs on the JS thread, so its boolean result goes back to script synchronously. The callback
     * is also forwarded, so a later asynchronous report may follow the immediate answer. It reads
     * the Context from the page instance like login.
     */
    @JSMethod(uiThread = false)
    public boolean initSDK(JSONObject param, final JSCallback callback) {
        return TencentIM.sharedInstance().initSDK(param, mWXSDKInstance.getContext(), callback);
    }

    /**
     * Callback-only signature with no options from script.
     */
    @JSMethod(uiThread = true)
    public void logout(final JSCallback callback) {
        TencentIM.sharedInstance().logout(callback);
    }

    /**
     * Callback-only query; the list is produced by TencentIM.
     */
    @JSMethod(uiThread = true)
    public void getJoinedGroupList(final JSCallback callback) {
        TencentIM.sharedInstance().getJoinedGroupList(callback);
    }

    /**
     * Callback-only query like getJoinedGroupList.
     */
    @JSMethod(uiThread = true)
    public void getFriendList(final JSCallback callback) {
        TencentIM.sharedInstance().getFriendList(callback);
    }

    /**
     * The IDs to look up are inside param.
     */
    @JSMethod(uiThread = true)
    public void getFriendsInfo(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getFriendsInfo(param, callback);
    }

    /**
     * The group IDs to look up are inside param.
     */
    @JSMethod(uiThread = true)
    public void getGroupsInfo(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getGroupsInfo(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setGroupInfo(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setGroupInfo(param, callback);
    }

    /**
     * Any paging or filter fields in param are interpreted downstream.
     */
    @JSMethod(uiThread = true)
    public void getGroupMemberList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getGroupMemberList(param, callback);
    }

    @JSMethod(uiThread = true)
    public void getGroupMembersInfo(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getGroupMembersInfo(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setGroupMemberInfo(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setGroupMemberInfo(param, callback);
    }

    /**
     * Member muting and setGroupMemberMuteTime below are separate TencentIM methods. This wrapper
     * does not link them.
     */
    @JSMethod(uiThread = true)
    public void muteGroupMember(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().muteGroupMember(param, callback);
    }

    @JSMethod(uiThread = true)
    public void inviteUserToGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().inviteUserToGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void kickGroupMember(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().kickGroupMember(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setGroupMemberRole(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setGroupMemberRole(param, callback);
    }

    @JSMethod(uiThread = true)
    public void transferGroupOwner(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().transferGroupOwner(param, callback);
    }

    /**
     * Callback-only fetch. The accept, refuse and mark-read methods that follow act on the
     * application data TencentIM returns to script.
     */
    @JSMethod(uiThread = true)
    public void getGroupApplicationList(final JSCallback callback) {
        TencentIM.sharedInstance().getGroupApplicationList(callback);
    }

    @JSMethod(uiThread = true)
    public void acceptGroupApplication(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().acceptGroupApplication(param, callback);
    }

    @JSMethod(uiThread = true)
    public void refuseGroupApplication(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().refuseGroupApplication(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setGroupApplicationRead(final JSCallback callback) {
        TencentIM.sharedInstance().setGroupApplicationRead(callback);
    }

    /**
     * Paging values, if any, ride in param; this class keeps no cursor between calls.
     */
    @JSMethod(uiThread = true)
    public void getConversationList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getConversationList(param, callback);
    }

    @JSMethod(uiThread = true)
    public void deleteConversation(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteConversation(param, callback);
    }

    @JSMethod(uiThread = true)
    public void getUsersInfo(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getUsersInfo(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setSelfProfile(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setSelfProfile(param, callback);
    }

    /**
     * The send*Message helpers here send directly in one call, unlike the create-then-send path.
     * All still report only through callback.
     */
    @JSMethod(uiThread = true)
    public void sendGroupTextMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendGroupTextMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendGroupCustomMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendGroupCustomMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendC2CTextMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendC2CTextMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendC2CCustomMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendC2CCustomMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendFaceMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendFaceMessage(param, callback);
    }

    /**
     * createGroupWithMemberList further down is a separate entry point. Both forward their param
     * object untouched.
     */
    @JSMethod(uiThread = true)
    public void createGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().createGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void joinGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().joinGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void quitGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().quitGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void deleteGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteGroup(param, callback);
    }

    /**
     * Mute duration and target live in param; units are whatever TencentIM expects.
     */
    @JSMethod(uiThread = true)
    public void setGroupMemberMuteTime(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setGroupMemberMuteTime(param, callback);
    }

    /**
     * Media send helpers run on the main thread and forward file details from param without
     * reading them here.
     */
    @JSMethod(uiThread = true)
    public void sendImageMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendImageMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendSoundMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendSoundMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendVideoMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendVideoMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendFileMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendFileMessage(param, callback);
    }

    @JSMethod(uiThread = true)
    public void sendLocationMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendLocationMessage(param, callback);
    }

    /**
     * The friend methods from here through setFriendApplicationRead each forward exactly one param
     * object, or none, plus a callback.
     */
    @JSMethod(uiThread = true)
    public void addFriend(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().addFriend(param, callback);
    }

    @JSMethod(uiThread = true)
    public void deleteFromFriendList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteFromFriendList(param, callback);
    }

    @JSMethod(uiThread = true)
    public void checkFriend(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().checkFriend(param, callback);
    }

    @JSMethod(uiThread = true)
    public void getFriendApplicationList(final JSCallback callback) {
        TencentIM.sharedInstance().getFriendApplicationList(callback);
    }

    @JSMethod(uiThread = true)
    public void acceptFriendApplication(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().acceptFriendApplication(param, callback);
    }

    @JSMethod(uiThread = true)
    public void refuseFriendApplication(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().refuseFriendApplication(param, callback);
    }

    @JSMethod(uiThread = true)
    public void deleteFriendApplication(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteFriendApplication(param, callback);
    }

    @JSMethod(uiThread = true)
    public void setFriendApplicationRead(final JSCallback callback) {
        TencentIM.sharedInstance().setFriendApplicationRead(callback);
    }

    /**
     * The blacklist add, get and delete calls share the same forwarding pattern.
     */
    @JSMethod(uiThread = true)
    public void addToBlackList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().addToBlackList(param, callback);
    }

    @JSMethod(uiThread = true)
    public void getBlackList(final JSCallback callback) {
        TencentIM.sharedInstance().getBlackList(callback);
    }

    @JSMethod(uiThread = true)
    public void deleteFromBlackList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteFromBlackList(param, callback);
    }

    /**
     * The five friend-group methods forward group names and member lists inside param.
     */
    @JSMethod(uiThread = true)
    public void createFriendGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().createFriendGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void getFriendGroupList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getFriendGroupList(param, callback);
    }

    @JSMethod(uiThread = true)
    public void deleteFriendGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteFriendGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void renameFriendGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().renameFriendGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void addFriendsToFriendGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().addFriendsToFriendGroup(param, callback);
    }

    /**
     * Draft text, including an empty or cleared draft, is carried in param.
     */
    @JSMethod(uiThread = true)
    public void setConversationDraft(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().setConversationDraft(param, callback);
    }

    @JSMethod(uiThread = true)
    public void deleteFriendsFromFriendGroup(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteFriendsFromFriendGroup(param, callback);
    }

    /**
     * The C2C and group history fetches differ only in the TencentIM method called. Paging state
     * lives in param, not in this class.
     */
    @JSMethod(uiThread = true)
    public void getC2CHistoryMessageList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getC2CHistoryMessageList(param, callback);
    }

    @JSMethod(uiThread = true)
    public void getGroupHistoryMessageList(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().getGroupHistoryMessageList(param, callback);
    }

    /**
     * Identifies the target message through param; no lookup happens here.
     */
    @JSMethod(uiThread = true)
    public void revokeMessage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().revokeMessage(param, callback);
    }

    /**
     * The mark-as-read calls for C2C and group are split the same way as the history fetches.
     */
    @JSMethod(uiThread = true)
    public void markC2CMessageAsRead(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().markC2CMessageAsRead(param, callback);
    }

    @JSMethod(uiThread = true)
    public void markGroupMessageAsRead(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().markGroupMessageAsRead(param, callback);
    }

    /**
     * Runs on the main thread; only the callback reports the result.
     */
    @JSMethod(uiThread = true)
    public void deleteMessageFromLocalStorage(JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().deleteMessageFromLocalStorage(param, callback);

    }

    /**
     * Group counterpart of insertC2CMessageToLocalStorage. It runs on the JS thread, returns a
     * String immediately, and may still report through callback later.
     */
    @JSMethod(uiThread = false)
    public String insertGroupMessageToLocalStorage(final JSONObject param, final JSCallback callback) {
        return TencentIM.sharedInstance().insertGroupMessageToLocalStorage(param, callback);

    }

    /**
     * Fetches one conversation identified inside params. The result arrives asynchronously.
     */
    @JSMethod(uiThread = true)
    public void getConversation(final JSONObject params, final JSCallback callback) {
        TencentIM.sharedInstance().getConversation(params, callback);
    }

    /**
     * Synchronous JS-thread query with no callback. The JSONObject is whatever TencentIM builds at
     * that moment.
     */
    @JSMethod(uiThread = false)
    public JSONObject getLoginStatus() {
        return TencentIM.sharedInstance().getLoginStatus();
    }

    /**
     * A separate creation path from createGroup; the initial member list is read from params by
     * TencentIM.
     */
    @JSMethod(uiThread = true)
    public void createGroupWithMemberList(final JSONObject params, final JSCallback callback) {
        TencentIM.sharedInstance().createGroupWithMemberList(params, callback);
    }

    @JSMethod(uiThread = true)
    public void setFriendInfo(final JSONObject params, final JSCallback callback) {
        TencentIM.sharedInstance().setFriendInfo(params, callback);
    }

    /**
     * Signaling listener registration. Its removal below takes no argument, like the other remove
     * methods.
     */
    @JSMethod(uiThread = true)
    public void addSignalingListener(final JSCallback callback) {
        TencentIM.sharedInstance().addSignalingListener(callback);
    }

    @JSMethod(uiThread = true)
    public void removeSignalingListener() {
        TencentIM.sharedInstance().removeSignalingListener();
    }

    /**
     * The invite, inviteInGroup, accept, reject and cancel calls all forward param and callback
     * unchanged. The invitation they refer to is identified only inside param.
     */
    @JSMethod(uiThread = true)
    public void inviteInGroup(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().inviteInGroup(param, callback);
    }

    @JSMethod(uiThread = true)
    public void invite(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().invite(param, callback);
    }

    @JSMethod(uiThread = true)
    public void accept(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().accept(param, callback);
    }

    @JSMethod(uiThread = true)
    public void reject(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().reject(param, callback);
    }

    @JSMethod(uiThread = true)
    public void cancel(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().cancel(param, callback);
    }

    /**
     * The direct-send counterpart of createTextAtMessage. Any mention targets are read from param
     * by TencentIM.
     */
    @JSMethod(uiThread = true)
    public void sendTextAtMessage(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().sendTextAtMessage(param, callback);
    }

    /**
     * Kept distinct from deleteMessages above; which TencentIM behaviour applies depends solely on
     * which method script calls.
     */
    @JSMethod(uiThread = true)
    public void removeMessages(final JSONObject param, final JSCallback callback) {
        TencentIM.sharedInstance().removeMessages(param, callback);
    }

    /**
     * Weex calls this when the owning instance is destroyed. Nothing is released here and the
     * shared TencentIM object is left untouched, so listeners stay as script last set them until
     * the remove methods are called.
     */
    @Override
    public void destroy() {
    }
}
