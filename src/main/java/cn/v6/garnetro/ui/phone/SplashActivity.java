/*
 * Runs the startup screen. If the stored privacy flag is still true, a dialog must be accepted
 * first; then the view model is asked for a local ad while a one-second fallback timer is armed.
 * An ad that arrives in time cancels the fallback and is shown as a video or an image, with a skip
 * button and a countdown. Every exit path (fallback, skip, countdown end, ad click) funnels into
 * gotoHall, and the leaving flag makes that exit happen once and stops late ad callbacks from
 * drawing anything.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AppStartAdBean;
import cn.v6.garnetro.bean.SplashAdParams;
import cn.v6.garnetro.dialog.hall.PrivacyPolicyDialog;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.viewmodel.SplashViewModel;

import com.bytedance.applog.tracker.Tracker;

/**
 * 启动页：第一次启动先征得隐私政策同意（不同意则退出），然后显示已下载好的启动广告（同时为下次启动更新广告），
 * 最后进入大厅。点广告带着广告的去向进入大厅
 */
public class SplashActivity extends BaseFragmentActivity {

    /**
     * 等本地广告的最长时间，没有广告时到时进入大厅
     */
    public static final long WAIT_FOR_AD_MS = 1000;
    private static final int DEFAULT_SHOW_SECONDS = 3;
    private static final String HALL_ACTIVITY = "cn.v6.garnetro.ui.phone.HallActivity";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so the same runnable can be removed from the handler once an ad
     * shows or the page leaves.
     */
    private final Runnable gotoHallRunnable = () -> gotoHall(null);
    private CountDownTimer countDownTimer;
    /**
     * Set on the first gotoHall; later exits and ad updates check it and return.
     */
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if ((boolean) LocalKVDataStore.get("show_privacy_policy", true)) {
            new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.OnOperateListener() {
                @Override
                public void onAgree() {
                    startSplash();
                }

                @Override
                public void onDisagree() {
                    // Refusing closes the splash without starting the ad flow or the hall.
                    finish();
                }
            }).show();
        } else {
            startSplash();
        }
    }

    private void startSplash() {
        SplashViewModel splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        splashViewModel.adStatus.observe(this, this::showAd);
        splashViewModel.loadData();
        // Fallback: if no enabled ad reaches showAd within WAIT_FOR_AD_MS, the hall opens without
        // an ad.
        handler.postDelayed(gotoHallRunnable, WAIT_FOR_AD_MS);
    }

    private void showAd(SplashAdParams params) {
        // A null or disabled ad leaves the fallback timer running, so the hall still opens after
        // the wait.
        if (leaving || params == null || !params.isEnable()) {
            return;
        }
        handler.removeCallbacks(gotoHallRunnable);
        // Type "2" plays the file at the ad path in the VideoView; any other type decodes the same
        // path as a bitmap.
        if ("2".equals(params.getType())) {
            VideoView videoView = findViewById(R.id.vv_splash_ad);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(params.getPath());
            videoView.start();
        } else {
            ImageView imageView = findViewById(R.id.iv_splash_ad);
            imageView.setImageBitmap(BitmapFactory.decodeFile(params.getPath()));
            imageView.setVisibility(View.VISIBLE);
        }
        AppStartAdBean ad = params.getAd();
        findViewById(R.id.fl_splash_ad).setOnClickListener(v -> {
            Tracker.onClick(v);
            gotoHall(ad);
        });
        TextView skip = findViewById(R.id.tv_splash_skip);
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(v -> {
            Tracker.onClick(v);
            gotoHall(null);
        });
        // A non-positive show time falls back to three seconds; for example, showTime 5 gives a
        // 5000 ms timer that ticks each second.
        int seconds = params.getShowTime() > 0 ? params.getShowTime() : DEFAULT_SHOW_SECONDS;
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds one to the whole seconds left so the label counts down to 1 rather than 0;
                // for example, 2400 ms left shows 3.
                skip.setText(getString(R.string.splash_skip, millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                gotoHall(null);
            }
        }.start();
    }

    /**
     * @param ad 点过的广告，大厅据此进房或打开活动页；为 null 时只进入大厅
     */
    private void gotoHall(AppStartAdBean ad) {
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacks(gotoHallRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The hall is started by class name. It gets the ad's target uid, title and url, bundled
        // under "ad_jump", only when an ad was clicked.
        Intent intent = new Intent();
        intent.setClassName(this, HALL_ACTIVITY);
        if (ad != null) {
            Bundle adJump = new Bundle();
            adJump.putString("toUid", ad.getTouid());
            adJump.putString("title", ad.getTitle());
            adJump.putString("toUrl", ad.getTourl());
            intent.putExtra("ad_jump", adJump);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops timers that would otherwise call gotoHall after the activity is gone.
        handler.removeCallbacks(gotoHallRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
