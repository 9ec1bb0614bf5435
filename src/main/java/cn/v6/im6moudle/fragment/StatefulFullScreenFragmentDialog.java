/*
 * Abstract full-screen DialogFragment that hides its dialog instead of dismissing it, so it can be
 * shown again without being added a second time. showing tracks visibility and hidePending marks a
 * dialog hidden while the fragment stays added. show(manager, tag) adds the fragment the first
 * time and later only re-shows the existing dialog, telling subclasses which case happened through
 * onShow. The back key hides rather than closes, and onResume hides again a dialog that was hidden
 * when it paused.
 */
package cn.v6.im6moudle.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.v6.im6moudle.activity.HalfConversationActivity;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.ImmersiveStatusBarUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 全屏DialogFragment
 */

public abstract class StatefulFullScreenFragmentDialog extends DialogFragment {

    public static final String TAG = "StatefulFullScreenFragmentDialog";

    /**
     * Set when the dialog is hidden. The next show(manager, tag) reuses the dialog and clears it,
     * and onResume re-hides while it is set.
     */
    public boolean hidePending;

    public boolean showing;

    public void show() {
        LogUtils.d(TAG, "show()");
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }
        showing = true;
    }

    public void hide() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            hidePending = true;
            dialog.hide();
        }
        showing = false;
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Example: first call, not added → super.show and onShow(true); after a back-key hide,
        // hidePending is true → show() and onShow(false).
        if (hidePending || isAdded()) {
            show();
            onShow(false);
        } else {
            super.show(manager, tag);
            onShow(true);
        }
        hidePending = false;
    }

    public void onShow(boolean firstShow) {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        if (hidePending) {
            // DialogFragment shows its dialog again on start, so a dialog hidden before pausing
            // would reappear without this.
            hide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The keyboard stays hidden and the window is not resized. The status bar is only
                // changed in portrait, and the flag is false when hosted by
                // HalfConversationActivity.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                if (!DisPlayUtil.isLandscape()) {
                    ImmersiveStatusBarUtils.translucentStatusBarNoHide(window, !(getActivity() instanceof HalfConversationActivity));
                }
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back press is consumed on ACTION_DOWN and hides the dialog, keeping the
                    // fragment added for a later show.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        hide();
                        return true;
                    }
                    return false;
                }
            });
        }
        // The view now exists, so the dialog counts as showing until onDestroyView resets the
        // flag.
        showing = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showing = false;
    }
}
