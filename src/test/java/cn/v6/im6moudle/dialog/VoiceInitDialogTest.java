package cn.v6.im6moudle.dialog;

import static cn.v6.im6moudle.activity.ConversationActivityTest.openChat;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.extensionMoudle.IMCallPlugin;
import cn.v6.im6moudle.manager.RongYunManager;

import com.example.im6moudle.R;

import io.rong.callkit.SingleCallActivity;
import io.rong.imkit.RongExtension;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;
import io.rong.imkit.RongIM;

/**
 * A voice call from the chat (the call plugin's dialog, once its checks pass): the server says what
 * the callee asks a minute and the call screen opens at that price; a callee who takes no calls is
 * shown as such, and nothing is called.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInitDialogTest {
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

    /** the plugin's dialog in the chat with tuid, its start wired as the plugin wires it */
    static VoiceInitDialog open(ConversationActivity chat, String tuid) {
        Fragment fragment = chat.conversationFragment;
        RongExtension extension = chat.conversationFragment.getRongExtension();
        VoiceInitDialog dialog = (VoiceInitDialog) VoiceInitDialog.newInstance(tuid, "");
        dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
        dialog.setCallListener(info -> IMCallPlugin.startCallFromPlugin(new IMCallPlugin(false), fragment, extension,
                info.getVoiceCoin6(), info.isGuard()));
        return dialog;
    }

    static String text(VoiceInitDialog dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void aCallOpensAtTheCalleesPriceOrIsRefused() {
        backend.state.insert("users", "uid", "10991", "rid", "20991", "alias", "打电话的", "coin6", "100");
        backend.state.insert("users", "uid", "10992", "rid", "20992", "alias", "接电话的");
        backend.state.insert("users", "uid", "10993", "rid", "20993", "alias", "不接电话的");
        backend.state.insert("im_settings", "uid", "10992", "voiceState", 3, "voiceCoin6", 20);
        backend.state.insert("im_settings", "uid", "10993", "voiceState", 0, "voiceCoin6", 10);
        ActivityController<ConversationActivity> controller = openChat("10991", "10992");
        ConversationActivity chat = controller.get();
        VoiceInitDialog call = open(chat, "10992");
        await(() -> "开始".equals(text(call, R.id.im6_tv_ok)) ? true : null);
        assertEquals("20六币/分钟", text(call, R.id.im6_tv_content));
        call.requireView().findViewById(R.id.im6_tv_ok).performClick();
        Intent screen = shadowOf(chat).getNextStartedActivity();
        assertEquals(SingleCallActivity.class.getName(), chat.getPackageManager().resolveActivity(screen, 0).activityInfo.name);
        assertEquals("10992", screen.getStringExtra("targetId"));
        Robolectric.buildActivity(SingleCallActivity.class, screen).setup().pause().stop().destroy();
        controller.pause().stop().destroy();

        ActivityController<ConversationActivity> refused = openChat("10991", "10993");
        VoiceInitDialog none = open(refused.get(), "10993");
        await(() -> "知道了".equals(text(none, R.id.im6_tv_ok)) ? true : null);
        assertEquals("对方暂未开启语音通话", text(none, R.id.im6_tv_content));
        none.requireView().findViewById(R.id.im6_tv_ok).performClick();
        assertEquals(null, shadowOf(refused.get()).getNextStartedActivity());
        refused.pause().stop().destroy();
    }
}
