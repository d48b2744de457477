// IM SDK stand-in.
package com.tencent.imsdk.v2;
public class V2TIMVideoElem extends V2TIMElem {
    public String videoPath, videoType, snapshotPath;
    public int duration;
    public void getVideoUrl(V2TIMValueCallback<String> cb) { url(videoPath, cb); }
    public void downloadVideo(String to, V2TIMDownloadCallback cb) { download(videoPath, to, cb); }
    public void downloadSnapshot(String to, V2TIMDownloadCallback cb) { download(snapshotPath, to, cb); }
}
