// IM SDK stand-in: keeps the config it is given.
package com.tencent.imsdk.v2;
public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager I = new V2TIMOfflinePushManager();
    public V2TIMOfflinePushConfig config;
    public void setOfflinePushConfig(V2TIMOfflinePushConfig c, V2TIMCallback cb) { Srv.run(cb, () -> config = c); }
}
