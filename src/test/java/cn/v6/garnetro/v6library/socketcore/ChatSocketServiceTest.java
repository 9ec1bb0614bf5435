/*
 * Runs one ChatSocketService for room 20001 against the Backend's chat server. It seeds a session
 * whose token contains '=', starts the service and waits until user 10001 is in the room. It then
 * pushes a type 905 message containing CR LF and '=' and checks that dispatchMsg receives it
 * unchanged. Next, a request of an unknown type sent over TcpPipeBus must be answered under the
 * same ask id with a 404 flag, and stopping the service must empty the room.
 */
package cn.v6.garnetro.v6library.socketcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;
import stubserver.SocketServer;

/**
 * The chat socket: ChatSocketService asks the backend stand-in for the room's chat address,
 * connects and logs in; a message the server pushes to the room reaches the result listener; a request sent on the bus gets the server's answer
 * under its ask id, with text that the framing must carry intact.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketServiceTest {

    @Test
    public void roomMessagesAndAnswersTravelTheSocket() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // a login token with the characters the line format must keep ('=' splits name and value)
        backend.state.insert("sessions", "encpass", "tok=en==", "uid", "10001");
        // The client reads its token from Provider, so it has to match the session row inserted
        // just above for the login to resolve to uid 10001.
        Provider.writeEncpass(ContextHolder.getContext(), "tok=en==");

        // Socket callbacks may run off the test thread, so the collected messages go into a
        // CopyOnWriteArrayList.
        List<String> dispatched = new CopyOnWriteArrayList<>();
        ChatSocketService service = new ChatSocketService("20001", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
                dispatched.add(socketMessage);
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        service.start();
        waitFor(() -> backend.chat.inRoom("20001").size() == 1);
        assertEquals("10001", backend.chat.inRoom("20001").get(0).uid);

        // The text holds CR LF plus a fragment that looks like name=value, and neither may be
        // taken as a new line or a new field.
        Map<String, Object> line = Collections.singletonMap("m", "你好\r\ncontent=不是新的一行");
        backend.chat.toRoom("20001", SocketServer.message(905, line));
        waitFor(() -> pushed(dispatched, 905) != null);
        assertEquals("你好\r\ncontent=不是新的一行", pushed(dispatched, 905).getJSONObject("content").getString("m"));

        List<TcpResponse> answers = new CopyOnWriteArrayList<>();
        TcpRequestConverter<Object> converter = new TcpRequestConverter<Object>() {
            @Override
            public TcpRequest convert(Bundle data) {
                try {
                    // The server does not know this type, so its answer carries flag 404 and
                    // "unknown message" followed by the type text.
                    return new TcpRequest(generateCommand(new JSONObject().put("t", "no_such=消息")));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        };
        // The subscription is kept so it can be disposed before the service stops.
        Disposable answer = TcpPipeBus.getInstance().sendTcpCmd(converter).subscribe(answers::add);
        waitFor(() -> answers.size() == 1);
        assertEquals(converter.getAskId(), answers.get(0).getAskId());
        JSONObject content = new JSONObject(answers.get(0).getContent());
        assertEquals("404", content.getString("flag"));
        assertEquals("unknown message no_such=消息", content.getString("content"));

        answer.dispose();
        service.stop();
        // The room empties only once the service has really disconnected from the chat server.
        waitFor(() -> backend.chat.inRoom("20001").isEmpty());
    }

    /** the dispatched message of that typeID (the server may push others, e.g. at login) */
    private interface Condition {
        /**
         * Allowed to throw so that conditions can parse JSON inline; waitFor passes any such
         * exception on.
         */
        boolean holds() throws Exception;
    }

    /**
     * Parses every dispatched string and returns the first one whose typeID matches, or null if
     * none does yet; optInt reads a missing typeID as 0.
     */
    private static JSONObject pushed(List<String> dispatched, int typeId) throws JSONException {
        for (String message : dispatched) {
            JSONObject json = new JSONObject(message);
            if (json.optInt("typeID") == typeId) {
                return json;
            }
        }
        return null;
    }

    private static void waitFor(Condition condition) throws Exception {
        // Up to 500 rounds, about five seconds, idling the main looper each time; the final
        // assertTrue checks once more, so a timeout fails the test.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
