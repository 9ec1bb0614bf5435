/*
 * Exercises the chat screen against one stub backend and IM server shared by all tests. Each test
 * seeds its own users, groups or settings under its own uids, logs in by writing a session and a
 * user bean, and opens ConversationActivity through the same intents the app uses. The
 * private-chat tests go through openChat, which gives the user a phone, logs in to the IM and
 * waits for the black list refresh before opening the chat. The group tests launch the group chat
 * from a plain Activity. The helpers walk view trees for a given text, find and click the send
 * button, and send raw messages to the IM server as another user. logout runs after each test so
 * the next one starts with no session and no IM connection.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.findList;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.login.activity.v2.AccountBindPhoneActivity;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.dialog.ConversationBottomDialog;
import cn.v6.im6moudle.fragment.IM6MsgFragment;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.example.im6moudle.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

/**
 * The chat: opened from the IM tab's row of a conversation it shows the other user's name and offers
 * to add him as a friend; a user without a phone is asked to bind one first, and once bound, a reply
 * typed in it goes to the IM server and shows in the chat and in the IM tab's row. The group chat
 * shows its menu, whose announcement item opens the group's announcement, and its sign-in gives the
 * award it tells. Its 龙珠 (a ball's picture), a message that the other's settings refuse, pinning it, 拉黑
 * and 语音屏蔽.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Started once for the class; tests avoid clashes by inserting users with uids no other test
     * uses.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /**
     * Runs after every test, failed ones included.
     */
    @After
    public void logout() {
        RongIM.getInstance().setSendMessageListener(null); // the chat's check of the sender outlives it
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    @Test
    public void aReplyGoesOutOnceThePhoneIsBoundAndShowsInTheChatAndInTheList() {
        // The inserted user has no phone column, which is what triggers the bind prompt below.
        backend.state.insert("users", "uid", "10985", "rid", "20985", "alias", "未绑手机的", "coin6", "0", "wealth", "0");
        // newSession gives the encpass the app's requests carry from now on.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10985"));
        // as the login keeps it: the hall's me page shows the six-coins, the wealth and their ranks
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10985\",\"rid\":\"20985\",\"coin6\":\"0\",\"wealth\":\"0\",\"coin6rank\":\"0\",\"coin6late\":\"0\",\"coinstep\":\"0\",\"wealthrank\":\"0\",\"wealtlate\":\"0\",\"wealthstep\":\"0\"}", UserBean.class));
        HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
        // The label is found as a shown TextView; the loop below climbs to the ancestor that
        // actually handles clicks.
        View tab = await(() -> find(hall.findViewById(cn.v6.garnetro.R.id.buttonBar), "消息"));
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        Fragment home = await(() -> hall.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IM6MsgFragment && f.getView() != null).findFirst().orElse(null));
        ListView list = await(() -> findList(home.requireView()));
        // Waits for both the logged-in IM user and a CONNECTED status; "? true : null" turns a
        // false check into the null that await keeps polling on.
        await(() -> "10985".equals(RongIMClient.getInstance().getCurrentUserId()) && RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);
        // Sending to 10002 creates the private conversation that then appears as the IM tab's
        // first row.
        RongIM.getInstance().sendMessage(Message.obtain("10002", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("在吗")), null, null, null);
        await(() -> list.getAdapter().getCount() == 0 ? null : true);

        // The row view is built fresh from the adapter only to serve as the clicked view; position
        // and id are both 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(hall).getNextStartedActivity();
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ConversationActivity chat = controller.get();
        // the server's private init: not friends yet, so the title bar offers to add one
        await(() -> chat.findViewById(R.id.tv_im_add_friend).getVisibility() == View.VISIBLE ? true : null);
        // the server's search names the other user in the title and in the IM tab's row
        await(() -> shows(chat.getWindow().getDecorView(), "主播小六") ? true : null);
        await(() -> texts(list.getAdapter().getView(0, null, list)).contains("主播小六") ? true : null);

        EditText input = chat.findViewById(R.id.rc_edit_text);
        input.setText("晚上见");
        clickSend(chat.conversationFragment.getRongExtension());
        // The dialog is matched by its message text, since another dialog could be the latest one
        // shown.
        AlertDialog bindFirst = await(() -> {
            AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            return shown != null && shown.isShowing() && "请先绑定手机号再发私信".equals(String.valueOf(shadowOf(shown).getMessage())) ? shown : null;
        });
        // The refused reply must not have reached the server's im_messages table.
        assertTrue(backend.state.findAll("im_messages", "senderUserId", "10985").stream()
                .noneMatch(row -> String.valueOf(row.get("content")).contains("晚上见")));
        // The positive button starts the phone binding activity from the chat.
        bindFirst.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent bindIntent = await(() -> shadowOf(chat).getNextStartedActivity());
        Activity bind = Robolectric.buildActivity(AccountBindPhoneActivity.class, bindIntent).setup().get();
        await(() -> bind.findViewById(cn.v6.garnetro.login.R.id.btn_bind));
        ((EditText) bind.findViewById(cn.v6.garnetro.login.R.id.et_phone_area_number)).setText("13900007111");
        // The code request makes the backend store a row in smscodes, which the test reads back
        // instead of receiving an SMS.
        bind.findViewById(cn.v6.garnetro.login.R.id.btn_get_code).performClick();
        Map<String, Object> code = await(() -> backend.state.find("smscodes", "mobile", "13900007111"));
        ((EditText) bind.findViewById(cn.v6.garnetro.login.R.id.et_code)).setText(String.valueOf(code.get("code")));
        bind.findViewById(cn.v6.garnetro.login.R.id.btn_bind).performClick();
        await(() -> bind.isFinishing() ? true : null);
        // the hall takes the user again from the server, now with his phone
        await(() -> UserInfoUtils.getUserBean().isBoundMobile() ? true : null);

        // The same reply is typed and sent again, now that the user is bound.
        input.setText("晚上见");
        clickSend(chat.conversationFragment.getRongExtension());
        Map<String, Object> sent = await(() -> backend.state.findAll("im_messages", "senderUserId", "10985").stream()
                .filter(row -> String.valueOf(row.get("content")).contains("晚上见")).findFirst().orElse(null));
        assertEquals("10002", sent.get("targetId"));
        ListView messages = chat.conversationFragment.getMessageListView();
        // The newest message is the adapter's last row.
        await(() -> texts(messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages))
                .contains("晚上见") ? true : null);
        assertTrue(await(() -> texts(list.getAdapter().getView(0, null, list)).contains("晚上见") ? true : null));
        controller.pause().stop().destroy();
    }

    @Test
    public void groupChatShowsItsMenuWhoseAnnouncementOpens() {
        backend.state.insert("users", "uid", "10986", "rid", "20986", "alias", "群里的");
        backend.state.insert("groups", "gid", "30712", "owner", "10002", "alias", "七一二群");
        backend.state.insert("group_members", "gid", "30712", "uid", "10002");
        backend.state.insert("group_members", "gid", "30712", "uid", "10986");
        backend.state.insert("group_announcements", "gid", "30712", "msg", "今晚八点开黑", "uid", "10002", "addtm", "1");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10986"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10986\",\"rid\":\"20986\"}", UserBean.class));
        // A bare Activity serves as the launcher so the intent startIM6GroupChat starts can be
        // read from its shadow.
        Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startIM6GroupChat(groups, "30712", "七一二群");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();

        // the server's group init: a member, with an announcement he has not seen and no sign-in today
        await(() -> chat.groupConversationMenu.getVisibility() == View.VISIBLE ? true : null);
        View screen = chat.getWindow().getDecorView();
        // Without an explicit measure and layout, views keep a height of 0 and the height checks
        // below would fail.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        View announcement = chat.groupConversationMenu.binding.announcementWrap;
        assertTrue(announcement.isShown() && announcement.getHeight() > 0);
        assertEquals(View.VISIBLE, chat.groupConversationMenu.binding.announcementRedDot.getVisibility());
        assertEquals("签到", chat.groupConversationMenu.binding.signInTitle.getText().toString());

        announcement.performClick();
        Intent intent = await(() -> shadowOf(chat).getNextStartedActivity());
        assertEquals(IMGroupAnnouncementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("key_group_utype"));
    }

    /** the group menu's 签到: the server credits the award it answers */
    @Test
    public void groupSignInCreditsTheAwardItTells() {
        backend.state.insert("users", "uid", "10989", "rid", "20989", "alias", "签到的", "coin6", "0");
        backend.state.insert("groups", "gid", "30713", "owner", "10002", "alias", "签到群");
        backend.state.insert("group_members", "gid", "30713", "uid", "10002");
        backend.state.insert("group_members", "gid", "30713", "uid", "10989");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10989"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10989\",\"rid\":\"20989\"}", UserBean.class));
        Activity groups = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startIM6GroupChat(groups, "30713", "签到群");
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup();
        ConversationActivity chat = controller.get();
        await(() -> chat.groupConversationMenu.getVisibility() == View.VISIBLE ? true : null);
        // Clears the tap guard shared across tests before this test's first tap.
        FreshTapGuard.reset();
        chat.groupConversationMenu.binding.signInWrap.performClick();
        // the server's answer (10 of 5037, the six-coins, and one 1203) marks the menu signed in
        await(() -> "已签到".contentEquals(chat.groupConversationMenu.binding.signInTitle.getText()) ? true : null);
        // The user was seeded with coin6 "0", so "10" means exactly the credited award.
        assertEquals("10", backend.state.user("10989").get("coin6"));
        // The award also adds one user_props row for the user, with num 1.
        assertEquals("1", backend.state.find("user_props", "uid", "10989").get("num"));
        controller.pause().stop().destroy();
    }

    /** 拉黑 from the chat's menu: the server keeps the block, and the blocked user's messages no longer get through */
    @Test
    public void aBlockedUsersMessagesNoLongerArrive() throws Exception {
        backend.state.insert("users", "uid", "10987", "rid", "20987", "alias", "拉黑的");
        backend.state.insert("users", "uid", "10988", "rid", "20988", "alias", "被拉黑的");
        // The token lets sendAs connect to the IM server as 10988 directly, without logging that
        // user in to the app.
        backend.state.insert("im_tokens", "token", "token-10988", "uid", "10988");
        ActivityController<ConversationActivity> controller = openChat("10987", "10988");
        ConversationActivity chat = controller.get();
        // Waits until the chat has loaded its title data before using the menu.
        await(() -> chat.titleBean);
        chat.findViewById(R.id.view_more).performClick();
        // Blocking takes two dialogs: the bottom menu's black item, then the confirm dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof ConversationBottomDialog
                ? ShadowDialog.getLatestDialog() : null).findViewById(R.id.dialog_text_black).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ContactOperatorDialog
                ? ShadowDialog.getLatestDialog() : null).findViewById(R.id.tv_confirm).performClick();
        assertEquals("10988", await(() -> backend.state.find("im_blacks", "uid", "10987")).get("tuid"));

        // After the block, a text message from 10988 to 10987 gets an ack with code 407, and
        // nothing from 10988 is stored.
        JSONObject ack = sendAs("token-10988", "private", "10987", "RC:TxtMsg", new JSONObject().put("content", "还在吗").toString());
        assertEquals(407, ack.getInt("code"));
        assertEquals(null, backend.state.find("im_messages", "senderUserId", "10988"));
        controller.pause().stop().destroy();
    }

    /** the menu's 语音屏蔽: the item tells the block the server keeps, and a tap turns it off and on again */
    @Test
    public void voiceBlockFromTheMenuIsKeptAndShown() {
        backend.state.insert("users", "uid", "10978", "rid", "20978", "alias", "屏蔽语音的");
        backend.state.insert("users", "uid", "10979", "rid", "20979", "alias", "被屏蔽语音的");
        backend.state.insert("im_voice_blocks", "uid", "10978", "tuid", "10979");
        // Left null so the finally block can skip teardown when openChat itself fails.
        ActivityController<ConversationActivity> controller = null;
        try {
            controller = openChat("10978", "10979");
            ConversationActivity chat = controller.get();
            // The bottom dialog's item already exists before the menu is shown, so its text can be
            // watched from the start.
            TextView item = chat.getBottomDialog().voiceBlockView;
            // The seeded voice block makes the item offer to lift the block.
            await(() -> "取消屏蔽语音".contentEquals(item.getText()) ? true : null);
            FreshTapGuard.reset();
            chat.findViewById(R.id.view_more).performClick();
            await(() -> chat.getBottomDialog().isShowing() ? true : null);
            item.performClick();
            await(() -> "屏蔽语音".contentEquals(item.getText()) ? true : null);
            assertEquals("操作成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals(null, backend.state.find("im_voice_blocks", "uid", "10978"));

            // the menu opens again once a second has passed since the last tap
            await(() -> {
                chat.findViewById(R.id.view_more).performClick();
                return chat.getBottomDialog().isShowing() ? true : null;
            });
            item.performClick();
            await(() -> "取消屏蔽语音".contentEquals(item.getText()) ? true : null);
            assertEquals("10979", backend.state.find("im_voice_blocks", "uid", "10978").get("tuid"));
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            // Removes the block row and both seeded users, whose uids 10978 and 10979 match the
            // pattern.
            backend.state.table("im_voice_blocks").removeIf(row -> "10978".equals(String.valueOf(row.get("uid"))));
            backend.state.table("users").removeIf(row -> String.valueOf(row.get("uid")).matches("1097[89]"));
        }
    }

    /** one message sent as the user of an IM token, through the IM server; the server's answer */
    public static JSONObject sendAs(String token, String type, String targetId, String objectName, String content) throws Exception {
        // The property holds "host:port". If it is absent, address is null and the split throws
        // NullPointerException.
        String address = System.getProperty("rongcloud.server");
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The IM server speaks one JSON object per line: a connect with the token, then a send
            // numbered seq 1.
            out.write(new JSONObject().put("op", "connect").put("token", token) + "\n");
            out.flush();
            // The connect reply is read and discarded; only the send's ack is returned.
            in.readLine();
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", type).put("targetId", targetId)
                    .put("objectName", objectName).put("content", content) + "\n");
            out.flush();
            return new JSONObject(in.readLine());
        }
    }

    /** the private chat of the logged-in uid, who has a phone, with tuid, opened as the IM pages open it */
    public static ActivityController<ConversationActivity> openChat(String uid, String tuid) {
        // Logs out of the IM first so the login below connects as the new uid.
        RongYunManager.getInstance().logOutRongyun();
        // The phone is "139" plus the uid padded to eight digits; uid 10987 gives "13900010987".
        // This keeps the chat from asking to bind a phone.
        Backend.start().state.user(uid).put("phone", String.format("139%08d", Integer.parseInt(uid)));
        String encpass = Backend.start().state.newSession(uid);
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), encpass);
        // the user as the login keeps him, from the server's user info
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                UserInfoUtils.setUserBean(userBean);
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
            }
        }).getUserInfo(encpass, "");
        await(() -> UserInfoUtils.getUserBean() != null && uid.equals(UserInfoUtils.getUserBean().getId()) ? true : null);
        // Resetting to NOT_INIT makes the wait below see this connect's black list refresh rather
        // than an earlier test's.
        UserRelationshipManager.getInstance().blackInitStatus = UserRelationshipManager.ContactInitStatus.NOT_INIT;
        RongYunManager.getInstance().loginRongYun();
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);
        // the connect's black list refresh ends in a BlacklistEvent, which closes every open chat (and a closing
        // chat shows no ContactOperatorDialog): it comes before the chat opens
        await(() -> UserRelationshipManager.getInstance().blackInitStatus != UserRelationshipManager.ContactInitStatus.NOT_INIT ? true : null);
        // A bare Activity launches the private chat so its started intent can be taken from the
        // shadow.
        android.app.Activity start = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IM6IntentUtils.startIM6Conversation(start, true, tuid, "", null);
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /**
     * Walks the tree depth-first and returns the first TextView whose text matches exactly,
     * visible or not; null if none does.
     */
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
    public void longZhuShowsTheBallInBothChats() throws Exception {
        backend.state.insert("users", "uid", "10981", "rid", "20981", "alias", "扔龙珠的");
        backend.state.insert("users", "uid", "10982", "rid", "20982", "alias", "看龙珠的");
        ActivityController<ConversationActivity> controller = openChat("10981", "10982");
        ConversationActivity chat = controller.get();
        android.view.View longZhu = await(() -> withText(chat.conversationFragment.getRongExtension(), "龙珠"));
        longZhu.performClick();
        ListView messages = chat.conversationFragment.getMessageListView();
        // Waits for both a row in the chat and a LongZhuMessage in the local history with 10982.
        await(() -> messages.getAdapter().getCount() > 0 && RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.PRIVATE, "10982").stream()
                .anyMatch(m -> m.getContent() instanceof cn.v6.im6moudle.message.LongZhuMessage) ? true : null);
        // The ball is looked up in 10982's offline packets. If none is found, String.valueOf gives
        // "null", which fails the check below and is printed as its message.
        String ball = String.valueOf(backend.state.findAll("im_offline", "uid", "10982").stream()
                .filter(row -> String.valueOf(row.get("packet")).contains("IM6:LongZhuMsg")).findFirst().orElse(null));
        assertTrue(ball, ball.contains("longzhu_"));
        // the row shows the ball's picture, which is there to load
        View screen = chat.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // The last visible row is the thrown ball's message.
        View picture = messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.siv_user_head);
        assertTrue(picture.isShown() && picture.getHeight() > 1);
        cn.v6.im6moudle.message.LongZhuMessage thrown = (cn.v6.im6moudle.message.LongZhuMessage) RongIMClient.getInstance()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, "10982").stream()
                .filter(m -> m.getContent() instanceof cn.v6.im6moudle.message.LongZhuMessage).findFirst().get().getContent();
        // Both the animated and the still picture must download and decode to an image wider than
        // one pixel.
        for (String url : new String[]{thrown.getGifUrl(), thrown.getPicUrl()}) {
            assertTrue(url, javax.imageio.ImageIO.read(new java.net.URL(url)).getWidth() > 1);
        }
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
        // The refusal shows only as a toast, and the server keeps no message from 10983.
        await(() -> "对方只接收关注的人和好友的私信".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(null, backend.state.find("im_messages", "senderUserId", "10983"));

        chat.findViewById(R.id.view_more).performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.v6.im6moudle.dialog.ConversationBottomDialog
                ? org.robolectric.shadows.ShadowDialog.getLatestDialog() : null).findViewById(R.id.dialog_text_top_chat).performClick();
        await(() -> backend.state.find("im_tops", "uid", "10983"));
        assertEquals("10984", backend.state.find("im_tops", "uid", "10983").get("tuid"));
        controller.pause().stop().destroy();
    }

    /**
     * Unlike withText, this matches only views that are shown; it returns the first match
     * depth-first, or null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same walk as find, but answering only whether a shown match exists.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The walk continues after a click, so every Button titled 发送 in the tree is clicked, not only
     * the first.
     */
    static void clickSend(View view) {
        if (view instanceof android.widget.Button && "发送".contentEquals(((android.widget.Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickSend(group.getChildAt(i));
            }
        }
    }
}
