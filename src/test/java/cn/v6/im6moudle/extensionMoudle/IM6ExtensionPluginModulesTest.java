/*
 * Checks the chat's input bar. After logging in as 10001 and starting the IM, the test builds
 * ConversationActivity from the intent that IM6IntentUtils records for a chat with 10002. It
 * toggles the emoji panel, clicks the first grid item and expects the edit box to hold exactly
 * that emoji's value. It then taps the TextView reading "礼物宝箱" and waits for the IMGiftBoxDialog
 * fragment. find() is a depth-first search by view class and optional text.
 */
package cn.v6.im6moudle.extensionMoudle;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IM6AndroidEmoji;
import stubserver.Backend;
import io.rong.imkit.RongIM;

/**
 * The chat's input bar as the IM module fills it: a tap on its first emoji types that emoji, and
 * its "+" board's gift entry opens the chat's gift box.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6ExtensionPluginModulesTest {

    @BeforeClass
    public static void startBackend() {
        // The server must be up for the login and the chat, but the test never reads its state, so
        // no handle is kept.
        Backend.start();
    }

    @After
    public void logout() {
        RongIM.getInstance().setSendMessageListener(null); // the chat's check of the sender outlives it
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    @Test
    public void theInputBarTypesAnEmojiAndOpensTheGiftBox() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The stored credential and the user bean both make the app act as 10001.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj(
                "{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"甲\"}", UserBean.class));
        RongYunManager.getInstance().loginRongYun();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The call records an intent on the host instead of opening the chat, so the next line
        // takes that intent.
        IM6IntentUtils.startIM6Conversation(host, true, "10002", "乙", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The chat activity is built from the recorded intent so that it gets the target id and
        // name.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        RongExtension bar = chat.conversationFragment.getRongExtension();

        // The toggle puts the emoji grid into the bar; await then waits for it to be inflated.
        bar.findViewById(R.id.rc_emoticon_toggle).performClick();
        GridView emojis = await(() -> find(bar, GridView.class, null));
        // Position 0 with a null view and id 0 fires the grid's item-click listener as a tap on
        // the first emoji would.
        emojis.performItemClick(null, 0, 0);
        // The edit box starts empty, so after one tap it must hold that single emoji.
        assertEquals(IM6AndroidEmoji.getEmojiValue(chat, 0), ((EditText) bar.findViewById(R.id.rc_edit_text)).getText().toString());

        // No await here and no visibility check in find(): the entry must already be somewhere in
        // the bar's view tree, or this call throws NullPointerException.
        find(bar, TextView.class, "礼物宝箱").performClick();
        await(() -> chat.getSupportFragmentManager().findFragmentByTag("IMGiftBoxDialog"));
    }

    /**
     * Matches by class, and also by exact text when text is not null. With a text given, a
     * matching view is cast to TextView, so type must be TextView or a subclass. Returns null when
     * nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
