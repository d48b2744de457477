// Stand-in for the Weex SDK (the host program): a JavaScript function handed to a module.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
