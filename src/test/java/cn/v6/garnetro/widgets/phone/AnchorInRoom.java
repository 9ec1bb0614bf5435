/*
 * Logs in the anchor 10002 of room 20002 and connects a ChatSocketService to that room for the
 * tests in this package. join sets the context, token and user bean first, then starts the socket.
 * It waits until the backend counts exactly one member in the room before returning the socket,
 * and the caller is left to stop it. waitFor polls for about five seconds and asserts at the end.
 */
package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * For the legacy room dialogs' tests: the seed anchor (10002) logged in and on his room's (20002)
 * chat socket, which carries the room's commands to the backend stand-in.
 */
final class AnchorInRoom {

    static ChatSocketService join(Backend backend) throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));
        // Both result callbacks are empty because callers need the socket only to carry commands,
        // not to handle what comes back.
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        // Requiring size() == 1 means no other client may be in 20002 when join runs.
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);
        return socket;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Checks up to 500 times, idling the main looper and sleeping 10 ms between checks, then
     * asserts once more so a timeout fails inside the helper.
     */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
