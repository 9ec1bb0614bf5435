/*
 * Checks that the video-chat publish fragment's beauty button opens the beauty dialog, and that
 * moving the dialog's first slider posts an EffectEvent on V6RxBus. The fragment is hosted in
 * BaseFragmentActivity. The test subscribes to the bus before clicking and idles the main looper,
 * so the dialog gets shown and the click's posted work runs. The first SeekBar is then found
 * depth-first in the dialog window. Its event carries the slider's progress as a 0-1 value.
 */
package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import com.common.bus.V6RxBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6streamer.effect.EffectEvent;

import stubserver.Backend;

/**
 * The video chat's publish side, in the app's fragment activity as its camera display needs: its beauty button opens the beauty panel, whose
 * first page's slider hands its strength (0-1) to the camera picture.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatPublishFragmentTest {

    /**
     * Started once for the class, so every test here shares one backend.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theBeautySliderSendsItsStrength() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        VideoChatPublishFragment fragment = VideoChatPublishFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        List<EffectEvent> events = new ArrayList<>();
        // Subscribes before the click so no event is missed. Every EffectEvent is collected, and
        // the assertions read only the latest one.
        V6RxBus.INSTANCE.toObservable("VideoChatPublishFragmentTest", EffectEvent.class).subscribe(events::add);

        fragment.getView().findViewById(R.id.beauty_iv).performClick();
        // Runs the work the click posted, so the dialog fragment is added by the time it is looked
        // up.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("BeautyDialogFragment");
        // A second idle lets the dialog build its window and content views.
        ShadowLooper.idleMainLooper();
        // The slider lies inside the dialog's own window, not the fragment's view, so the search
        // starts at the decor view.
        SeekBar slider = firstSeekBar(dialog.getDialog().getWindow().getDecorView());
        // With a 0-100 slider, progress 80 is expected to arrive as 0.8.
        slider.setProgress(80);

        // Takes the last event, since setting up the panel may post others before the slider
        // moves.
        EffectEvent last = events.get(events.size() - 1);
        assertEquals(1000, last.getEffectType());
        assertEquals(0.8f, last.getValue(), 0.001f);
        // Runs only if the asserts pass, so a failure leaves the activity running.
        controller.pause().stop().destroy();
    }

    /**
     * Searches depth-first and children in order, so the first SeekBar in layout order wins.
     * Returns null when the tree has none.
     */
    private static SeekBar firstSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = firstSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
