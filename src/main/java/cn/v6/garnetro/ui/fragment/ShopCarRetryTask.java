/*
 * Waits for the logged-in user's data before asking the engine for the car items, checking again
 * every 500 ms on the main thread.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 用户资料还没有时, 过 500 毫秒再请求座驾
 */
public class ShopCarRetryTask implements Runnable {
    private final ShopCarFragment fragment;
    private final String encPass;

    public ShopCarRetryTask(ShopCarFragment fragment, String encPass) {
        this.fragment = fragment;
        this.encPass = encPass;
    }

    @Override
    public void run() {
        if (UserInfoUtils.getUserBean() == null) {
            // Reposts this same task, so it keeps polling until a user bean exists.
            new Handler(Looper.getMainLooper()).postDelayed(this, 500);
        } else {
            fragment.engine.getShopItems(encPass, UserInfoUtils.getUserBean().getId(), "", fragment.type);
        }
    }
}
