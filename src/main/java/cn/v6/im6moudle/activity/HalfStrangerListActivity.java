/*
 * Half-screen stranger list. When attached, it shrinks its window to the right half in landscape
 * or to a bottom sheet of 75% height in portrait, skips dialog event registration, and holds the
 * half-conversation flag true in the local store from resume until pause.
 */
package cn.v6.im6moudle.activity;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

public class HalfStrangerListActivity extends StrangerListActivity {
    public boolean landscape;

    @Override
    public void registerDialogEvent() {
    }

    @Override
    public void unRegisterDialogEvent() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        ViewGroup.LayoutParams lp = decorView.getLayoutParams();
        Display d = getWindowManager().getDefaultDisplay();
        // Checked once per attach from display width and height; an equal width and height falls
        // to the portrait branch.
        landscape = d.getWidth() > d.getHeight();
        if (landscape) {
            // gravity
            ((WindowManager.LayoutParams) lp).gravity = Gravity.END;
            // width
            lp.width = DensityUtil.getScreenWidth() / 2;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // gravity
            ((WindowManager.LayoutParams) lp).gravity = Gravity.BOTTOM;
            // width
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // height
            lp.height = (int) (DensityUtil.getScreenHeight() * 0.75);
        }
        getWindowManager().updateViewLayout(decorView, lp);
    }



    @Override
    public void onResume() {
        super.onResume();
        LocalKVDataStore.put("KEY_SHOW_HALF_CONVERSATION", true);

    }

    @Override
    public void onPause() {
        // The flag is reset before the base pause runs, so it never stays true after this page
        // leaves the foreground.
        LocalKVDataStore.put("KEY_SHOW_HALF_CONVERSATION", false);
        super.onPause();
    }
}
