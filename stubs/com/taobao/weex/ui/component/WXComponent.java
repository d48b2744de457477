// Weex SDK stand-in (the host program).
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import com.taobao.weex.*;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private T hostView;

    public WXComponent(WXSDKInstance instance) { this.instance = instance; }

    protected abstract T initComponentHostView(Context context);

    /**
     * Only builds the host view and notifies the observer, unlike the fuller Weex setup.
     */
    public void createView() {
        hostView = initComponentHostView(instance.getContext());
        ComponentObserver observer = instance.getComponentObserver();
        if (observer != null) {
            observer.onViewCreated(this, hostView);
        }
    }

    public WXSDKInstance getInstance() { return instance; }
    public T getHostView() { return hostView; }
}
