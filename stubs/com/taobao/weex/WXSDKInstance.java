// Weex SDK stand-in (the host program).
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private static int count;
    private final Context context;
    private final String instanceId = String.valueOf(++count);
    private ComponentObserver componentObserver;

    public WXSDKInstance(Context context) { this.context = context; }
    public Context getContext() { return context; }
    public String getInstanceId() { return instanceId; }
    public void setComponentObserver(ComponentObserver observer) { componentObserver = observer; }
    public ComponentObserver getComponentObserver() { return componentObserver; }
}
