// Stand-in for the Weex SDK (the host program): the process-wide manager.
package com.taobao.weex;

import com.taobao.weex.ui.WXRenderManager;

public class WXSDKManager {
    private static final WXSDKManager instance = new WXSDKManager();
    private final WXRenderManager renderManager = new WXRenderManager();

    public static WXSDKManager getInstance() { return instance; }
    public WXRenderManager getWXRenderManager() { return renderManager; }
}
