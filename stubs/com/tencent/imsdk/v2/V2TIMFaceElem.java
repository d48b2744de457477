// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFaceElem extends V2TIMElem {
    public int index;
    public byte[] data;
}
