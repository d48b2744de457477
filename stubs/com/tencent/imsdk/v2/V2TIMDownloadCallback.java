// IM SDK stand-in.
package com.tencent.imsdk.v2;
public interface V2TIMDownloadCallback {
    void onProgress(V2TIMElem.V2ProgressInfo info);
    void onSuccess();
    void onError(int code, String desc);
}
