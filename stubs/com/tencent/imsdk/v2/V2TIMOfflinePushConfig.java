// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMOfflinePushConfig {
    public long businessID;
    public String token;
    public V2TIMOfflinePushConfig(long id, String t) { businessID = id; token = t; }
    public String getToken() { return token; }
}
