/*
 * Each game row shows its title, and a tap opens the game's URL in the event page, passing that
 * title. The test fills a laid-out list with two games: one with a URL and one whose URL is empty.
 * It taps the game without a URL first and checks that nothing starts. It then reads and taps the
 * first row and checks the action and extras of the started intent.
 */
package cn.v6.multivideo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MyMinGamesBean;
import cn.v6.garnetro.v6library.routers.Routers;

/**
 * The list of mini-games (no panel in the program fills it): each game shows
 * its title, a tap opens its page in the event page with the title; a game without a page ignores taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiMyMinGamesAdapterTest {

    @Test
    public void aGameOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MultiMyMinGamesAdapter adapter = new MultiMyMinGamesAdapter(activity);
        list.setAdapter(adapter);
        // The second game's URL is the empty string, which is the case where a tap must start
        // nothing.
        adapter.setMinGamesData(List.of(new MyMinGamesBean("猜拳", "", "https://example.invalid/game/fist"),
                new MyMinGamesBean("即将上线", "", "")));
        // Without a measure and layout pass the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);

        View soon = list.findViewHolderForAdapterPosition(1).itemView;
        // The page-less game is tapped before the other one, so any intent it started would still
        // be queued and caught by the null check.
        soon.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        View fist = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("猜拳", ((TextView) fist.findViewById(R.id.rv_min_game_name)).getText().toString());
        fist.performClick();
        // Robolectric's getNextStartedActivity takes the intent off the queue, so this reads
        // exactly the one started by the tap on the first game.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Routers.Action.ACTION_EVENT_ACTIVITY, page.getAction());
        assertEquals("https://example.invalid/game/fist", page.getStringExtra("eventurl"));
        assertEquals("猜拳", page.getStringExtra("title"));
    }
}
