package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.voicechat.InitVoiceManager;
import cn.v6.voicechat.R;
import cn.v6.voicechat.VoiceChat;
import cn.v6.voicechat.rongcloud.listener.MyReceiveMessageListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderDisposeActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** The voice IM login connects the actor under the voice sid; a new order sent to them opens the order prompt. */
    @Test
    public void voiceImLoginShowsANewOrder() throws Exception {
        login("10002");
        Application app = RuntimeEnvironment.getApplication();
        InitVoiceManager.getInstance().init(app);
        // the IM kit keeps one receive listener, and the IM6 module's (set when an earlier test's login
        // started that module) would stand in the voice module's place
        RongYunManager.getInstance().init(app);
        try {
            showsANewOrder(app);
        } finally {
            VoiceChat.getInstance().logout(); // the IM client is one for the whole run
            InitVoiceManager.getInstance().destroy(app);
        }
    }

    static void showsANewOrder(Application app) throws Exception {
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                // an earlier test's connection may still be up: wait for the actor's own
                && "30002".equals(RongIMClient.getInstance().getCurrentUserId()) ? true : null);
        // set once the actor is connected, so that no IM6 start of the login before can take it back
        RongIM.getInstance().setOnReceiveMessageListener(new MyReceiveMessageListener());

        backend.state.insert("im_tokens", "token", "voice-order-test-30001", "uid", "30001");
        String[] server = System.getProperty(RongIMClient.SERVER_PROPERTY).split(":");
        try (Socket socket = new Socket(server[0], Integer.parseInt(server[1]))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
            out.write(new JSONObject().put("op", "connect").put("token", "voice-order-test-30001") + "\n");
            out.flush();
            in.readLine();
            JSONObject order = new JSONObject().put("orderid", 1).put("skill", "唱歌").put("btm", 1900000000L)
                    .put("hour", 2).put("sid", "30001").put("tsid", "30002").put("operatorUserName", "六间房用户");
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", "private").put("targetId", "30002")
                    .put("objectName", "6CN:Order").put("content", new JSONObject().put("ordernum", 1).put("order", order).toString())
                    + "\n");
            out.flush();
            assertEquals(0, new JSONObject(in.readLine()).getInt("code"));
        }
        Intent prompt = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(OrderDisposeActivity.class.getName(), prompt.getComponent().getClassName());
        OrderDisposeActivity screen = Robolectric.buildActivity(OrderDisposeActivity.class, prompt).setup().get();
        assertEquals("六间房用户", text(screen, R.id.order_user_name));
        assertEquals("唱歌", text(screen, R.id.voice_actor_skill_content));
    }
}
