/*
 * Checks that the half-screen strangers' list shows only a message from a non-friend, and that
 * tapping its row starts HalfConversationActivity for that sender. The test seeds three users in
 * the backend, with a two-way friendship between 17041 and 17043. It logs 17041 in to the app and
 * the IM, then has 17042 and 17043 each send a text over a raw socket to the IM server. It waits
 * until both private conversations exist before it builds the activity. The backend is started
 * once and shared by the class, and the after hook logs out so the next test starts without a
 * session.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.findList;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;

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
 * The half-screen list of the strangers' conversations: a stranger's message is listed there, a
 * friend's is not, and a row opens the half-screen chat.
 */
@RunWith(RobolectricTestRunner.class)
public class HalfStrangerCollectionListActivityTest {
    /**
     * Started once per class in startBackend; every test fills its state tables with the rows it
     * needs.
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
    public void strangersMessageIsListedAndOpensTheHalfChat() throws Exception {
        // 17041 is the logged-in user, and 17042 and 17043 are the two senders.
        backend.state.insert("users", "uid", "17041", "rid", "27041", "alias", "我");
        backend.state.insert("users", "uid", "17042", "rid", "27042", "alias", "陌生人");
        backend.state.insert("users", "uid", "17043", "rid", "27043", "alias", "好友");
        // The friendship is stored in both directions, which leaves 17042 as the only stranger.
        backend.state.insert("im_friends", "uid", "17041", "fuid", "17043");
        backend.state.insert("im_friends", "uid", "17043", "fuid", "17041");
        // The IM is logged out before the login, so loginRongYun starts from a disconnected client
        // and not from a connection an earlier test left behind.
        RongYunManager.getInstance().logOutRongyun();
        // The new session's encpass is stored in the app, so the app's requests run as 17041.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("17041"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"17041\",\"rid\":\"27041\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        // Wait until the relationship manager knows 17043 as a friend; otherwise the friend's
        // conversation could still count as a stranger's when the list loads.
        await(() -> UserRelationshipManager.getInstance().isFriend("17043") ? true : null);
        // One message comes from the stranger and one from the friend, so the list is expected to
        // drop exactly one of them.
        send("17042", "你好, 交个朋友");
        send("17043", "今晚来我直播间");
        // Both conversations must be in the IM client before the page opens, so a count of 1 below
        // comes from the page's filtering and not from a message still in transit.
        await(() -> RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).size() == 2 ? true : null);

        ActivityController<HalfStrangerCollectionListActivity> controller =
                Robolectric.buildActivity(HalfStrangerCollectionListActivity.class).setup();
        HalfStrangerCollectionListActivity page = controller.get();
        // await returns the ListView once findList finds one inside the container.
        ListView list = await(() -> findList(page.findViewById(com.example.im6moudle.R.id.conversation_list_container)));
        // One row is expected: the friend 17043's conversation is filtered out.
        await(() -> list.getAdapter().getCount() == 1 ? true : null);
        // getView with no recycled view builds a fresh row for position 0, and texts gathers its
        // text.
        String row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("你好, 交个朋友"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric records the started intent instead of launching it, so the target can be
        // checked here.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(HalfConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's target goes in the intent's URI as a query parameter and must be the stranger
        // 17042.
        assertEquals("17042", chat.getData().getQueryParameter("targetId"));
        // Tears the activity down so it does not outlive this test.
        controller.pause().stop().destroy();
    }

    /** a text message from uid to the logged-in user 17041, through the IM server */
    private static void send(String uid, String text) throws Exception {
        // The token row maps "token-<uid>" to uid, so the IM server accepts the connect below as
        // that user.
        backend.state.insert("im_tokens", "token", "token-" + uid, "uid", uid);
        String address = System.getProperty("rongcloud.server");
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The protocol uses one JSON object per line, and connect must come first.
            out.write(new JSONObject().put("op", "connect").put("token", "token-" + uid) + "\n");
            out.flush();
            // The connect reply is read and dropped, so the next readLine gets the reply to the
            // send.
            in.readLine();
            // A private RC:TxtMsg to 17041; its content is itself a JSON object written as a
            // string.
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", "private").put("targetId", "17041")
                    .put("objectName", "RC:TxtMsg").put("content", new JSONObject().put("content", text).toString()) + "\n");
            out.flush();
            // A reply code of 0 means the server accepted the message; any other code fails the
            // test. The socket closes when the try block ends.
            assertEquals(0, new JSONObject(in.readLine()).getInt("code"));
        }
    }
}
