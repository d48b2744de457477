// Weex SDK stand-in (the host program).
package com.taobao.weex;

import com.taobao.weex.ui.WXRenderManager;

public class WXSDKManager {
    private static final WXSDKManager instance = new WXSDKManager();
    private final WXRenderManager renderManager = new WXRenderManager();

    public static WXSDKManager getInstance() { return instance; }
    public WXRenderManager getWXRenderManager() { return renderManager; }
}
