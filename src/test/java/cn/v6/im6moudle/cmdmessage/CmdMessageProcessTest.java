/*
 * Checks the live path of a private message into the hall. User 10951 opens HallActivity, and the
 * test waits until his IM connection reports CONNECTED. The test then acts as 10952 over a raw
 * socket to the IM server named by the system property rongcloud.server. It sends one
 * line-delimited JSON connect, then one send, reading lines until the send's ack. The popup must
 * then be a showing NewMessageDialog carrying the text, and tapping it must start an activity
 * whose data names 10952. The order matters: the message is sent only after the hall is connected,
 * so it arrives while the hall is open.
 */
package cn.v6.im6moudle.cmdmessage;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.dialog.NewMessageDialog;
import cn.v6.im6moudle.manager.RongYunManager;

import com.example.im6moudle.R;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

/**
 * The new-message popup: a message that another user sends reaches the hall of the user, logged in,
 * as the server's command 116 and pops up with its text; tapping it opens the chat with the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class CmdMessageProcessTest {
    /**
     * Started once for the class in startBackend; the test adds its users and token to its state.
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
    public void aMessageFromAnotherUserPopsUpInTheHall() throws Exception {
        // The hall's own page reads coin6 and wealth, so the user row carries them as 0.
        backend.state.insert("users", "uid", "10951", "rid", "20951", "alias", "在大厅的", "coin6", "0", "wealth", "0");
        backend.state.insert("users", "uid", "10952", "rid", "20952", "alias", "发消息的");
        // Maps the token the socket sends in its connect op to 10952, the sender.
        backend.state.insert("im_tokens", "token", "token-10952", "uid", "10952");
        // Drops any IM connection left from earlier, before the session of 10951 is written, so
        // the hall connects as him.
        RongYunManager.getInstance().logOutRongyun();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10951"));
        // as the login keeps it: the hall's me page shows the six-coins, the wealth and their ranks
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10951\",\"rid\":\"20951\",\"coin6\":\"0\",\"wealth\":\"0\",\"coin6rank\":\"0\",\"coin6late\":\"0\",\"coinstep\":\"0\",\"wealthrank\":\"0\",\"wealtlate\":\"0\",\"wealthstep\":\"0\"}", UserBean.class));
        // setup() drives create, start and resume, so the hall's own code opens the IM connection
        // that the test then waits for.
        ActivityController<HallActivity> controller = Robolectric.buildActivity(HallActivity.class).setup();
        HallActivity hall = controller.get();
        // Returns true only once CONNECTED, otherwise null, so await keeps idling the looper while
        // the connection completes.
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);

        String address = System.getProperty("rongcloud.server");
        // The property is split at ':' into host and port; a value without a port fails here
        // before anything is sent.
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            // Explicit UTF-8 on both streams keeps the Chinese message text intact on the wire.
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Each request is one JSON object ended by a newline, and the server answers line by
            // line.
            out.write(new JSONObject().put("op", "connect").put("token", "token-10952") + "\n");
            out.flush();
            // The connect's reply is read and dropped, so the next read belongs to what follows
            // the send.
            in.readLine();
            // A private text message to 10951 with seq 1. Its content field is itself a JSON
            // object serialized to a string, holding the text under "content".
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", "private").put("targetId", "10951")
                    .put("objectName", "RC:TxtMsg").put("content", new JSONObject().put("content", "下播了吗").toString()) + "\n");
            out.flush();
            JSONObject answer = new JSONObject(in.readLine());
            while (!"ack".equals(answer.optString("op"))) { // what was kept for him comes first
                answer = new JSONObject(in.readLine());
            }
            // The test requires code 0 in the ack before it looks for the popup.
            assertEquals(0, answer.getInt("code"));
        }

        // Yields the dialog only when the newest dialog is a NewMessageDialog and is showing;
        // anything else yields null and the poll goes on.
        Dialog popup = await(() -> ShadowDialog.getLatestDialog() instanceof NewMessageDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals("下播了吗", ((TextView) popup.findViewById(R.id.tv_new_message_content)).getText().toString());
        // Tapping the dialog's root is what starts the chat.
        popup.findViewById(R.id.new_message_root).performClick();
        // Robolectric records started activities without launching them; this returns and removes
        // the next recorded intent.
        Intent chat = shadowOf(hall).getNextStartedActivity();
        // String.valueOf turns missing data into "null", so the failure message shows what was
        // started.
        assertTrue(String.valueOf(chat.getData()), String.valueOf(chat.getData()).contains("targetId=10952"));
        // Ends the hall's lifecycle so it does not keep running into the next test.
        controller.pause().stop().destroy();
    }
}
