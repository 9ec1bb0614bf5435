package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.hall.FindFragment;
import cn.v6.garnetro.ui.phone.GameCenterActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class FindSquareFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The hall's discover page lists the server's news, rankings and games; a section's "more" opens its page. */
    @Test
    public void showsTheServersSectionsAndOpensTheGameCenter() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        RecyclerView list = null;
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            list = activity.findViewById(R.id.rl_find_root) == null ? null
                    : ((com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView) activity.findViewById(R.id.rl_find_root)).getRefreshableView();
            if (list != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(10);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        View gameMore = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_find_title)).getText().toString();
            texts.add(title);
            if ("热门游戏".equals(title)) {
                gameMore = row.findViewById(R.id.tv_find_desc);
            }
        }
        assertTrue(texts.toString(), texts.contains("六间房年度盛典开启报名"));
        assertTrue(texts.toString(), texts.contains("1. 舞蹈小美"));
        assertTrue(texts.toString(), texts.contains("捕鱼达人"));

        gameMore.performClick();
        assertEquals(GameCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    /** The rich list's "more" opens the ranking page with the rooms of the richest anchors first, not the busiest. */
    @Test
    public void richListMoreRanksByWealth() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        RecyclerView list = null;
        for (int i = 0; i < 300 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            list = activity.findViewById(R.id.rl_find_root) == null ? null
                    : ((com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView) activity.findViewById(R.id.rl_find_root)).getRefreshableView();
            Thread.sleep(10);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if ("富豪榜".equals(((TextView) row.findViewById(R.id.tv_find_title)).getText().toString())) {
                row.findViewById(R.id.tv_find_desc).performClick();
            }
        }
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rooms = ranking.findViewById(R.id.recycler_view);
        for (int i = 0; i < 300 && rooms.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        texts(rooms.getChildAt(0), texts);
        assertTrue(texts.toString(), texts.contains("主播小六")); // wealth 500; the busiest is 舞蹈小美
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
