package cn.v6.smallvideo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6library.constants.SmallVideoType;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LittleVideoListAdapterTest {

    private static LittleVideoListAdapter.MyVideoHolder videoRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LittleVideoListAdapter adapter = new LittleVideoListAdapter(activity, SmallVideoType.NEW, null);
        return (LittleVideoListAdapter.MyVideoHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
    }

    /** The screen pauses a row that has no player yet (its video has no address) and resumes it. */
    @Test
    public void resumingAPausedRowWithoutPlayerDoesNotCrash() {
        LittleVideoListAdapter.MyVideoHolder row = videoRow();
        row.pausePlay();
        row.startPlay();
        assertEquals(1, row.playAction);
    }

    /** A video watched, paused (the screen goes to the background) and resumed goes on being reported. */
    @Test
    public void watchReportsGoOnAfterPauseAndResume() {
        LittleVideoListAdapter.MyVideoHolder row = videoRow();
        row.setPlayUrl("http://video.example/1.mp4");
        row.startPlay();
        ShadowLooper.idleMainLooper();
        row.pausePlay();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        row.startPlay();
        assertTrue(row.reportTimer.hasMessages(1001));
    }
}
