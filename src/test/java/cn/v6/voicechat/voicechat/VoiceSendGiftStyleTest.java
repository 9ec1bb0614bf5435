/*
 * Styles one gift message with VoiceSendGiftStyle onto a DraweeTextView, then checks the text and
 * which user a tap on the recipient's name reports. The recipient is named "1", the same text as
 * the gift count, so a span placed on the wrong "1" would show up here.
 */
package cn.v6.voicechat.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.voicechat.bean.VoiceMainPageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceSendGiftStyleTest {

    /** "Ann 打赏 1 * 1个": a tap on the recipient's name "1" asks for the recipient, though the count is "1" too. */
    @Test
    public void recipientNameOpensRecipientEvenWhenItMatchesTheCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VoiceMainPageBean> clicked = new ArrayList<>();
        Gift gift = new Gift();
        // The count 1 is what the text shows after the "*".
        gift.setNum(1);
        RoommsgBean message = new RoommsgBean();
        message.setFrom("Ann");
        message.setFid("30001");
        message.setTo("1");
        message.setToid("30002");
        message.setGiftItemBean(gift);
        DraweeTextView view = new DraweeTextView(activity);
        // Tapped users are collected in clicked through the listener passed to the style.
        new VoiceSendGiftStyle(activity, clicked::add).onStyle(view, message);

        assertEquals("Ann 打赏 1 * 1个", view.getText().toString());
        // In "Ann 打赏 1 * 1个" the recipient "1" is at index 7 and the count "1" is at index 11;
        // spans over 7 to 8 must be exactly one.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(7, 8, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
        // The tap reports the recipient's toid 30002, not the sender's fid 30001.
        assertEquals("30002", clicked.get(0).getUid());
    }
}
