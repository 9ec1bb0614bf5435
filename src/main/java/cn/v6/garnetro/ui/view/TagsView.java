/*
 * Shows one TextView per comma-separated tag and hides itself when no tag is left.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用户的认证标签, 服务器给出以逗号分隔的标签, 每个标签一格; 没有标签时不显示
 */
public class TagsView extends LinearLayout {

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String tags) {
        // Old tags are cleared on each call, so a null or empty string leaves the view hidden.
        removeAllViews();
        if (!TextUtils.isEmpty(tags)) {
            // For "a, ,b" two tags show, "a" and "b"; blank entries are skipped and spaces
            // trimmed.
            for (String tag : tags.split(",")) {
                if (!TextUtils.isEmpty(tag.trim())) {
                    TextView tagView = new TextView(getContext());
                    tagView.setText(tag.trim());
                    tagView.setPadding(8, 2, 8, 2);
                    addView(tagView);
                }
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
