package cn.v6.garnetro.v6library.interfaces;

import android.app.Activity;

/**
 * 出错时由 ObserverCancelableImpl 在 getShowActivity() 上提示错误的回调
 */
public interface ShowRetrofitCallBack<T> extends RetrofitCallBack<T> {

    Activity getShowActivity();
}
