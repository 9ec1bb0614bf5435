/*
 * Horizontal row that rebuilds one small white-on-colour TextView per tag each time setData is
 * called.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

/**
 * 海报上的一行标签 (如"新人"、"热门"), 每个标签一个小圆角块
 */
public class PosterTagsView extends LinearLayout {

    public PosterTagsView(Context context) {
        this(context, null);
    }

    public PosterTagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<String> tags) {
        // Old tags are removed first, so a null list leaves the row empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // 4 dp, converted to pixels, serves as each tag's left and right padding and as the gap
        // after it. The last tag also gets this trailing margin.
        int padding = DensityUtil.dip2px(4);
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            // The size is taken in sp, the default unit of setTextSize.
            tagView.setTextSize(10);
            tagView.setTextColor(Color.WHITE);
            tagView.setBackgroundColor(Color.parseColor("#FF4C79"));
            tagView.setPadding(padding, 0, padding, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            addView(tagView, params);
        }
    }
}
