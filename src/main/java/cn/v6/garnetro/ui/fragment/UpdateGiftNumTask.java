/*
 * Applies a gift stock update on the UI thread: it replaces the fragment's stock list with the new
 * one, and shows a toast when the update reports empty.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.bean.UpdateGiftNumBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

/**
 * 礼物(库存)数量更新: 记下新的库存; 红包派完时提示
 */
final class UpdateGiftNumTask implements RxSchedulersUtil.UITask<UpdateGiftNumBean> {

    private final BaseRoomFragment fragment;
    private final UpdateGiftNumBean bean;

    UpdateGiftNumTask(BaseRoomFragment fragment, UpdateGiftNumBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void doOnUIThread() {
        // A null list keeps the old stock rather than clearing it.
        if (bean.getGiftNumBeans() != null) {
            fragment.repertoryBeans.clear();
            fragment.repertoryBeans.addAll(bean.getGiftNumBeans());
        }
        // isAdded guards getString, which needs the fragment to be attached.
        if (bean.isEmpty() && fragment.isAdded()) {
            ToastUtils.showToast(fragment.getString(R.string.room_red_envelope_empty));
        }
    }
}
