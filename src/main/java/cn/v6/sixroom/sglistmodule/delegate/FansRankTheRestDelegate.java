/*
 * Item delegate for rank rows after row 0 that wrap a FansBean. It writes the rank, the name and
 * an amount, and the amount's label depends on the indicator type the owner sets.
 */
package cn.v6.sixroom.sglistmodule.delegate;

import android.view.View;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.sixroom.sglistmodule.R;
import cn.v6.sixroom.sglistmodule.presenter.FansPresenter;

/**
 * 粉丝榜第四名起的一行: 名次、昵称、贡献 (魅力榜时为魅力值)
 */
public class FansRankTheRestDelegate implements ItemViewDelegate<WrapFansBean> {

    private final boolean isRadioRoomStyle;
    private final boolean isNewRadio;
    private int indicatorType;

    public FansRankTheRestDelegate(boolean isRadioRoomStyle, boolean isNewRadio) {
        this.isRadioRoomStyle = isRadioRoomStyle;
        this.isNewRadio = isNewRadio;
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their label until they are
     * rebound.
     */
    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_the_rest;
    }

    @Override
    public boolean isForViewType(WrapFansBean item, int position) {
        // Position 0 is left to the top-three delegate, and rows without a FansBean fall through
        // to other delegates.
        return position != 0 && item.getOriginFansBean() != null;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {
        FansBean fansBean = wrapFansBean.getOriginFansBean();
        // 第0行是前三名, 这一行的名次是 position + 3
        holder.setText(R.id.tv_rank, String.valueOf(position + 3));
        holder.setText(R.id.tv_name, fansBean.getUname());
        // For example, TYPE_CHARM_NOW with contribution "120" shows "魅力 120", while any other type
        // shows "贡献 120".
        String unit = indicatorType == FansPresenter.TYPE_CHARM_NOW ? "魅力 " : "贡献 ";
        holder.setText(R.id.tv_contribution, unit + fansBean.getContribution());
    }
}
