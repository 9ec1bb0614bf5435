/*
 * Shows a DialogFragment only when the activity is alive, its FragmentManager has not saved state,
 * and the fragment is not already added. The fragment's simple class name is used as the tag.
 */
package cn.v6.garnetro.v6library.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 安全地显示对话框：页面已销毁或已保存状态时不显示
 */
public class DialogFragmentUtil {

    private DialogFragmentUtil() {
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialogFragment) {
        if (activity == null || dialogFragment == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Showing after state is saved would make the commit throw IllegalStateException, and a
        // fragment that is already added cannot be added again.
        if (fragmentManager.isStateSaved() || dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getSimpleName());
    }
}
