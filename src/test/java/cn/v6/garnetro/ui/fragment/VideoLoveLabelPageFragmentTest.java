package cn.v6.garnetro.ui.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoLoveLabelPageFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Shown, the video-love list loads the rooms from the server and shows each host's card. */
    @Test
    public void showsTheVideoLoveRooms() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoLoveLabelPageFragment page = VideoLoveLabelPageFragment.newInstanse("u9");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        waitFor(() -> page.adapter.getItemCount() > 0);
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 4000);

        assertTrue(shows(page.recyclerView, "主播小六"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
}
