package cn.v6.im6moudle.dialogfragment;

import static cn.v6.im6moudle.activity.ConversationActivityTest.sendAs;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.activity.IMRedEnvelopeListActivity;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.example.im6moudle.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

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

import stubserver.Backend;

/**
 * A conch envelope sent to a group shows as a row of the member's group chat; tapping it opens the
 * envelope, he takes a share the server records and sees its amount; the details list then shows
 * him among those who took one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRedEnvelopeDialogFragmentTest {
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
    public void memberOpensTheEnvelopeInTheChatTakesAShareAndSeesItInTheList() throws Exception {
        backend.state.insert("users", "uid", "10801", "rid", "20801", "alias", "发红包的人");
        backend.state.insert("users", "uid", "10802", "rid", "20802", "alias", "抢红包的人");
        backend.state.insert("im_tokens", "token", "token-10801", "uid", "10801");
        backend.state.insert("groups", "gid", "30801", "owner", "10801", "alias", "红包群");
        backend.state.insert("group_members", "gid", "30801", "uid", "10801");
        backend.state.insert("group_members", "gid", "30801", "uid", "10802");
        backend.state.insert("conch_envelopes", "id", "40801", "uid", "10801", "gid", "30801", "conch", "100",
                "num", "3", "tm", System.currentTimeMillis());
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10802"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10802\",\"rid\":\"20802\"}", UserBean.class));

        RongYunManager.getInstance().loginRongYun();
        await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startIM6GroupChat(start, "30801", "红包群");
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        ConversationActivity chat = controller.get();
        try {
            check(chat);
        } finally {
            controller.pause().stop().destroy();
            backend.state.table("im_messages").removeIf(row -> "30801".equals(row.get("targetId")));
        }
    }

    private void check(ConversationActivity chat) throws Exception {
        // the envelope's message as the sender's app sends it (ImConchOps)
        String card = new JSONObject().put("id", "40801").put("msg", "恭喜发财，大吉大利").toString();
        sendAs("token-10801", "group", "30801", "IM6:ConchMsg", new JSONObject().put("typeID", 1).put("content", card).toString());
        ListView messages = chat.conversationFragment.getMessageListView();
        View row = await(() -> messages.getAdapter().getCount() == 0 ? null
                : messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages).findViewById(R.id.layout_redbag_bg));
        assertEquals("恭喜发财，大吉大利", ((TextView) row.findViewById(R.id.tv_redbag_msg)).getText().toString());
        row.performClick();
        ReceiveRedEnvelopeDialogFragment dialog = await(() -> (ReceiveRedEnvelopeDialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("ReceiveRedEnvelopeDialogFragment"));
        View grab = await(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.grab_red_envelope).isEnabled()
                ? dialog.getView().findViewById(R.id.grab_red_envelope) : null);
        grab.performClick();
        Map<String, Object> receipt = await(() -> backend.state.find("conch_receipts", "uid", "10802"));
        TextView account = dialog.getView().findViewById(R.id.red_envelop_account);
        await(() -> account.getText().length() > 0 ? true : null);
        assertEquals(String.valueOf(receipt.get("conch")), account.getText().toString());

        dialog.getView().findViewById(R.id.red_envelop_to_detail).performClick();
        Intent intent = await(() -> {
            Intent started = shadowOf(chat).getNextStartedActivity();
            return started != null && IMRedEnvelopeListActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        IMRedEnvelopeListActivity list = Robolectric.buildActivity(IMRedEnvelopeListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_view_contact);
        await(() -> rows.getAdapter() != null ? true : null);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        assertEquals("抢红包的人", ((TextView) rows.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
    }
}
