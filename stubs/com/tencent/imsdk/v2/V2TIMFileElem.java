// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMFileElem extends V2TIMElem {
    public String path, fileName;
    public void getUrl(V2TIMValueCallback<String> cb) { url(path, cb); }
    public void downloadFile(String to, V2TIMDownloadCallback cb) { download(path, to, cb); }
}
