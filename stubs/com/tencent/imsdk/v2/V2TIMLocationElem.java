// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMLocationElem extends V2TIMElem {
    public String desc;
    public double longitude, latitude;
}
