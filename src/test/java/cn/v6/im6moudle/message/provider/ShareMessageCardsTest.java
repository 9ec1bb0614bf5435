/*
 * Logs user 17061 in to the IM, then injects four messages from 17062 through the stub IM server's
 * socket protocol, one for each card type: friend application, mini video share, dynamic share and
 * centre share. Once all four are in local history, it opens the chat with 17062 through
 * IM6IntentUtils, builds the started ConversationActivity from the recorded intent and checks each
 * adapter row for its card's text or views. The send helper opens a fresh socket for every
 * message, so each one is its own connect-and-send exchange.
 */
package cn.v6.im6moudle.message.provider;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.example.im6moudle.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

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

import stubserver.Backend;

/**
 * The message cards in a chat: a friend application, a shared mini video, a shared dynamic and a
 * centred activity share that another user sends through the IM server each show as their card.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMessageCardsTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        RongIM.getInstance().setSendMessageListener(null); // the chat's check of the sender outlives it
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    @Test
    public void eachMessageShowsAsItsCard() throws Exception {
        backend.state.insert("users", "uid", "17061", "rid", "27061", "alias", "收卡片的");
        backend.state.insert("users", "uid", "17062", "rid", "27062", "alias", "发卡片的");
        // Logging out first drops any connection left from before, so the connected status awaited
        // below is reached by this login.
        RongYunManager.getInstance().logOutRongyun();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("17061"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"17061\",\"rid\":\"27061\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);
        send(new JSONObject().put("objectName", "IM6:FriendApplyMsg").put("content", new JSONObject()
                .put("uid", "17062").put("tm", "1766000001").put("message", "发卡片的 想加你为好友")));
        send(new JSONObject().put("objectName", "IM6:ShareMiniVideoMsg").put("content", new JSONObject()
                .put("vid", "501").put("title", "跳舞的小视频").put("picurl", "")));
        send(new JSONObject().put("objectName", "IM6:ShareDynamicMsg").put("content", new JSONObject()
                .put("id", "601").put("uid", "17062").put("alias", "发卡片的").put("msg", "今天的动态").put("tag", 0)));
        send(new JSONObject().put("objectName", "IM6:CenterShareMsg").put("content", new JSONObject()
                .put("title", "新年活动").put("desc", "点进来领奖").put("imageUrl", "").put("linkType", "2")));
        // Four is the exact count expected; waiting for it keeps the chat from opening while only
        // part of the history is stored.
        await(() -> RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "17062").size() == 4 ? true : null);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // This only records the start; the intent is taken back from the list activity's shadow
        // and used to build the chat.
        IM6IntentUtils.startIM6Conversation(list, true, "17062", "发卡片的", null);
        ActivityController<ConversationActivity> controller =
                Robolectric.buildActivity(ConversationActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ListView messages = await(() -> controller.get().conversationFragment.getMessageListView());
        // Rows are then read by position, expected in send order: 0 the application, 1 the video,
        // 2 the dynamic, 3 the centre share.
        await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 4 ? true : null);
        View apply = messages.getAdapter().getView(0, null, messages);
        assertTrue(texts(apply).contains("发卡片的 想加你为好友"));
        // A received application must offer its agree button.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_agree_apply).getVisibility());
        View video = messages.getAdapter().getView(1, null, messages);
        assertEquals("跳舞的小视频", ((android.widget.TextView) video.findViewById(R.id.tv_video_title_text)).getText().toString());
        View dynamic = messages.getAdapter().getView(2, null, messages);
        assertTrue(texts(dynamic), texts(dynamic).contains("今天的动态"));
        View center = messages.getAdapter().getView(3, null, messages);
        assertTrue(texts(center), texts(center).contains("新年活动") && texts(center).contains("点进来领奖"));
        controller.pause().stop().destroy();
    }

    /** a message of 17062 to the logged-in user 17061, through the IM server */
    private static void send(JSONObject message) throws Exception {
        // Inserted again on every call, so the four sends leave four identical token rows; the
        // connect only needs the token to be found.
        backend.state.insert("im_tokens", "token", "token-17062", "uid", "17062");
        String address = System.getProperty("rongcloud.server");
        // The address must be a "host:port" string, split once for the host and once for the port.
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out.write(new JSONObject().put("op", "connect").put("token", "token-17062") + "\n");
            out.flush();
            // The connect reply is consumed unchecked so that the next line read is the reply to
            // the send.
            in.readLine();
            // seq stays 1 because each socket carries exactly one send, and content is passed as
            // JSON text built from the nested object.
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", "private").put("targetId", "17061")
                    .put("objectName", message.getString("objectName"))
                    .put("content", message.getJSONObject("content").toString()) + "\n");
            out.flush();
            // A code of 0 is the only check that the server accepted the message.
            assertEquals(0, new JSONObject(in.readLine()).getInt("code"));
        }
    }
}
