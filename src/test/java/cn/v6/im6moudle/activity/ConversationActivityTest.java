package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.findList;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The chat: opened from the IM tab's row of a conversation, a reply typed in it goes to the IM
 * server and shows in the chat and in the IM tab's row.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        RongYunManager.getInstance().logOutRongyun();
        HandleErrorUtils.logout();
    }

    @Test
    public void aReplySentInTheChatShowsInTheChatAndInTheList() {
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj(
                "{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"甲\",\"boundMobile\":true}", UserBean.class));
        Fragment home = (Fragment) ARouter.getInstance().build("/im6/home").navigation();
        FragmentActivity hall = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ListView list = await(() -> findList(home.requireView()));
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);
        RongIM.getInstance().sendMessage(Message.obtain("10002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("在吗")), null, null, null);
        await(() -> list.getAdapter().getCount() == 0 ? null : true);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(hall).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        EditText input = chat.findViewById(R.id.rc_edit_text);
        input.setText("晚上见");
        clickSend(chat.conversationFragment.getRongExtension());

        Map<String, Object> sent = await(() -> backend.state.findAll("im_messages", "senderUserId", "10001").stream()
                .filter(row -> String.valueOf(row.get("content")).contains("晚上见")).findFirst().orElse(null));
        assertEquals("10002", sent.get("targetId"));
        ListView messages = chat.conversationFragment.getMessageListView();
        await(() -> texts(messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages))
                .contains("晚上见") ? true : null);
        assertTrue(await(() -> texts(list.getAdapter().getView(0, null, list)).contains("晚上见") ? true : null));
    }

    static void clickSend(android.view.View view) {
        if (view instanceof android.widget.Button && "发送".contentEquals(((android.widget.Button) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickSend(group.getChildAt(i));
            }
        }
    }
}
