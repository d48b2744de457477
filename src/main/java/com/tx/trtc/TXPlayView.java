package com.tx.trtc;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.rtmp.ui.TXCloudVideoView;

/** Weex component: the modules show the camera preview or a remote stream in its view. */
public class TXPlayView extends WXComponent<TXCloudVideoView> {
    public TXPlayView(WXSDKInstance instance) {
        super(instance);
    }

    @Override
    protected TXCloudVideoView initComponentHostView(Context context) {
        return new TXCloudVideoView(context);
    }
}
