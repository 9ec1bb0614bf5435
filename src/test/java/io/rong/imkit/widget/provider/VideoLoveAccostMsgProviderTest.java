/*
 * Checks that VideoLoveAccostMsgProvider clears a reused row's text when that row is bound to an
 * accost whose content has no msg field.
 */
package io.rong.imkit.widget.provider;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import io.rong.imkit.widget.message.VideoLoveAccostMsg;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoLoveAccostMsgProviderTest {

    private static VideoLoveAccostMsg accost(String content) {
        // Builds the message JSON with typeID 1 and the given content, which the test passes as a
        // JSON string holding escaped JSON.
        return new VideoLoveAccostMsg(("{\"typeID\":1,\"content\":" + content + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** A row reused for an accost without text shows no text of the message it showed before. */
    @Test
    public void aReusedRowShowsNoTextOfTheMessageBefore() {
        VideoLoveAccostMsgProvider provider = new VideoLoveAccostMsgProvider();
        // No parent is given, and the returned row is itself a TextView, as the cast below shows.
        View row = provider.newView(RuntimeEnvironment.getApplication(), null);
        provider.bindView(row, 0, accost("\"{\\\"msg\\\":\\\"你好\\\",\\\"rmb\\\":\\\"5\\\"}\""), null);
        // Binds the same row again, now for content that carries only rmb.
        provider.bindView(row, 1, accost("\"{\\\"rmb\\\":\\\"5\\\"}\""), null);
        // Empty text means the first bind's msg text was cleared.
        assertEquals("", ((TextView) row).getText().toString());
    }
}
