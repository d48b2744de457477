package com.tx.trtc;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Weex component that shows a video stream. The modules look it up by ref and hand its
 * TXCloudVideoView to the camera preview or to a remote user's playback.
 */
public class TXPlayView extends WXComponent<TXCloudVideoView> {
    public TXPlayView(WXSDKInstance instance) {
        super(instance);
    }

    @Override
    protected TXCloudVideoView initComponentHostView(Context context) {
        return new TXCloudVideoView(context);
    }
}
