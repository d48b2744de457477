// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMSoundElem extends V2TIMElem {
    public String path;
    public int duration;
    public void getUrl(V2TIMValueCallback<String> cb) { url(path, cb); }
    public void downloadSound(String to, V2TIMDownloadCallback cb) { download(path, to, cb); }
}
