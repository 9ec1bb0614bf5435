package cn.v6.im6moudle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * IM6 connection: after login the manager takes the server's token, connects the IM kit, and a
 * private message then reaches the IM server and stands in the conversation list.
 */
@RunWith(RobolectricTestRunner.class)
public class RongYunManagerTest {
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
    public void loginConnectsAndAPrivateMessageReachesTheServer() {
        RongIM.getInstance().setSendMessageListener(null); // no chat is open: an earlier test's chat leaves its check of the sender
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        // an earlier test's connection of another user may still stand until this one replaces it
        await(() -> "10001".equals(RongIMClient.getInstance().getCurrentUserId()) && RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);

        RongIM.getInstance().sendMessage(Message.obtain("10002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("你好")), null, null, null);
        Map<String, Object> sent = await(() -> backend.state.find("im_messages", "senderUserId", "10001"));
        assertEquals("10002", sent.get("targetId"));
        assertEquals("private", sent.get("type"));
        List<Conversation> list = RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE);
        assertEquals("10002", list.get(0).getTargetId());
    }

    @Test
    public void logoutDuringTheTokenRequestLeavesTheIMDisconnected() throws Exception {
        RongYunManager.getInstance().logOutRongyun();
        int tokens = backend.state.table("im_tokens").size();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        HandleErrorUtils.logout();
        RongYunManager.getInstance().logOutRongyun();
        await(() -> backend.state.table("im_tokens").size() > tokens ? true : null);
        for (int i = 0; i < 50; i++) { // the token's answer reaches the main thread
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        backend.state.table("im_tokens").subList(tokens, backend.state.table("im_tokens").size()).clear();
    }

    /** runs the main looper until the value is there */
    static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
