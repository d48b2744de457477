// IM SDK stand-in.
package com.tencent.imsdk.v2;
import java.util.*;
// origin, thumb and large: the one file
public class V2TIMImageElem extends V2TIMElem {
    public String path;
    public List<V2TIMImage> getImageList() { return List.of(new V2TIMImage(0), new V2TIMImage(1), new V2TIMImage(2)); }
    public class V2TIMImage {
        final int type;
        V2TIMImage(int t) { type = t; }
        public int getType() { return type; }
        public String getUrl() { return url(path); }
        public void downloadImage(String to, V2TIMDownloadCallback cb) { download(path, to, cb); }
    }
}
