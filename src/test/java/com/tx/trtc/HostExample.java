/*
 * Runs Weex modules and TXPlayView components under Robolectric without a Weex runtime.
 * newInstance gives a WXSDKInstance backed by an activity that has been set up, module builds a
 * module by reflection and binds it to that instance, and component registers views by ref. call
 * invokes a @JSMethod with converted arguments, and Callback records the results. The run test
 * feeds these helpers from a JSON call list, while the other test classes use them directly.
 */
package com.tx.trtc;

import android.app.Activity;
import com.alibaba.fastjson.*;
import com.taobao.weex.*;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

/** The start: plays Weex's part, running a JSON call list (-Dcalls=FILE, default example/calls.json). */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Keeps every result a module reports. invoke and invokeAndKeepAlive act alike, and data that
     * does not convert to a JSON object fails the cast.
     */
    public static class Callback implements JSCallback {
        public final String name;
        public final List<JSONObject> received = new ArrayList<>();

        public Callback(String name) { this.name = name; }

        @Override
        public void invoke(Object data) { invokeAndKeepAlive(data); }

        @Override
        public void invokeAndKeepAlive(Object data) {
            System.out.println(name + " <- " + JSON.toJSONString(data));
            received.add((JSONObject) JSON.toJSON(data));
        }

        public JSONObject last() { return received.isEmpty() ? null : received.get(received.size() - 1); }
    }

    public static WXSDKInstance newInstance() {
        return new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Uses the no-argument constructor of com.tx.trtc.<name>, so each call yields a fresh module.
     */
    public static <T extends WXModule> T module(WXSDKInstance instance, String name) throws Exception {
        @SuppressWarnings("unchecked")
        T module = (T) Class.forName("com.tx.trtc." + name).getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = instance;
        return module;
    }

    /**
     * With create set to false the ref exists before its view does, so a test can bind a module to
     * it and call createView later.
     */
    public static TXPlayView component(WXSDKInstance instance, String ref, boolean create) {
        TXPlayView view = new TXPlayView(instance);
        WXSDKManager.getInstance().getWXRenderManager().registerComponent(instance.getInstanceId(), ref, view);
        if (create) view.createView();
        return view;
    }

    public static Object call(Object module, String method, Object... args) throws Exception {
        for (Method m : module.getClass().getMethods()) {
            // The first public method that matches the name, the @JSMethod annotation and the
            // argument count wins; if none matches, the loop ends in NoSuchMethodException.
            if (!m.getName().equals(method) || !m.isAnnotationPresent(JSMethod.class) || m.getParameterCount() != args.length) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                if (types[i] == JSCallback.class) {
                    // A String becomes a recording Callback with that name; other values, such as
                    // an existing Callback, pass through unchanged.
                    values[i] = args[i] instanceof String ? new Callback((String) args[i]) : args[i];
                } else if (args[i] != null) {
                    // Other non-null values reach the parameter type through a fastjson round
                    // trip, and a null argument stays null.
                    values[i] = JSON.parseObject(JSON.toJSONString(args[i]), types[i]);
                }
            }
            Object result = m.invoke(module, values);
            // Runs the work posted to the main looper, so posted callbacks have fired before the
            // caller checks them.
            ShadowLooper.idleMainLooper();
            return result;
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void run() throws Exception {
        WXSDKInstance instance = newInstance();
        Map<String, Object> modules = new HashMap<>();
        String file = System.getProperty("calls", "example/calls.json");
        for (Object item : JSON.parseArray(Files.readString(Path.of(file)))) {
            JSONObject c = (JSONObject) item;
            if (c.containsKey("component")) {
                component(instance, c.getString("ref"), true);
                continue;
            }
            String name = c.getString("module");
            // One module per name serves the whole list, unlike the test helpers, which build a
            // new module on every call.
            if (!modules.containsKey(name)) modules.put(name, module(instance, name));
            Object result = call(modules.get(name), c.getString("method"), c.getJSONArray("args").toArray());
            System.out.println(name + "." + c.getString("method") + " -> " + JSON.toJSONString(result));
        }
    }
}
