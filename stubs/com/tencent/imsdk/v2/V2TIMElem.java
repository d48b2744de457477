// IM SDK stand-in: a chain of elements; a sent file has a URL, and downloading copies it.
package com.tencent.imsdk.v2;
import java.io.*;
import java.nio.file.*;
public class V2TIMElem {
    public V2TIMElem nextElem;
    V2TIMMessage msg;
    public void appendElem(V2TIMElem e) { if (nextElem != null) nextElem.appendElem(e); else { nextElem = e; e.msg = msg; } }
    String url(String path) { return path == null || msg.status != 2 ? null : "https://im.invalid/" + msg.msgID + "/" + new File(path).getName(); }
    void url(String path, V2TIMValueCallback<String> cb) { var u = url(path); if (u == null) cb.onError(6017, "message not sent"); else cb.onSuccess(u); }
    /**
     * Copies the local file at the sender's path instead of fetching it from the server, and
     * reports progress only once, at full size.
     */
    void download(String from, String to, V2TIMDownloadCallback cb) {
        try {
            if (url(from) == null) throw new IOException("message not sent");
            long n = Files.size(Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING));
            cb.onProgress(new V2ProgressInfo(n, n));
            cb.onSuccess();
        } catch (Exception e) { cb.onError(6017, e.toString()); }
    }
    public static class V2ProgressInfo {
        public long currentSize, totalSize;
        public V2ProgressInfo(long c, long t) { currentSize = c; totalSize = t; }
    }
}
