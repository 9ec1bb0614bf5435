package cn.v6.voicechat.fragment;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.InitVoiceManager;
import cn.v6.voicechat.R;
import cn.v6.voicechat.VoiceChat;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatHomeFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The host starts the voice module and shows the home: the voice IM logs in, the server's banners and actors show, and a non-actor is offered the apply icon. */
    @Test
    public void homeShowsBannersAndRecommendedActors() throws Exception {
        login("10001");
        Application app = RuntimeEnvironment.getApplication();
        InitVoiceManager.getInstance().init(app);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            VoiceChatHomeFragment home = VoiceChatHomeFragment.newInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

            await(() -> RongIM.getInstance().getCurrentConnectionStatus()
                    == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? true : null);
            await(() -> home.mVoiceBannerBean);
            assertEquals("声优招募", home.mVoiceBannerBean.get(0).getTitle());
            RecyclerView list = home.recommendFragment.recommendList.getRefreshableView();
            await(() -> list.getAdapter().getItemCount() > 0 ? true : null);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_recommend_nickname);
            assertEquals("主播小六", name.getText().toString());
            await(() -> home.applyIcon.getVisibility() == View.VISIBLE ? true : null);
        } finally {
            VoiceChat.getInstance().logout(); // the IM client is one for the whole run
            InitVoiceManager.getInstance().destroy(app);
            // the module starts once a process: the next test's host gets a new one
            Field instance = InitVoiceManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
