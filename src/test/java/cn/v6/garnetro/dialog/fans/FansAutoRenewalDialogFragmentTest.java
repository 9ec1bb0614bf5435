/*
 * One test shows the prompt twice on the same activity, under the tags renewal and renewal2. Both
 * prompts add their button's which value to a single list, so index 0 holds the first prompt's
 * answer and index 1 the second's. The fragments are found by tag after the looper idles and are
 * inspected through their binding.
 */
package cn.v6.garnetro.dialog.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.v6.room.dialog.RuleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;

/**
 * The fans-club auto-renewal prompt: it shows the caller's text, its rule opens
 * the renewal rules, and its buttons tell the caller which was chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class FansAutoRenewalDialogFragmentTest {

    @Test
    public void showsTheTextAndRulesAndReportsTheChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> choices = new ArrayList<>();
        FansAutoRenewalDialogFragment.show(activity, "renewal", "粉丝卡将于3天后到期，是否开通自动续费？", (d, which) -> choices.add(which));
        // Idling the main looper lets the show transaction commit; without it, findFragmentByTag
        // would not yet find the fragment.
        ShadowLooper.idleMainLooper();
        FansAutoRenewalDialogFragment fragment = (FansAutoRenewalDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("renewal");
        assertEquals("粉丝卡将于3天后到期，是否开通自动续费？", fragment.binding.content.getText().toString());

        // Tapping the rule opens a separate RuleDialog, which becomes the latest dialog, and its
        // text is checked from the library module's layout.
        fragment.binding.rule.performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof RuleDialog);
        assertTrue(((TextView) rules.findViewById(cn.v6.garnetro.v6library.R.id.tv_rule_content)).getText().toString().startsWith("1. 开通后"));
        // The rules dialog is dismissed so it does not stay open over the prompt during the later
        // taps.
        rules.dismiss();

        fragment.binding.confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) choices.get(0));
        // After the looper idles, the positive choice has both reached the caller and removed the
        // prompt from the fragment manager.
        assertFalse(fragment.isAdded());

        // no text of its own: the prompt's default stays
        FansAutoRenewalDialogFragment.show(activity, "renewal2", "", (d, which) -> choices.add(which));
        ShadowLooper.idleMainLooper();
        FansAutoRenewalDialogFragment second = (FansAutoRenewalDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("renewal2");
        // With an empty text passed in, the content shows the fans_card_auto_renewal_title string
        // instead.
        assertEquals(activity.getString(R.string.fans_card_auto_renewal_title), second.binding.content.getText().toString());
        second.binding.cancel.performClick();
        // No idle comes before this check, so the listener has already run when the click returns.
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) choices.get(1));
    }
}
