/*
 * Info strip over the gift box with three stacked rows: a rotating banner, a gift description and
 * a "送给他人" link. setBanner loads the banners and starts a self-reposting runnable that moves to
 * the next title every 3 seconds. pauseBanner stops it, and only another setBanner restarts it.
 * showDescribe, showGameDescribe and cleanGiftDescribe share describeView and swap its text and
 * click handler.
 */
package cn.v6.giftbox.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 礼物盒上方的信息条: 活动横幅(每 3 秒换一个)或选中礼物的说明(介绍文字, 玩法链接,
 * 可以替别人送时的"送给他人")
 */
public class GiftBoxInfoView extends LinearLayout {

    private static final long BANNER_INTERVAL = 3000L;

    public interface Listener {
        void onClickBanner(EventBean event);

        /**
         * position 0 为玩法介绍页 giftLink
         */
        void onClickDescribe(String giftLink, int position);
    }

    private final TextView bannerView;
    private final TextView describeView;
    private final TextView sendForOtherView;
    private final List<EventBean> banners = new ArrayList<>();
    private int bannerIndex;
    private Listener listener;
    /**
     * A single instance, so removeCallbacks can find and drop the pending step.
     */
    private final Runnable nextBanner = this::showNextBanner;

    public GiftBoxInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtil.dip2px(8);
        // Padding is 8 dp at the sides and 4 dp at the top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
        bannerView = new TextView(context);
        bannerView.setTextColor(Color.WHITE);
        bannerView.setOnClickListener(v -> {
            if (listener != null && !banners.isEmpty()) {
                // Passes the banner on screen at the moment of the tap.
                listener.onClickBanner(banners.get(bannerIndex));
            }
        });
        addView(bannerView);
        describeView = new TextView(context);
        describeView.setTextColor(Color.WHITE);
        addView(describeView);
        sendForOtherView = new TextView(context);
        sendForOtherView.setText("送给他人");
        sendForOtherView.setTextColor(Color.parseColor("#FF4D78"));
        addView(sendForOtherView);
        // Starts with the description and the link hidden until a gift is shown.
        cleanGiftDescribe();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBanner(boolean show, List<EventBean> eventBeans) {
        // Drops any pending step first, so two rotation timers never run at once.
        removeCallbacks(nextBanner);
        banners.clear();
        bannerIndex = 0;
        // show false or a null list hides the banner row and leaves nothing to rotate.
        if (show && eventBeans != null) {
            banners.addAll(eventBeans);
        }
        bannerView.setVisibility(banners.isEmpty() ? GONE : VISIBLE);
        if (!banners.isEmpty()) {
            bannerView.setText(banners.get(0).getTitle());
            // A single banner stays fixed; rotation needs two or more.
            if (banners.size() > 1) {
                postDelayed(nextBanner, BANNER_INTERVAL);
            }
        }
    }

    private void showNextBanner() {
        if (banners.isEmpty()) {
            return;
        }
        // Wraps around: with 3 banners, index 2 moves to 0.
        bannerIndex = (bannerIndex + 1) % banners.size();
        bannerView.setText(banners.get(bannerIndex).getTitle());
        // Reposts itself, so rotation continues until pauseBanner or setBanner removes it.
        postDelayed(nextBanner, BANNER_INTERVAL);
    }

    public void pauseBanner() {
        removeCallbacks(nextBanner);
    }

    public void cleanGiftDescribe() {
        describeView.setText("");
        describeView.setOnClickListener(null);
        describeView.setVisibility(GONE);
        sendForOtherView.setVisibility(GONE);
    }

    /**
     * 礼物的介绍; canReplace 时可以替别人送, 点击"送给他人"交给 sendForOther
     */
    public void showDescribe(Gift gift, boolean canReplace, View.OnClickListener sendForOther) {
        describeView.setVisibility(VISIBLE);
        describeView.setText(gift.getIntro());
        // Drops any click handler left by showGameDescribe, so the intro text is not clickable.
        describeView.setOnClickListener(null);
        sendForOtherView.setVisibility(canReplace ? VISIBLE : GONE);
        sendForOtherView.setOnClickListener(sendForOther);
    }

    /**
     * 礼物的玩法说明: 点击打开玩法介绍页
     */
    public void showGameDescribe(Gift gift, Activity activity) {
        // Leaves the link row alone, so it keeps whatever visibility the last call gave it.
        describeView.setVisibility(VISIBLE);
        describeView.setText(gift.getTitle() + " 玩法介绍 >");
        describeView.setOnClickListener(v -> {
            // Ignores taps once the activity is finishing.
            if (listener != null && !activity.isFinishing()) {
                listener.onClickDescribe(gift.getIntroH5(), 0);
            }
        });
    }
}
