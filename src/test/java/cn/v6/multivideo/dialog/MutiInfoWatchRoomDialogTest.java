/*
 * Shows one parsed invitation in two ways, as a dialog and as a view. The dialog's listener
 * records each call as "watchType isSingle onMic". Clicking add friend must yield exactly one
 * record, "1 false false", and dismiss the dialog. The view instead starts RoomControlActivity
 * with the inviting room's rid and hides itself. The test reads that back from Robolectric's queue
 * of started activities.
 */
package cn.v6.multivideo.dialog;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.view.MultiInfoWatchRoomView;

/**
 * An invitation to make friends in another video-date room (the room variants that nothing in the
 * program shows): the dialog and the view show who invites; the dialog hands "add friend" to its listener
 * as type 1, the view opens the inviting room.
 */
@RunWith(RobolectricTestRunner.class)
public class MutiInfoWatchRoomDialogTest {

    /**
     * The rid and the owner's alias and location in this JSON are the values the assertions below
     * read back from both views.
     */
    private static final String INVITE = "{\"rid\":\"20002\",\"uid\":\"10002\",\"position\":\"room\","
            + "\"owner\":{\"alias\":\"主播小六\",\"age\":\"28\",\"location\":\"北京\",\"picuser\":\"\"}}";

    @Test
    public void theInvitationShowsTheInviterAndAddFriendAnswersIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiMatchUserBean bean = JsonParseUtils.json2Obj(INVITE, MultiMatchUserBean.class);
        MutiInfoWatchRoomDialog dialog = new MutiInfoWatchRoomDialog(activity);
        List<String> answers = new ArrayList<>();
        dialog.setListener(new BaseWatchDialog.OnReceiveMsgDialogListener() {
            @Override
            public void onWatchMultiVideo(int watchType, boolean isSingle, boolean onMic) {
                answers.add(watchType + " " + isSingle + " " + onMic);
            }

            @Override
            public void onMicMultiVideo() {
            }
        });
        dialog.setMsgBean(bean);
        dialog.show();

        assertEquals("主播小六邀请您来交友", dialog.guestName.getText().toString());
        assertEquals("北京", dialog.guestLocation.getText().toString());
        // The text is read right after show, so the refuse button still holds its starting count
        // of 10, on a second line.
        assertEquals("拒绝\n10s", dialog.refuseButton.getText().toString());
        dialog.addFriendButton.performClick();
        // The listener is polled because it may be called asynchronously. Comparing the whole list
        // afterwards also proves it was called only once.
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("1 false false"), answers);
        assertFalse(dialog.isShowing());

        MultiInfoWatchRoomView view = new MultiInfoWatchRoomView(activity);
        view.setMsgBean(bean);
        view.show();
        assertEquals("主播小六邀请您来交友", ((TextView) view.findViewById(R.id.tv_guest_name)).getText().toString());
        view.findViewById(R.id.bt_add_friend).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent in the queue, so the following getNextStartedActivity can take
        // it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomControlActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("20002", room.getStringExtra("rid"));
        assertEquals(View.GONE, view.getVisibility());
    }
}
