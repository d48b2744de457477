/*
 * Exercises the TXTencentIM module's calls for login, messages, groups, conversations, friends,
 * signaling and push settings. setUp gives each test a fresh module, initialises the SDK with app
 * ID 1 and logs in a distinct user. The helpers build parameter objects, run calls through
 * HostExample and assert a zero code before reading data by JSONPath. Flows with several users
 * switch identity by logging in as another user and then back.
 */
package com.tx.trtc;

import static org.junit.Assert.*;
import android.app.Activity;
import android.view.Window;
import com.alibaba.fastjson.*;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tx.trtc.HostExample.Callback;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TXTencentIMTest {
    private static int users;
    /**
     * Each instance takes the counter's current value, for example user0, then increments it.
     */
    private final String me = "user" + users++;
    private TXTencentIM im;
    @Before public void setUp() throws Exception {
        im = HostExample.module(HostExample.newInstance(), "TXTencentIM");
        ok("initSDK", "sdkAppID", 1);
        login(me);
    }
    // params from keys and values; "a,b" is a list
    private static JSONObject p(Object... kv) {
        JSONObject o = new JSONObject();
        // An odd-length kv throws on kv[i + 1]. Strings containing a comma are split, and split
        // drops trailing empty strings, so "i10b," gives the one-item list ["i10b"]; other values
        // are stored as given.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] instanceof String list && list.contains(",") ? list.split(",") : kv[i + 1]);
        return o;
    }
    /**
     * Returns the method's own return value rather than a callback result, and wraps any failure
     * as an AssertionError.
     */
    private Object raw(String method, Object... args) {
        try {
            return HostExample.call(im, method, args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
    /**
     * Uses a new Callback for each call; with no kv the callback is the only argument. Returns
     * null if the method never answered.
     */
    private JSONObject call(String method, Object... kv) {
        Callback cb = new Callback(method);
        if (kv.length == 0) raw(method, cb);
        else raw(method, p(kv), cb);
        return cb.last();
    }
    private JSONObject ok(String method, Object... kv) {
        JSONObject r = call(method, kv);
        assertEquals(r.toString(), 0, r.getIntValue("code"));
        return r;
    }
    /**
     * Evaluates "$.data" plus path on a successful result, so ".msgID" reads $.data.msgID and ""
     * reads the whole data.
     */
    private Object at(String path, String method, Object... kv) { return JSONPath.eval(ok(method, kv), "$.data" + path); }
    private void login(String user) { ok("login", "userID", user, "userSig", "sig"); }
    private Object send(String to, String text) { return at(".msgID", "sendC2CTextMessage", "userID", to, "text", text); }
    /**
     * Each member ID becomes {userID:id} in the memberList of a Public group.
     */
    private void group(String id, String... members) {
        Object[] list = Arrays.stream(members).map(m -> p("userID", m)).toArray();
        ok("createGroupWithMemberList", "groupType", "Public", "groupID", id, "memberList", list);
    }
    /**
     * allowType must be set while logged in as the friend, so the helper switches to the friend
     * and back before calling addFriend.
     */
    private void befriend(String friend) {
        login(friend);
        ok("setSelfProfile", "allowType", 0);
        login(me);
        ok("addFriend", "userID", friend);
    }
    @Test public void initLoginLogout() {
        assertEquals(me, raw("getLoginUser"));
        ok("logout");
        ok("unInitSDK");
        assertEquals(6013, call("login", "userID", me, "userSig", "sig").get("code"));
    }
    @Test public void screenOnOff() {
        Window window = ((Activity) im.mWXSDKInstance.getContext()).getWindow();
        ok("screenOn");
        assertEquals(128, window.getAttributes().flags & 128);
        ok("screenOff");
        assertEquals(0, window.getAttributes().flags & 128);
    }
    @Test public void listenersAndRemoval() {
        Callback events = new Callback("events");
        String[] names = {"addSimpleMsgListener", "addAdvancedMsgListener", "setGroupListener", "setConversationListener", "setFriendListener", "addSignalingListener"};
        // One recorder serves all six listeners, and the four actions below must produce six
        // distinct event types.
        for (String name : names) raw(name, events);
        send("i3b", "hi");
        group("i3g");
        call("addFriend", "userID", "i3b");
        call("invite", "invitee", "i3b");
        assertEquals(6, events.received.stream().map(e -> e.get("type")).distinct().count());
        int heard = events.received.size();
        // Removal names replace the first "add" or "set" with "remove", so setGroupListener
        // becomes removeGroupListener.
        for (String name : names) raw(name.replaceFirst("add|set", "remove"));
        send("i3b", "unheard");
        assertEquals(heard, events.received.size());
    }
    @Test public void profiles() {
        ok("setSelfProfile", "nickName", "Ann");
        // me + "," makes p() send a one-item list.
        assertEquals("Ann", at("[0].nickName", "getUsersInfo", "userIDList", me + ","));
    }
    @Test public void simpleMessages() {
        group("i5g", "i5b");
        ok("sendGroupCustomMessage", "groupID", "i5g", "customData", "x");
        login("i5b");
        assertEquals("x", at("[0].customElem.data", "getGroupHistoryMessageList", "groupID", "i5g"));
    }
    @Test public void createdMessagesAndSending() {
        // The create methods return the message object directly, so the ID is read from raw's
        // result; pom.xml serves as any existing file.
        Object image = JSONPath.eval(raw("createImageMessage", p("imagePath", "pom.xml")), "$.msgID");
        ok("appendElem", "msgID", image, "elemMsgID", JSONPath.eval(raw("createTextMessage", p("text", "hi")), "$.msgID"));
        // The sent image message reports the text element appended to it.
        assertEquals("hi", at(".textElem.text", "sendMessage", "msgID", image, "receiver", "i6b"));
    }
    @Test public void unread() {
        send("i7b", "hi");
        login("i7b");
        // The unread count belongs to the recipient, so i7b logs in to see me's message.
        assertEquals(1, at("", "getTotalUnreadMessageCount"));
        ok("markC2CMessageAsRead", "userID", me);
        assertEquals(0, at("", "getTotalUnreadMessageCount"));
    }
    @Test public void revokeClear() {
        Object id = send("i8b", "oops");
        ok("revokeMessage", "msgID", id);
        assertEquals(6, at("[0].status", "findMessages", "msgIDList", id + ","));
        ok("clearC2CHistoryMessage", "userID", "i8b");
        assertEquals(0, at(".size()", "getC2CHistoryMessageList", "userID", "i8b"));
    }
    @Test public void urlsAndDownloads() throws Exception {
        Object image = at(".msgID", "sendImageMessage", "receiver", "i9b", "imagePath", "pom.xml");
        File to = File.createTempFile("img", "");
        // The three strings become Callbacks named progress, done and error.
        raw("downloadImage", p("msgID", image, "type", 0, "path", to.getPath()), "progress", "done", "error");
        // The downloaded file must have the same length as the file that was sent.
        assertEquals(new File("pom.xml").length(), to.length());
    }
    @Test public void receiveOptions() {
        ok("setC2CReceiveMessageOpt", "userIDList", "i10b,", "opt", 2);
        assertEquals(2, at("[0].c2CReceiveMessageOpt", "getC2CReceiveMessageOpt", "userIDList", "i10b,"));
    }
    @Test public void groups() {
        ok("createGroup", "groupType", "Meeting", "groupID", "i11g");
        login("i11b");
        ok("joinGroup", "groupID", "i11g");
        // The owner plus the joiner gives two online members.
        assertEquals(2, at("", "getGroupOnlineMemberCount", "groupID", "i11g"));
        login(me);
        ok("dismissGroup", "groupID", "i11g");
        // Dismissing the group as its owner leaves me in no groups.
        assertEquals(0, at(".size()", "getJoinedGroupList"));
    }
    @Test public void members() {
        group("i12g", "i12b");
        ok("inviteUserToGroup", "groupID", "i12g", "userList", "i12c,");
        ok("setGroupMemberRole", "groupID", "i12g", "userID", "i12c", "role", 300);
        ok("transferGroupOwner", "groupID", "i12g", "userID", "i12b");
        // These are the roles after the role change and the ownership transfer, in member-list
        // order.
        assertEquals("[200,400,300]", at(".memberInfoList[*].role", "getGroupMemberList", "groupID", "i12g").toString());
    }
    @Test public void groupApplications() {
        group("i13g");
        login("i13b");
        ok("joinGroup", "groupID", "i13g");
        login(me);
        // The first application is refused, so i13b must apply again before accepting it adds i13b
        // to the group.
        ok("refuseGroupApplication", "groupID", "i13g", "fromUser", "i13b");
        login("i13b");
        ok("joinGroup", "groupID", "i13g");
        login(me);
        ok("getGroupApplicationList");
        ok("acceptGroupApplication", "groupID", "i13g", "fromUser", "i13b");
        assertEquals(2, at(".memberInfoList.size()", "getGroupMemberList", "groupID", "i13g"));
    }
    @Test public void groupAttributes() {
        group("i14g");
        ok("initGroupAttributes", "groupID", "i14g", "attributes", p("a", "1"));
        assertEquals(p("a", "1"), at("", "getGroupAttributes", "groupID", "i14g"));
    }
    @Test public void conversations() {
        send("i15b", "hi");
        // C2C conversation IDs are c2c_ followed by the peer's user ID.
        String c = "c2c_i15b";
        ok("setConversationDraft", "conversationID", c, "draftText", "draft");
        assertEquals("draft", at(".draftText", "getConversation", "conversationID", c));
        ok("deleteConversation", "conversationID", c);
        // count is the page size; after the deletion the list is empty.
        assertEquals(0, at(".conversationList.size()", "getConversationList", "count", 9));
    }
    @Test public void friends() {
        befriend("i16b");
        ok("setFriendInfo", "userID", "i16b", "friendRemark", "Bee");
        assertEquals("Bee", at("[0].friendInfo.friendRemark", "getFriendsInfo", "userIDList", "i16b,"));
        ok("deleteFromFriendList", "userIDList", "i16b,");
    }
    @Test public void friendApplications() {
        ok("addFriend", "userID", "i17b");
        login("i17b");
        // me's request waits on i17b's side as an application until i17b accepts it.
        assertEquals(1, at(".friendApplicationList.size()", "getFriendApplicationList"));
        ok("acceptFriendApplication", "userID", me);
        assertEquals(me, at("[0].userID", "getFriendList"));
    }
    @Test public void blacklist() {
        ok("addToBlackList", "userIDList", "i18b,");
        assertEquals("i18b", at("[0].userID", "getBlackList"));
        ok("deleteFromBlackList", "userIDList", "i18b,");
    }
    @Test public void friendGroups() {
        befriend("i19b");
        ok("createFriendGroup", "groupName", "work");
        ok("addFriendsToFriendGroup", "groupName", "work", "userIDList", "i19b,");
        ok("renameFriendGroup", "oldName", "work", "newName", "team");
        // Renaming keeps the group's members, so i19b is found under the new name.
        assertEquals("i19b", at("[0].friendIDList[0]", "getFriendGroupList", "groupNameList", "team,"));
        ok("deleteFriendGroup", "groupNameList", "team,");
    }
    @Test public void signaling() {
        // invite returns its invite ID as data.
        Object cancelled = at("", "invite", "invitee", "i20b");
        ok("cancel", "inviteID", cancelled);
        group("i20g", "i20b");
        Object invited = at("", "inviteInGroup", "groupID", "i20g", "inviteeList", "i20b,");
        login("i20b");
        ok("accept", "inviteID", invited);
        // The cancelled invitation can no longer be rejected, and the attempt returns 8010.
        assertEquals(8010, call("reject", "inviteID", cancelled).get("code"));
    }
    @Test public void offlinePush() {
        ok("setOfflinePushConfig", "businessID", 7, "token", "tok");
        // The token is read back from the offline push manager's config.
        assertEquals("tok", V2TIMManager.getOfflinePushManager().config.getToken());
    }
    @Test public void refusals() {
        assertEquals(6017, call("revokeMessage", "msgID", "nope").get("code"));
        // Passing a single userID instead of userIDList is refused with 6017.
        assertEquals(6017, call("getUsersInfo", "userID", me).get("code"));
        group("rg");
        login("rb");
        // rb is not a member of group rg, and its send is refused with 10007.
        assertEquals(10007, call("sendGroupTextMessage", "groupID", "rg", "text", "x").get("code"));
        ok("logout");
        assertEquals(6014, call("sendC2CTextMessage", "userID", me, "text", "x").get("code"));
    }
}
