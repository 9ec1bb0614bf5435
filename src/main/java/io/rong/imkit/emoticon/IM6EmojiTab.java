package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;

import io.rong.imkit.R;
import io.rong.imkit.utilities.ExtensionHistoryUtil;
import io.rong.imlib.RongIMClient;

public class IM6EmojiTab implements IEmoticonTab {

    private LinearLayout mIndicator;
    private IEmojiItemClickListener mOnItemClickListener;
    private int mEmojiCountPerPage;
    private LayoutInflater mLayoutInflater;
    private String mUserId;
    private int selected = 0;

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im6_tab_emoji);
    }

    @Override
    public View obtainTabPager(Context context) {
        mUserId = RongIMClient.getInstance().getCurrentUserId();
        return initView(context);
    }

    @Override
    public void onTableSelected(int position) {

    }

    public void setOnItemClickListener(IEmojiItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder {
        public ImageView emojiIV;

        private ViewHolder() {
        }
    }

    public class EmojiAdapter extends BaseAdapter {

        public int count;
        public int index;

        public EmojiAdapter(int startIndex, int emojiSize) {

            count = Math.min(mEmojiCountPerPage, emojiSize - startIndex);
            index = startIndex;
        }

        @Override
        public int getCount() {
            return count + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                ViewHolder holder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.rc_ext_emoji_item, null);
                holder.emojiIV = (ImageView) view.findViewById(R.id.rc_ext_emoji_item);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            if (position == mEmojiCountPerPage || index + position == IM6AndroidEmoji.getEmojiSize()) {
                holder.emojiIV.setImageResource(R.drawable.rc_icon_emoji_delete);
            } else {
                holder.emojiIV.setImageDrawable(IM6AndroidEmoji.getEmojiDrawable(viewGroup.getContext(), index + position));
            }
            return view;
        }
    }

    public class EmojiPagerAdapter extends PagerAdapter {
        public int count;

        public EmojiPagerAdapter(int count) {
            super();
            this.count = count;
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
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = (GridView) mLayoutInflater.inflate(R.layout.rc_ext_emoji_grid_view, null);
            int emojiSize = IM6AndroidEmoji.getEmojiSize();
            EmojiAdapter emojiAdapter = new EmojiAdapter(position * mEmojiCountPerPage, emojiSize);
            gridView.setAdapter(emojiAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Tracker.onItemClick(adapterView, view, i, l);
                    if (mOnItemClickListener == null) {
                        return;
                    }
                    int position = selected * mEmojiCountPerPage + i;
                    if (i == mEmojiCountPerPage) {
                        mOnItemClickListener.onDeleteClick();
                    } else if (position >= IM6AndroidEmoji.getEmojiSize()) {
                        mOnItemClickListener.onDeleteClick();
                    } else {
                        String emojiValue = IM6AndroidEmoji.getEmojiValue(adapterView.getContext(), position);
                        mOnItemClickListener.onEmojiClick(emojiValue);
                    }
                }
            });
            container.addView(gridView);
            return gridView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    private View initView(Context context) {
        int emojiSize = IM6AndroidEmoji.getEmojiSize();
        try {
            mEmojiCountPerPage = context.getResources().getInteger(
                    context.getResources().getIdentifier("rc_extension_emoji_count_per_page", "integer", context.getPackageName()));
        } catch (Exception e) {
            mEmojiCountPerPage = 20;
        }
        int page_count = (emojiSize / mEmojiCountPerPage);
        int mold = (emojiSize % mEmojiCountPerPage);
        if (mold != 0) page_count++;

        View parent = LayoutInflater.from(context).inflate(R.layout.rc_ext_emoji_pager, null);
        ViewPager pager = (ViewPager) parent.findViewById(R.id.rc_view_pager);
        mIndicator = (LinearLayout) parent.findViewById(R.id.rc_indicator);
        mLayoutInflater = LayoutInflater.from(context);
        EmojiPagerAdapter emojiAdapter = new EmojiPagerAdapter(page_count);
        pager.setAdapter(emojiAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                ExtensionHistoryUtil.setEmojiPosition(context, mUserId, position);
                onIndicatorChanged(selected, position);
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setOffscreenPageLimit(1);
        initIndicator(page_count, mIndicator);
        int emojiPosition = ExtensionHistoryUtil.getEmojiPosition(context, mUserId);
        pager.setCurrentItem(emojiPosition);
        onIndicatorChanged(-1, emojiPosition);
        return parent;
    }

    private void initIndicator(int page_count, LinearLayout indicator) {
        for (int i = 0; i < page_count; i++) {
            ImageView imageView = (ImageView) mLayoutInflater.inflate(R.layout.rc_ext_indicator, null);
            imageView.setImageResource(R.drawable.rc_ext_indicator);
            indicator.addView(imageView);
        }
    }

    private void onIndicatorChanged(int old, int position) {
        int count = mIndicator.getChildCount();
        if (count <= 0 || old >= count || position >= count) {
            return;
        }
        if (old >= 0) {
            ImageView oldImage = (ImageView) mIndicator.getChildAt(old);
            oldImage.setImageResource(R.drawable.rc_ext_indicator);
        }
        if (position >= 0) {
            ImageView oldImage = (ImageView) mIndicator.getChildAt(position);
            oldImage.setImageResource(R.drawable.rc_ext_indicator_hover);
        }
    }

}
