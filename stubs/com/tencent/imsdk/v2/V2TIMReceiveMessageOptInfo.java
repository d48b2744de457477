// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMReceiveMessageOptInfo {
    public String userID;
    public int c2CReceiveMessageOpt;
    V2TIMReceiveMessageOptInfo(String id) { userID = id; c2CReceiveMessageOpt = Srv.<Integer>m(Srv.me, "opt").getOrDefault("c2c_" + id, 0); }
}
