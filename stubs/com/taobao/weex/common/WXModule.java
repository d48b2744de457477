// Stand-in for the Weex SDK (the host program): a module gets the instance that hosts it.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
