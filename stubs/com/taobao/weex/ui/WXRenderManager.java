// Weex SDK stand-in (the host program).
package com.taobao.weex.ui;

import com.taobao.weex.ui.component.WXComponent;
import java.util.*;

public class WXRenderManager {
    private final Map<String, WXComponent> components = new HashMap<>();

    public void registerComponent(String instanceId, String ref, WXComponent component) {
        components.put(instanceId + "/" + ref, component);
    }

    public WXComponent getWXComponent(String instanceId, String ref) {
        return components.get(instanceId + "/" + ref);
    }
}
