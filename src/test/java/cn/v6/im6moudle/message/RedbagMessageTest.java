/*
 * Logs user 10731 in to the IM and then acts as a second user, 10732, by opening a raw socket to
 * the stub IM server, connecting with 10732's seeded token and sending one private IM6:ConchMsg to
 * 10731. The test then polls 10731's local history of the private conversation with 10732 and
 * expects the last entry to decode as a RedbagMessage carrying the envelope id from the card JSON.
 * The socket protocol is line-based JSON: each request ends with a newline and each answer is read
 * back as one line.
 */
package cn.v6.im6moudle.message;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * A conch red envelope (IM6:ConchMsg) that another user sends arrives as a RedbagMessage whose card
 * carries the envelope's id.
 */
@RunWith(RobolectricTestRunner.class)
public class RedbagMessageTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    @Test
    public void receivedConchMessageIsARedbag() throws Exception {
        backend.state.insert("users", "uid", "10731", "rid", "20731", "alias", "收红包的");
        backend.state.insert("users", "uid", "10732", "rid", "20732", "alias", "发红包的");
        // Seeds a token for the sender so that the socket connect below is accepted as 10732,
        // while the receiver logs in through the manager with a backend session.
        backend.state.insert("im_tokens", "token", "token-10732", "uid", "10732");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10731"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10731\",\"rid\":\"20731\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        await(() -> "10731".equals(RongIMClient.getInstance().getCurrentUserId()) && RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);

        // The property holds host and port as one "host:port" string, and it is split twice; any
        // other form makes the port parse or the array index fail.
        String address = System.getProperty("rongcloud.server");
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out.write(new JSONObject().put("op", "connect").put("token", "token-10732") + "\n");
            out.flush();
            // The connect answer is read and dropped so that the next readLine pairs with the
            // answer to the send.
            in.readLine();
            String card = new JSONObject().put("id", "88").put("msg", "恭喜发财").toString();
            // The content field is sent as JSON text rather than a nested object, and its own
            // content field is again a string holding the card, so the card id travels encoded
            // twice.
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", "private").put("targetId", "10731")
                    .put("objectName", "IM6:ConchMsg")
                    .put("content", new JSONObject().put("typeID", 1).put("content", card).toString()) + "\n");
            out.flush();
            // A code of 0 in the server's one-line answer is the only check that the send was
            // accepted.
            assertEquals(0, new JSONObject(in.readLine()).getInt("code"));
        }
        List<Message> messages = await(() -> {
            List<Message> history = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "10732");
            return history.isEmpty() ? null : history;
        });
        // The cast fails the test with a ClassCastException if the message was decoded as any
        // other content type.
        RedbagMessage redbag = (RedbagMessage) messages.get(messages.size() - 1).getContent();
        assertEquals("88", redbag.getDetailMessage().getId());
    }
}
