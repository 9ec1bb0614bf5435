/*
 * Each test joins the anchor to room 20002, opens a bare room activity and builds the share UI
 * from a small WrapRoomInfo JSON for that room. The first test shows the share dialog, checks the
 * channels it lists, and taps the feed share until a new row appears in the backend's messages
 * table. That row has to carry the anchor's uid and the share text ending in the room's link with
 * his share id. The second test builds the inline share page, waits for its target URL, taps Weibo
 * and reads the ShareMsgBean in the intent it starts.
 */
package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;
import cn.v6.smallvideo.util.ShareManager;

import stubserver.Backend;

/**
 * The room's share panel: it shows the share channels, asks the server for the
 * room's share text, and a share to the feed posts that text with the room's link; the inline share
 * page hands the server's text to the Weibo share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void sharesTheRoomToTheFeedWithTheServersText() throws Exception {
        ChatSocketService socket = AnchorInRoom.join(backend);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        // Only the room id, alias and empty picture fields are set; the share text checked below
        // is built around the alias.
        WrapRoomInfo roomInfo = JsonParseUtils.json2Obj("{\"roominfoBean\":{\"rid\":\"20002\",\"alias\":\"主播小六\","
                + "\"uoption\":{\"picuser\":\"\"}},\"liveinfoBean\":{\"spredPic\":\"\"}}", WrapRoomInfo.class);

        ShareDialog dialog = new ShareDialog(activity, roomInfo, 0, false, "");
        dialog.show();
        TextView dynamic = dialog.findViewById(R.id.tv_dynamic);
        assertEquals(View.VISIBLE, dynamic.getVisibility());
        assertEquals("QQ空间", ((TextView) dialog.findViewById(R.id.tv_qzone)).getText().toString());

        // The table's size is taken before the tap, so get(before) is the first message this share
        // added.
        int before = backend.state.table("messages").size();
        AnchorInRoom.waitFor(() -> {
            // The tap is retried in the poll until the messages table grows, so a tap that added
            // nothing yet is simply made again.
            dynamic.performClick();
            return backend.state.table("messages").size() > before;
        });
        Map<String, Object> line = backend.state.table("messages").get(before);
        assertEquals("10002", String.valueOf(line.get("uid")));
        assertTrue(line.get("msg").toString().startsWith("“主播小六”正在直播, 快来和我一起看吧!"));
        // The link ends with room 20002 and shareid 10002, the anchor's uid.
        assertTrue(line.get("msg").toString().endsWith("/20002?shareid=10002"));
        // the user is told (its answer would otherwise come into the next test, on this test's application)
        AnchorInRoom.waitFor(() -> ShareManager.SHARE_SUSSEED.equals(ShadowToast.getTextOfLatestToast()));
        // Releases the dialog, then leaves the room joined at the start.
        dialog.destroy();
        socket.stop();
    }

    @Test
    public void sharePageHandsTheServersTextToTheWeiboShare() throws Exception {
        ChatSocketService socket = AnchorInRoom.join(backend);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        SharePage page = new SharePage(activity, JsonParseUtils.json2Obj("{\"roominfoBean\":{\"rid\":\"20002\","
                + "\"alias\":\"主播小六\",\"uoption\":{\"picuser\":\"\"}},\"liveinfoBean\":{\"spredPic\":\"\"}}", WrapRoomInfo.class));
        // The page loads its share data in the background; the tap waits until targetUrl is
        // non-null.
        AnchorInRoom.waitFor(() -> page.targetUrl != null);

        page.findViewById(R.id.share_weibo_tv).performClick();
        // Robolectric records the started activity instead of launching it, so the intent can be
        // read back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiboShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareMsgBean msg = (ShareMsgBean) intent.getSerializableExtra("shareMsgBean");
        // The title in the bean is the server's share text for the room.
        assertEquals("石榴直播: 好看的直播间", msg.getTitle());
        socket.stop();
    }
}
