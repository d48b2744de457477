// IM SDK stand-in: a message as the logged-in user sees it.
package com.tencent.imsdk.v2;
import java.util.*;
public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public String msgID = "msg-" + ++Srv.seq, sender = Srv.me, groupID;
    public long timestamp = Srv.now();
    public int status = 1, elemType, priority;
    public List<String> groupAtUserList;
    String receiver;
    V2TIMElem elem;
    final Set<String> to = new HashSet<>(), readBy = new HashSet<>(), deletedFor = new HashSet<>();
    V2TIMMessage(int type, V2TIMElem e) { elemType = type; elem = e; e.msg = this; }
    <T> T el(Class<T> c) { for (var e = elem; e != null; e = e.nextElem) if (c.isInstance(e)) return c.cast(e); return null; }
    String conv() { return groupID != null ? "group_" + groupID : "c2c_" + getUserID(); }
    public String getMsgID() { return msgID; }
    public String getNickName() { return Srv.user(sender).nickName; }
    public String getFaceUrl() { return Srv.user(sender).faceUrl; }
    public String getUserID() { return groupID != null ? null : isSelf() ? receiver : sender; }
    public int getElemType() { return elemType; }
    public boolean isSelf() { return Objects.equals(sender, Srv.me); }
    public boolean isRead() { return isSelf() || readBy.contains(Srv.me); }
    public V2TIMTextElem getTextElem() { return el(V2TIMTextElem.class); }
    public V2TIMCustomElem getCustomElem() { return el(V2TIMCustomElem.class); }
    public V2TIMImageElem getImageElem() { return el(V2TIMImageElem.class); }
    public V2TIMSoundElem getSoundElem() { return el(V2TIMSoundElem.class); }
    public V2TIMVideoElem getVideoElem() { return el(V2TIMVideoElem.class); }
    public V2TIMFileElem getFileElem() { return el(V2TIMFileElem.class); }
    public V2TIMLocationElem getLocationElem() { return el(V2TIMLocationElem.class); }
    public V2TIMFaceElem getFaceElem() { return el(V2TIMFaceElem.class); }
    public V2TIMMergerElem getMergerElem() { return el(V2TIMMergerElem.class); }
}
