/*
 * Checks the new-message count against the IM stub. User 19101 is seeded with a session, and the
 * client logs in as that user and connects to the IM server. A second raw socket, acting as user
 * 19102, sends 19101 a private text message. The count must then rise by exactly one from the
 * value read before the send. Teardown logs out of the app first and then out of the IM.
 */
package cn.v6.garnetro.manager.IM;

import static org.junit.Assert.assertEquals;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.fragment.IM6MsgFragmentTest;
import cn.v6.im6moudle.manager.RongYunManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The room's private-message count (RoomActivity and RoomFragment hand getNewMsgCount to the room
 * page): a message that another user sends through the IM server counts as new.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMessageLastManagerTest {
    /**
     * Set once before the class and used by the test to seed rows.
     */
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
    public void aReceivedMessageCountsAsNew() throws Exception {
        backend.state.insert("users", "uid", "19101", "rid", "29101", "alias", "私信甲", "password", "pass19101");
        backend.state.insert("sessions", "encpass", "token-19101", "uid", "19101");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "token-19101");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"19101\",\"rid\":\"29101\"}", UserBean.class));
        // an earlier test's account switch may have left a connection under way in this JVM
        RongYunManager.getInstance().logOutRongyun();
        RongYunManager.getInstance().loginRongYun();
        // The lambda returns true once connected as 19101 and null otherwise; null keeps await
        // polling.
        IM6MsgFragmentTest.await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && "19101".equals(RongIMClient.getInstance().getCurrentUserId()) ? true : null);
        // The baseline is taken after connecting, so only the message sent below should change it.
        int before = IMMessageLastManager.getInstance().getNewMsgCount();

        // An IM token for 19102 lets the raw socket connect as the sender.
        backend.state.insert("im_tokens", "token", "im-token-19102", "uid", "19102");
        // The rongcloud.server property holds host:port; splitting on the colon gives the socket's
        // host and port.
        String address = System.getProperty("rongcloud.server");
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The protocol is line-based: each request is one JSON object ended by a newline, and
            // each reply is read as one line.
            out.write(new JSONObject().put("op", "connect").put("token", "im-token-19102") + "\n");
            out.flush();
            // The connect reply is read and discarded so that the next readLine gets the send's
            // reply.
            in.readLine();
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", "private").put("targetId", "19101")
                    .put("objectName", "RC:TxtMsg").put("content", new JSONObject().put("content", "在吗").toString()) + "\n");
            out.flush();
            // Code 0 means the server took the message; delivery to 19101 is then checked through
            // the count.
            assertEquals(0, new JSONObject(in.readLine()).getInt("code"));
        }
        // Passes when await yields true, that is, once the count has reached before + 1.
        assertEquals(true, IM6MsgFragmentTest.await(
                () -> IMMessageLastManager.getInstance().getNewMsgCount() == before + 1 ? true : null));
    }
}
