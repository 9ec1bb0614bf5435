package cn.v6.multivideo.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.multivideo.bean.RadioGrabHatGameProgressBean;
import cn.v6.multivideo.bean.RadioGrabHatProgressPunishBean;
import cn.v6.multivideo.dialog.RadioGrabHatFinishDialog;

/**
 * The voice room's grab-hat game (RadioFragment.initHatGame): the socket's progress and punish-stage messages
 * reach the page as their own beans, and the punish result opens the dialog with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class RaidoGrabHatGameViewModelTest {

    @Test
    public void socketMessagesReachThePageAndThePunishResultShows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RaidoGrabHatGameViewModel viewModel = new ViewModelProvider(activity).get(RaidoGrabHatGameViewModel.class);
        viewModel.registerSocket();
        Object[] progress = new Object[1];
        viewModel.getProgressHatGameLiveData().observe(activity, bean -> progress[0] = bean);
        viewModel.getPunishHatGameBean().observe(activity, bean ->
                new RadioGrabHatFinishDialog(bean).show(activity.getSupportFragmentManager(), "RadioGrabHatFinishDialog"));

        TcpPipeBus.getInstance().postMsg(3382, "{\"content\":{\"content\":{\"content\":{\"duration\":\"30\",\"animateUrl\":\"a\"}}}}");
        waitFor(() -> progress[0] instanceof RadioGrabHatGameProgressBean);
        assertEquals("30", ((RadioGrabHatGameProgressBean) progress[0]).getContent().getContent().getDuration());
        TcpPipeBus.getInstance().postMsg(3383, "{\"content\":{\"content\":{\"content\":{\"animateUrl\":\"b\"}}}}");
        waitFor(() -> progress[0] instanceof RadioGrabHatProgressPunishBean);

        TcpPipeBus.getInstance().postMsg(3384, "{\"content\":{\"content\":{\"content\":{\"tips\":\"唱一首歌\"}}}}");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("RadioGrabHatFinishDialog") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("RadioGrabHatFinishDialog");
        ShadowLooper.idleMainLooper();
        assertNotNull(dialog.getView());
        assertEquals("唱一首歌", ((TextView) dialog.getView().findViewById(R.id.tv_grab_hat_tips)).getText().toString());
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
