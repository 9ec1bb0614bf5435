/*
 * A vertical, centred list of recommended live anchors. setData rebuilds the rows from the given
 * info, shows at most MAX_SHOW entries with picture and alias, and hides the whole view when there
 * are none. Each row passes its anchor to the click listener. The layout must contain
 * R.id.ll_recommend_anchor_items, which is looked up after inflation.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.RecommendAnchorUserInfo;

import cn.v6.garnetro.R;

/**
 * 主播下播后推荐的正在直播的主播：头像和昵称，点一个进那个房间
 */
public class RecommendAnchorView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(RecommendAnchorUserInfo.LiveBean liveBean);
    }

    /**
     * A list of five anchors inflates only the first three rows; a list of two gives two rows.
     */
    private static final int MAX_SHOW = 3;

    private RecommendAnchorUserInfo recommendAnchorUserInfo;
    private OnItemClickListener onItemClickListener;
    private LinearLayout itemsLayout;

    public RecommendAnchorView(Context context) {
        this(context, null);
    }

    public RecommendAnchorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemsLayout = findViewById(R.id.ll_recommend_anchor_items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecommendAnchorUserInfo getRecommendAnchorUserInfo() {
        return recommendAnchorUserInfo;
    }

    /**
     * 推荐的主播到了：列出前几个，没有时收起
     */
    public void setData(RecommendAnchorUserInfo info) {
        recommendAnchorUserInfo = info;
        // Old rows are cleared first so repeated calls never stack rows, even when the new info is
        // empty; itemsLayout is assigned only in onFinishInflate, so the view must come from a
        // layout.
        itemsLayout.removeAllViews();
        // A null info, a null list and an empty list all hide the view, and
        // getRecommendAnchorUserInfo then returns exactly what was passed in.
        if (info == null || info.getList() == null || info.getList().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < info.getList().size() && i < MAX_SHOW; i++) {
            RecommendAnchorUserInfo.LiveBean liveBean = info.getList().get(i);
            View item = inflater.inflate(R.layout.item_recommend_anchor, itemsLayout, false);
            ((V6ImageView) item.findViewById(R.id.iv_recommend_anchor_pic)).setImageURI(liveBean.getPic());
            ((TextView) item.findViewById(R.id.tv_recommend_anchor_alias)).setText(liveBean.getAlias());
            // The listener field is read at click time, so a listener set after setData, or
            // cleared by onDestroy, takes effect on rows that already exist.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(liveBean);
                }
            });
            itemsLayout.addView(item);
        }
        // Made visible again each time there is data, which undoes a GONE from an earlier empty
        // call.
        setVisibility(VISIBLE);
    }

    /**
     * Drops the listener and the data and empties the rows, but leaves the visibility as it was.
     */
    public void onDestroy() {
        onItemClickListener = null;
        recommendAnchorUserInfo = null;
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
    }
}
