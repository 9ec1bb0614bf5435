/*
 * Pages guild gifts by type in a ViewPager. Each VoiceGiftType becomes one page, whose view
 * GuildGiftHelp builds from that type's gift list. The constructor copies the types and builds
 * every page at once, caching the views by position in a SparseArray. instantiateItem reuses a
 * cached view and builds one only if none is cached. Since getItemPosition returns POSITION_NONE
 * for every page, notifyDataSetChanged makes the pager remove and re-add all pages, but the cached
 * views themselves are reused.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.voicechat.bean.VoiceGiftType;
import cn.v6.voicechat.widget.GuildGiftHelp;

import java.util.ArrayList;
import java.util.List;

public class GuildGiftPageAdapter extends PagerAdapter {
    private int count;
    private Context context;
    private List<VoiceGiftType> giftTypes = new ArrayList<>();
    private SparseArray<View> pageViews = new SparseArray<>();

    public GuildGiftPageAdapter(Context context, List<VoiceGiftType> types) {
        if (types == null) {
            // Null input fails here at once, before any page is built.
            throw new NullPointerException("工会礼物数据为null");
        }
        this.context = context;
        // Copying into the adapter's own list keeps the page count fixed even if the caller later
        // changes its list.
        giftTypes.clear();
        giftTypes.addAll(types);

        buildPages();
    }

    private void buildPages() {
        // count is set only here, so getCount stays equal to the number of types given to the
        // constructor.
        count = giftTypes.size();
        for (int i = 0; i < count; i++) {
            GuildGiftHelp giftHelp = new GuildGiftHelp(context, getGifts(i));
            View view = giftHelp.getView();
            pageViews.put(i,view);
        }
    }

    private List<Gift> getGifts(int i) {
        VoiceGiftType voiceGiftType = giftTypes.get(i);
        return voiceGiftType.getGiftInfo();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // This is only a fallback; every position below count already has a view from buildPages.
        if(view == null){
            GuildGiftHelp giftHelp = new GuildGiftHelp(context, getGifts(position));
            view = giftHelp.getView();
            pageViews.put(position,view);
        }
        // destroyItem only detaches the view from the container, so the same cached view can be
        // added again when the page returns.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the View itself, so comparing identity is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {//为了notifyDataSetChanged 有效
        return POSITION_NONE;
    }
}
