package cn.v6.garnetro.v6library.widget;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a BannerLayout. notifyDataSetChanged builds every shown page again, so a change of
 * what the pages show (a new state of the room, new items) reaches the pages already on screen.
 */
public abstract class BaseBannerAdapter extends PagerAdapter {

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
