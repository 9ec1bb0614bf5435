/*
 * Item delegate for row 0 of the fans rank: the three podium names plus the gift-list entry.
 * Clicks are wired once, when the holder is created, and forwarded to the listener with the slot
 * index. convert only rewrites the three name texts from the wrapper's top-three list.
 */
package cn.v6.sixroom.sglistmodule.delegate;

import android.view.View;
import android.widget.TextView;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.sixroom.sglistmodule.R;

/**
 * 粉丝榜的第0行: 前三名 (不足时为空位) 和进入礼物榜的入口
 */
public class FansRankTop3Delegate implements ItemViewDelegate<WrapFansBean> {

    public interface OnTop3FansClickListener {
        void onGiftListClick();

        void onTop3FansClick(int index);
    }

    /**
     * The order matches the rank: index 0 is first place, and that index is also what
     * onTop3FansClick receives.
     */
    private static final int[] NAME_IDS = {R.id.tv_top1_name, R.id.tv_top2_name, R.id.tv_top3_name};

    private final boolean isRankCompact;
    private final boolean isRadioRoomStyle;
    private final boolean isNewRadio;
    /**
     * Must not be null, because the click lambdas call it without a check.
     */
    private final OnTop3FansClickListener listener;
    private boolean showDynamicHeadFrame;

    public FansRankTop3Delegate(boolean isRankCompact, boolean isRadioRoomStyle, OnTop3FansClickListener listener, boolean isNewRadio) {
        this.isRankCompact = isRankCompact;
        this.isRadioRoomStyle = isRadioRoomStyle;
        this.listener = listener;
        this.isNewRadio = isNewRadio;
    }

    public void isShowDynamicHeadFrame(boolean show) {
        showDynamicHeadFrame = show;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_top3;
    }

    @Override
    public boolean isForViewType(WrapFansBean item, int position) {
        return position == 0;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
        for (int i = 0; i < NAME_IDS.length; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int index = i;
            holder.setOnClickListener(NAME_IDS[i], v -> listener.onTop3FansClick(index));
        }
        holder.setOnClickListener(R.id.tv_gift_list, v -> listener.onGiftListClick());
    }

    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {
        List<FansBean> top3 = wrapFansBean.getTop3FansList();
        for (int i = 0; i < NAME_IDS.length; i++) {
            // The list must hold at least three entries, counting padding, or get throws.
            FansBean fansBean = top3.get(i);
            // For example, a filled slot at i = 1 with name Tom and contribution 500 reads "2 Tom
            // 500", with two spaces before the amount.
            TextView name = holder.getView(NAME_IDS[i]);
            // 空位 (补齐的 FansBean) 显示"虚位以待"
            name.setText(fansBean.getUid() == null || fansBean.getUid().isEmpty()
                    ? "虚位以待" : (i + 1) + " " + fansBean.getUname() + "  " + fansBean.getContribution());
        }
    }
}
