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
import cn.v6.im6moudle.utils.IM6IntentUtils;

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
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

/**
 * The chat: opened from the IM tab's row of a conversation it offers to add the stranger as a
 * friend; a reply typed in it goes to the IM server and shows in the chat and in the IM tab's row.
 * Its 龙珠, a message that the other's settings refuse, and pinning it.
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
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ConversationActivity chat = controller.get();
        // the server's private init: not friends yet, so the title bar offers to add one
        await(() -> chat.findViewById(R.id.tv_im_add_friend).getVisibility() == android.view.View.VISIBLE ? true : null);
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
        controller.pause().stop().destroy();
    }

    /** the private chat of the logged-in uid with tuid, opened as the IM pages open it */
    public static ActivityController<ConversationActivity> openChat(String uid, String tuid) {
        RongYunManager.getInstance().logOutRongyun();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), Backend.start().state.newSession(uid));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\",\"boundMobile\":true}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);
        android.app.Activity start = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IM6IntentUtils.startIM6Conversation(start, true, tuid, "", null);
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    static android.view.View withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the chat's 龙珠 throws a ball that shows in the chat and reaches the other user's chat too */
    @Test
    public void longZhuShowsTheBallInBothChats() {
        backend.state.insert("users", "uid", "10981", "rid", "20981", "alias", "扔龙珠的");
        backend.state.insert("users", "uid", "10982", "rid", "20982", "alias", "看龙珠的");
        ActivityController<ConversationActivity> controller = openChat("10981", "10982");
        ConversationActivity chat = controller.get();
        android.view.View longZhu = await(() -> withText(chat.conversationFragment.getRongExtension(), "龙珠"));
        longZhu.performClick();
        ListView messages = chat.conversationFragment.getMessageListView();
        await(() -> messages.getAdapter().getCount() > 0 && RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.PRIVATE, "10982").stream()
                .anyMatch(m -> m.getContent() instanceof cn.v6.im6moudle.message.LongZhuMessage) ? true : null);
        String ball = String.valueOf(backend.state.findAll("im_offline", "uid", "10982").stream()
                .filter(row -> String.valueOf(row.get("packet")).contains("IM6:LongZhuMsg")).findFirst().orElse(null));
        assertTrue(ball, ball.contains("longzhu_"));
        controller.pause().stop().destroy();
    }

    /**
     * A user who takes messages only from his friends and those he follows refuses a stranger's:
     * the message fails and the chat tells why; pinning the chat from its menu is kept by the server.
     */
    @Test
    public void aRefusedMessageTellsWhyAndTheChatIsPinned() {
        backend.state.insert("users", "uid", "10983", "rid", "20983", "alias", "陌生人");
        backend.state.insert("users", "uid", "10984", "rid", "20984", "alias", "只收好友的");
        backend.state.insert("im_settings", "uid", "10984", "chatRange", "1", "chatRangeVal", "0");
        ActivityController<ConversationActivity> controller = openChat("10983", "10984");
        ConversationActivity chat = controller.get();
        EditText input = chat.findViewById(R.id.rc_edit_text);
        input.setText("你好呀");
        clickSend(chat.conversationFragment.getRongExtension());
        await(() -> "对方只接收关注的人和好友的私信".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(null, backend.state.find("im_messages", "senderUserId", "10983"));

        chat.findViewById(R.id.view_more).performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.v6.im6moudle.dialog.ConversationBottomDialog
                ? org.robolectric.shadows.ShadowDialog.getLatestDialog() : null).findViewById(R.id.dialog_text_top_chat).performClick();
        await(() -> backend.state.find("im_tops", "uid", "10983"));
        assertEquals("10984", backend.state.find("im_tops", "uid", "10983").get("tuid"));
        controller.pause().stop().destroy();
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
