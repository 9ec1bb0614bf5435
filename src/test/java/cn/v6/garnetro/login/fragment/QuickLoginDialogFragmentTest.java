/*
 * Checks that the quick-login dialog follows the last login type. With it set to "wx", a first tap
 * without the agreement shows the agree-first toast. After ticking the agreement and waiting past
 * the one-second guard, a second tap starts QuickLoginActivity for result with way 1. Each step
 * idles the main looper so posted work runs before the checks.
 */
package cn.v6.garnetro.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.QuickLoginActivity;
import cn.v6.garnetro.login.manager.LastLoginHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginDialogFragmentTest {

    /** The dialog offers the last way in: WeChat last time opens the quick login with WeChat, once the agreement is ticked. */
    @Test
    public void theLastWayInOpensItsQuickLogin() throws Exception {
        // Set before the dialog is shown, so the dialog is built for this login type.
        LastLoginHandle.Companion.getInstance().setLoginType("wx");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuickLoginDialogFragment dialog = new QuickLoginDialogFragment();
        // show commits the fragment asynchronously; the idle below runs the commit so getView
        // returns the dialog's view.
        dialog.show(host.getSupportFragmentManager(), "quick_login");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();

        view.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.check_user_agree), ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.registerSelectTag).performClick();
        Thread.sleep(1100); // past the button's one-second double-click guard
        view.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(QuickLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // 1 is the way the dialog sends for "wx"; 0 is only the fallback that getIntExtra gives
        // when the extra is absent.
        assertEquals(1, started.intent.getIntExtra(QuickLoginActivity.KEY_QUICK_LOGIN_WAY, 0));
    }
}
