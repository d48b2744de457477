// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMCustomElem extends V2TIMElem {
    public byte[] data, extension;
    public String description;
}
