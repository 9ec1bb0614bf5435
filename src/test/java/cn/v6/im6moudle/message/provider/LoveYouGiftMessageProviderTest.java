/*
 * Builds a 喜欢你 gift message from JSON bytes that hold only typeID, inflates the provider's row in
 * a bare activity and binds it. The checks are that a missing sender leaves the alias empty while
 * the gift line still renders.
 */
package cn.v6.im6moudle.message.provider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.v6.im6moudle.message.LoveYouGiftMessage;

import com.example.im6moudle.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoveYouGiftMessageProviderTest {

    /** A 喜欢你 gift message without its sender's details shows its row, without an alias, as its summary does. */
    @Test
    public void aGiftWithoutItsSenderShowsItsRow() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        LoveYouGiftMessage gift = new LoveYouGiftMessage("{\"typeID\":1}".getBytes(StandardCharsets.UTF_8));
        LoveYouGiftMessageProvider provider = new LoveYouGiftMessageProvider();
        // The row is inflated with a null parent, so it is built standalone rather than attached
        // to a list.
        View row = provider.newView(chat, null);

        // Position 0 and a UIMessage wrapping the same gift in a private conversation with 17062
        // are all the binding gets; nothing in this test supplies user details for 17062.
        provider.bindView(row, 0, gift, UIMessage.obtain(Message.obtain("17062", Conversation.ConversationType.PRIVATE, gift)));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_im_love_you_alias)).getText().toString());
        assertEquals("送出1个[喜欢你]", ((TextView) row.findViewById(R.id.tv_im_love_you_gift)).getText().toString());
    }
}
