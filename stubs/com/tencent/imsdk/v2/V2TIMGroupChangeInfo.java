// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMGroupChangeInfo {
    public int type;
    public String value;
    V2TIMGroupChangeInfo(int t, String v) { type = t; value = v; }
}
