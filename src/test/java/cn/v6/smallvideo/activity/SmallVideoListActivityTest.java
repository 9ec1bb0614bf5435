/*
 * Starts the stub backend once for the class and hosts the newest-videos SmallVideoFragment in a
 * plain activity until it lists at least two videos. ARouter's static context is pointed at the
 * test application by reflection before the first tile is tapped. SmallVideoListActivity is then
 * built from the intent that tap starts. The test checks that the list holds as many items as the
 * grid and that position 0 plays the tapped video's url with its author and title. After a smooth
 * scroll to position 1, the second holder must be playing and the first holder's player must be
 * gone.
 */
package cn.v6.smallvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.smallvideo.adapter.LittleVideoListAdapter;


import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * A video tapped in the newest list plays in the list player with its author and title; swiping up
     * plays the next one and stops the first.
     */
    @Test
    public void playsTheTappedVideoAndSwipingPlaysTheNext() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmallVideoFragment fragment = SmallVideoFragment.newInstance(SmallVideoType.NEW);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.recycler_view);
        // Two videos are needed so there is a next one to swipe to.
        LoginActivityTest.waitFor(() -> grid.getAdapter().getItemCount() >= 2);
        // An exact 1080×1920 measure and layout binds the grid's holders, so position 0 has a view
        // to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // navigation() without a context starts from the application ARouter was given at init: this test's one
        Application app = RuntimeEnvironment.getApplication();
        // mContext is a static field of _ARouter, so the value is set with a null instance.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, app);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the application's shadow.
        LoginActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SmallVideoListActivity activity = Robolectric.buildActivity(SmallVideoListActivity.class, intent).setup().get();
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Drains the looper so the holder at position 0 binds and starts its player.
        ShadowLooper.idleMainLooper();
        LittleVideoListAdapter.MyVideoHolder first = (LittleVideoListAdapter.MyVideoHolder) list.findViewHolderForAdapterPosition(0);
        SmallVideoBean tapped = fragment.getFirstVideo();
        assertEquals(grid.getAdapter().getItemCount(), activity.adapter.getItemCount());
        assertEquals(tapped.getVid(), first.vid);
        assertTrue(first.player.isPlaying());
        assertEquals(tapped.getPlayurl(), first.player.getVideoPath());
        assertEquals(tapped.getAlias(), ((TextView) first.itemView.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(tapped.getTitle(), ((TextView) first.itemView.findViewById(R.id.tv_small_video_title)).getText().toString());

        list.smoothScrollToPosition(1);
        // Two seconds of looper time lets the smooth scroll settle, and playingPosition moves to
        // 1.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        LittleVideoListAdapter.MyVideoHolder second = (LittleVideoListAdapter.MyVideoHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(1, activity.playingPosition);
        assertEquals(activity.adapter.getDataList().get(1).getPlayurl(), second.player.getVideoPath());
        assertTrue(second.player.isPlaying());
        // The first holder's player is null once the list has moved on from it.
        assertNull(first.player);
    }
}
