/*
 * Checks the bridge parsing without a WebView. ZkyJsBridgeApiImpl turns an action name and its
 * JSON data into a CallZkyApiDataBean and passes both to its listener. JsBridge checks a prompt
 * message against the APIs registered under a clz name, then invokes the matching method on a
 * given implementation and returns what it returns. Each listener overrides only the callback its
 * case needs, which shows which callback an action reaches.
 */
package com.quasanex.game.ui.webview.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quasanex.game.ui.webview.bean.ReqNgApiNodeDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The calls of a page on zkyJsHandle and, through prompt(), on JSBridge reach their handlers. */
@RunWith(RobolectricTestRunner.class)
public class ZkyJsBridgeApiImplTest {

    @Test
    public void zkyActionsReachThePageOrTheDialog() {
        // Collects the action and its data in call order, two entries per call.
        final List<Object> page = new ArrayList<>();
        IZkyJsBridgeApi zky = new ZkyJsBridgeApiImpl(new ZkyJsBridgeApiImpl.IZkyJsParseApiListener() {
            @Override
            public void onZkyAction(String action, ZkyJsBridgeApiImpl.CallZkyApiDataBean data) {
                page.add(action);
                page.add(data);
            }
        });
        // The data's from and params fields are parsed into the bean, with params as a string
        // array.
        zky.actionToZkyFunc(IZkyJsBridgeApi.JS_FUNC_ACTION_GAMELIST, "{\"from\":\"topic\",\"params\":[\"RPG\",\"12\"]}");
        assertEquals("actGameList", page.get(0));
        ZkyJsBridgeApiImpl.CallZkyApiDataBean data = (ZkyJsBridgeApiImpl.CallZkyApiDataBean) page.get(1);
        assertEquals("topic", data.getFrom());
        assertArrayEquals(new String[]{"RPG", "12"}, data.getParams());
        zky.actionToZkyFunc("actClose", "not json");
        assertEquals("actClose", page.get(2));
        // Data that is not JSON still reaches the listener, with null in place of the bean.
        assertNull(page.get(3));

        final String[] session = new String[1];
        new ZkyJsBridgeApiImpl(new ZkyJsBridgeApiImpl.IZkyJsParseApiListener() {
            @Override
            public void onCallZkyApi(String action, ZkyJsBridgeApiImpl.CallZkyApiDataBean bean) {
                session[0] = action + ":" + bean.getParams()[0];
            }
        }).actionToZkyFunc(IZkyJsBridgeApi.JS_FUNC_ACTION_H5_ARGIS_RESULT, "{\"params\":[\"s-1\"]}");
        // For example, action actH5AegisChallengeSucc with params [s-1] gives
        // actH5AegisChallengeSucc:s-1.
        assertEquals("actH5AegisChallengeSucc:s-1", session[0]);
    }

    @Test
    public void ngPromptCallsAreCheckedAndDispatched() {
        final List<String> calls = new ArrayList<>();
        // The implementation records login's argument and returns a fixed account answer, so
        // dispatch can be checked on its own.
        INgJsBridgeApi api = new INgJsBridgeApi() {
            @Override
            public void openWindow(String url, String normal, String target, String forward, String options) {
            }

            @Override
            public void login(String param) {
                calls.add(param);
            }

            @Override
            public Object getAccountInfo() {
                return "{\"result\":false}";
            }
        };
        JsBridge bridge = JsBridge.getInstance();
        // Registered under zkyClient, so only messages with that clz are verified against
        // INgJsBridgeApi.
        bridge.registerApi("zkyClient", INgJsBridgeApi.class);
        // A message naming another clz gives null.
        assertNull(bridge.verifyJsBridgeApi("{\"clz\":\"other\",\"method\":\"login\"}"));
        // Text that is not JSON, such as a plain alert, also gives null.
        assertNull(bridge.verifyJsBridgeApi("alert"));
        ReqNgApiNodeDataBean account = bridge.verifyJsBridgeApi("{\"clz\":\"zkyClient\",\"method\":\"getAccountInfo\"}");
        // invokeNative returns the invoked method's return value unchanged.
        assertEquals("{\"result\":false}", bridge.invokeNative(api, account));
        ReqNgApiNodeDataBean login = bridge.verifyJsBridgeApi("{\"clz\":\"zkyClient\",\"method\":\"login\",\"args\":{\"callbackId\":\"7\"}}");
        // login returns void, so invokeNative gives null.
        assertNull(bridge.invokeNative(api, login));
        // The args object reaches login as a JSON string.
        assertEquals("{\"callbackId\":\"7\"}", calls.get(0));
    }
}
