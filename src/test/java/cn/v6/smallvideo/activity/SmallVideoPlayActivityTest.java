package cn.v6.smallvideo.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.ui.fragment.HallSmallVideoPageFragment;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.smallvideo.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * A video of the hall's short-video list opens as the hot page opens one; once the player has its
     * surface, the page shows the video's title and author from the server.
     */
    @Test
    public void showsTheVideosInfo() throws Exception {
        FragmentActivity hall = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hall.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HallSmallVideoPageFragment.newInstance("video")).commitNow();
        SmallVideoFragment list = (SmallVideoFragment) hall.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(cn.v6.garnetro.R.id.find_container);
        waitFor(() -> list.getFirstVideo() != null);
        SmallVideoBean video = list.getFirstVideo();
        SmallVideoPlayActivity.startSelf(hall, video.getVid(), video.getPicurl(), SmallVideoType.RECOMMEND);

        Intent intent = shadowOf(hall).getNextStartedActivity();
        SmallVideoPlayActivity activity = Robolectric.buildActivity(SmallVideoPlayActivity.class, intent).setup().get();
        View player = activity.playerLayout;
        waitFor(() -> find(player, TextureView.class) != null);
        TextureView surface = find(player, TextureView.class);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);

        TextView title = player.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("今天的舞蹈练习", title.getText().toString());
        assertEquals("舞蹈小美", ((TextView) player.findViewById(R.id.tv_username)).getText().toString());
        activity.finish();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
