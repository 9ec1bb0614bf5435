/*
 * Records every onVisible and onInVisible call of two Page fragments, in order, while an
 * AppCompatActivity adds them, hides and shows one, flips both pager hints and finally pauses.
 * Each recorded list is compared whole, so a repeated or missing report fails the test.
 */
package cn.v6.garnetro.v6library.base;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The pages of the hall and the rooms reload and register on onVisible: each change of whether
 * the page is shown (resumed, not hidden, the pager's current page) is reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        /**
         * The callbacks in order of arrival.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onVisible(boolean isVisibleToUser) {
            calls.add("visible " + isVisibleToUser);
        }

        @Override
        protected void onInVisible() {
            calls.add("invisible");
        }
    }

    @Test
    public void visibilityFollowsResumeHideAndPagerHint() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        Page page = new Page();
        Page notCurrent = new Page();
        // The hint is cleared before the fragment is added, so it resumes without ever being
        // reported visible.
        notCurrent.setUserVisibleHint(false);
        manager.beginTransaction().add(page, "page").add(notCurrent, "other").commitNow();
        assertEquals(List.of("visible true"), page.calls);
        assertEquals(List.of(), notCurrent.calls);

        manager.beginTransaction().hide(page).commitNow();
        manager.beginTransaction().show(page).commitNow();
        notCurrent.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        controller.pause();
        // Trace for page: visible on add, hide gives false then invisible, show gives true, the
        // false hint gives false then invisible, and pause adds nothing because page is already
        // invisible. notCurrent becomes visible only through its hint and reports false and
        // invisible on pause.
        assertEquals(List.of("visible true", "visible false", "invisible", "visible true",
                "visible false", "invisible"), page.calls);
        assertEquals(List.of("visible true", "visible false", "invisible"), notCurrent.calls);
    }
}
