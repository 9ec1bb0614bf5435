/*
 * Builds VoiceChatPage on a bare activity with a message list that the test fills itself. Each
 * message goes through VoiceChatStyleUtils.chatStyleHandle before it is added, and then the
 * adapter is notified. One test checks the text of a public line and that tapping the sender's
 * name reports that sender. The other adds 100 lines and checks that setSelection scrolls to the
 * last one.
 */
package cn.v6.voicechat.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceMainPageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatPageTest {

    /** A public chat line shows "name: text", and a tap on the name asks for that user's card. */
    @Test
    public void publicChatNameOpensTheSender() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RoommsgBean> messages = new ArrayList<>();
        // The page and the test share the messages list, so adding to it and then calling
        // notifyAdapter is how lines reach the screen.
        VoiceChatPage page = new VoiceChatPage(activity, messages);
        List<VoiceMainPageBean> clicked = new ArrayList<>();
        // Every name tap appends its VoiceMainPageBean, so clicked.get(0) is the first tap.
        page.setOnChatOnlickListener(clicked::add);
        activity.setContentView(page);

        RoommsgBean message = new RoommsgBean();
        message.setTypeID("101");
        message.setFrom("Ann");
        message.setFid("30001");
        message.setFpriv("1");
        message.setContent("hi");
        // The styled message, not the raw bean, is the one added to the list.
        messages.add(VoiceChatStyleUtils.chatStyleHandle(message));
        page.notifyAdapter();
        // The main looper is idled so the adapter's change is applied before the layout pass.
        ShadowLooper.idleMainLooper();

        ListView list = page.findViewById(R.id.voice_public_chat);
        // The list is measured and laid out so that it creates its row views before getChildAt is
        // used.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView row = list.getChildAt(0).findViewById(R.id.voice_room_chat_item_tv);
        assertEquals("Ann: hi", row.getText().toString());
        assertTrue(row.getMovementMethod() instanceof LinkMovementMethod);
        // Spans over indices 0 to 3 cover the sender name "Ann" in "Ann: hi".
        ClickableSpan[] names = ((Spanned) row.getText()).getSpans(0, 3, ClickableSpan.class);
        names[0].onClick(row);
        // The reported uid is the message's fid, 30001.
        assertEquals("30001", clicked.get(0).getUid());
    }

    /** With more lines than fit, scrolling to the newest message shows the last line. */
    @Test
    public void setSelectionShowsTheLastMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RoommsgBean> messages = new ArrayList<>();
        VoiceChatPage page = new VoiceChatPage(activity, messages);
        activity.setContentView(page);
        // 100 lines, numbered 0 to 99, are more than fit in the list.
        for (int i = 0; i < 100; i++) {
            RoommsgBean message = new RoommsgBean();
            message.setTypeID("101");
            message.setFrom("Ann");
            message.setContent("line " + i);
            messages.add(VoiceChatStyleUtils.chatStyleHandle(message));
        }
        page.notifyAdapter();
        ShadowLooper.idleMainLooper();
        // setSelection runs after the looper is idled, so all 100 rows are in the adapter; the
        // second idle applies the scroll.
        page.setSelection();
        ShadowLooper.idleMainLooper();
        ListView list = page.findViewById(R.id.voice_public_chat);
        // Index 99 is the last of the 100 lines.
        assertEquals(99, list.getLastVisiblePosition());
    }
}
