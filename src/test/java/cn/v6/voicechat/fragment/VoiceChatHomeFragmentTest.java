/*
 * Logs in as uid 10001 through the real login screen, then attaches the voice home fragment to a
 * bare FragmentActivity. It waits for the voice IM to connect as sid 30001. It then waits for the
 * server's banners and recommended actors to show, and for the apply icon to become visible. It
 * logs out in finally.
 */
package cn.v6.voicechat.fragment;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.loginOnScreen;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatHomeFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The voice module started with the app: after a login the voice IM logs in and the home shows the server's banners and actors, and a non-actor is offered the apply icon. */
    @Test
    public void homeShowsBannersAndRecommendedActors() throws Exception {
        loginOnScreen("10001");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            VoiceChatHomeFragment home = VoiceChatHomeFragment.newInstance();
            // commitNow attaches the fragment at once, so its views and loads begin before the
            // awaits below.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

            // The IM must be connected and its current user must be the voice sid 30001, not the
            // app uid 10001.
            await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                    == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                    && "30001".equals(RongIMClient.getInstance().getCurrentUserId()) ? true : null);
            // Returns the banner list once it is non-null, which ends the wait.
            await(() -> home.mVoiceBannerBean);
            assertEquals("声优招募", home.mVoiceBannerBean.get(0).getTitle());
            RecyclerView list = home.recommendFragment.recommendList.getRefreshableView();
            await(() -> list.getAdapter().getItemCount() > 0 ? true : null);
            // The list is measured and laid out by hand at 1080 by 1920 so it creates holders for
            // visible rows; findViewHolderForAdapterPosition would return null without them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_recommend_nickname);
            assertEquals("主播小六", name.getText().toString());
            await(() -> home.applyIcon.getVisibility() == View.VISIBLE ? true : null);
        } finally {
            // Logs out in finally, so later tests do not start with this login.
            HandleErrorUtils.logout();
        }
    }
}
