/*
 * Pager adapter that builds one FrameLayout per position, each holding a placeholder image under a
 * cover image sized to the player, and removes the page when the pager discards it.
 */
package cn.v6.smallvideo.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.util.SmallVideoUtils;

/**
 * 小视频页面适配器
 */

public class SmallVideoPageAdapter extends PagerAdapter{

    private final DisplayMetrics displayMetrics = ContextHolder.getContext()
            .getResources().getDisplayMetrics();
    private int playerHeight = SmallVideoUtils.getPlayerHeight();
    private int playerWidth = SmallVideoUtils.getPlayerWidth();

    @Override
    public int getCount() {
        // Large fixed count, so the play screen can start at 10000 and swipe both ways.
        return 20000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is itself the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout pageLayout = (FrameLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.room_page_item, container, false);
        // The view ID is the position, which the play screen uses with findViewById to locate
        // pages.
        pageLayout.setId(position);
        ImageView backImage = new ImageView(container.getContext());
        backImage.setId(R.id.page_back_image);
        backImage.setBackgroundResource(R.drawable.bg_room_change);
        ImageView frontImage = new ImageView(container.getContext());
        frontImage.setId(R.id.page_front_image);
        frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Both images share one centred, player-sized layout; frontImage is added second, so it
        // draws above the placeholder.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(playerWidth, playerHeight, Gravity.CENTER);

        pageLayout.addView(backImage, params);
        pageLayout.addView(frontImage, params);
        container.addView(pageLayout);
        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
