/*
 * Binds a two-entry recommendation row for adapter items whose type is 3, taking the first two
 * entries of the item's hot list. Each side shows an avatar, alias, hot number and a grade badge
 * to the right of the name. Tapping an avatar is tracked, then the entry's rid and uid are passed
 * to the listener. Because holders are recycled, every binding either fills or clears all six
 * views, so no earlier row's images, text, badges or listeners carry over.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.v6.multivideo.bean.ListPkRecommendBean;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class PkRecommendDelegate implements ItemViewDelegate<WrapMultiVideoItem> {
    /**
     * The click handlers read this field when a tap happens, not when the row is bound. A listener
     * set later through setClickListener therefore still receives taps on rows bound earlier. When
     * it is null, taps are only tracked.
     */
    public ClickItemListener clickListener;

    public void setClickListener(ClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public PkRecommendDelegate(ClickItemListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_list_pk_recommend_hall;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem item, int position) {
        // Claims only items whose getType() returns 3.
        return item.getType() == 3;
    }

    @Override
    public void convert(final ViewHolder holder, WrapMultiVideoItem item, int position) {
        // A row needs at least two entries. With fewer, or a null item, the row is cleared.
        if (item == null || item.getPkHotRec() == null || item.getPkHotRec().size() < 2) {
            // Recycled holders still carry the previous row's images, text, badges and listeners,
            // so every view is reset here instead of showing a stale pair.
            V6ImageView emptyLeftPic = holder.getView(R.id.iv_left_pic);
            V6ImageView emptyRightPic = holder.getView(R.id.iv_right_pic);
            emptyLeftPic.setImageURI((String) null);
            emptyRightPic.setImageURI((String) null);
            emptyLeftPic.setOnClickListener(null);
            emptyRightPic.setOnClickListener(null);
            TextView emptyNameLeft = holder.getView(R.id.tv_name_left);
            TextView emptyNameRight = holder.getView(R.id.tv_name_right);
            emptyNameLeft.setText("");
            emptyNameRight.setText("");
            emptyNameLeft.setCompoundDrawables(null, null, null, null);
            emptyNameRight.setCompoundDrawables(null, null, null, null);
            ((TextView) holder.getView(R.id.tv_num_left)).setText("");
            ((TextView) holder.getView(R.id.tv_num_right)).setText("");
            return;
        }
        // Only indices 0 and 1 are shown; a list of five entries still yields a single pair.
        final ListPkRecommendBean left = item.getPkHotRec().get(0);
        final ListPkRecommendBean right = item.getPkHotRec().get(1);
        V6ImageView ivLeftPic = holder.getView(R.id.iv_left_pic);
        V6ImageView ivRightPic = holder.getView(R.id.iv_right_pic);
        TextView tvNumLeft = holder.getView(R.id.tv_num_left);
        TextView tvNumRight = holder.getView(R.id.tv_num_right);
        TextView tvNameLeft = holder.getView(R.id.tv_name_left);
        TextView tvNameRight = holder.getView(R.id.tv_name_right);

        ivLeftPic.setImageURI(left.getPicuser());
        tvNameLeft.setText(left.getAlias());
        // The left count puts the label before the number and the right count puts it after. For
        // example, hotnum 120 gives label+120 on the left and 120+label on the right.
        tvNumLeft.setText("热度" + left.getHotnum());
        Drawable leftBadge = null;
        //1 表示普通爱心 2 表示白银爱心 3 表示黄金爱心
        String leftGradeId = left.getGradeId();
        // Grade 3 picks gold, 2 silver, and 1 a normal badge chosen by sex. Any other value, null
        // included, leaves no badge.
        if ("3".equals(leftGradeId)) {
            leftBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_gold_love_women_badge);
        } else if ("2".equals(leftGradeId)) {
            leftBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_silver_love_women_badge);
        } else if ("1".equals(leftGradeId)) {
            // 1 男
            if ("1".equals(left.getSex())) {
                leftBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_man_badge);
            } else {
                leftBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_women_badge);
            }
        } else {
            leftBadge = null;
        }
        if (leftBadge != null) {
            // setCompoundDrawables draws the drawable within its own bounds, so a 17dp square is
            // set first, with 4dp of padding between badge and name.
            leftBadge.setBounds(0, 0, DensityUtil.dip2px(17), DensityUtil.dip2px(17));
            tvNameLeft.setCompoundDrawablePadding(DensityUtil.dip2px(4));
            tvNameLeft.setCompoundDrawables(null, null, leftBadge, null);
        } else {
            // Clearing is needed because a recycled view may still hold an earlier row's badge.
            tvNameLeft.setCompoundDrawables(null, null, null, null);
        }

        ivRightPic.setImageURI(right.getPicuser());
        tvNameRight.setText(right.getAlias());
        tvNumRight.setText(right.getHotnum() + "热度");
        Drawable rightBadge = null;
        //1 表示普通爱心 2 表示白银爱心 3 表示黄金爱心
        String rightGradeId = right.getGradeId();
        // Same grade-to-badge mapping as the left entry.
        if ("3".equals(rightGradeId)) {
            rightBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_gold_love_women_badge);
        } else if ("2".equals(rightGradeId)) {
            rightBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_silver_love_women_badge);
        } else if ("1".equals(rightGradeId)) {
            // 1 男
            if ("1".equals(right.getSex())) {
                rightBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_man_badge);
            } else {
                rightBadge = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_women_badge);
            }
        } else {
            rightBadge = null;
        }
        if (rightBadge != null) {
            rightBadge.setBounds(0, 0, DensityUtil.dip2px(17), DensityUtil.dip2px(17));
            tvNameRight.setCompoundDrawablePadding(DensityUtil.dip2px(4));
            tvNameRight.setCompoundDrawables(null, null, rightBadge, null);
        } else {
            tvNameRight.setCompoundDrawables(null, null, null, null);
        }
        // Each handler captures its own final entry, so a tap reports that entry's rid and uid.
        // Tracker.onClick runs before the null check, so taps are tracked even with no listener.
        ivLeftPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (clickListener != null) {
                    clickListener.onClickPkRecommend(left.getRid(), left.getUid());
                }
            }
        });
        ivRightPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (clickListener != null) {
                    clickListener.onClickPkRecommend(right.getRid(), right.getUid());
                }
            }
        });

    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public interface ClickItemListener {
        /**
         * Receives the rid and uid of the tapped avatar's entry.
         */
        void onClickPkRecommend(String rid, String uid);
    }

}
