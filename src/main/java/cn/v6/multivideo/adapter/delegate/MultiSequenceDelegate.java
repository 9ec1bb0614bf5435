/*
 * Binds one MultiUserBean row of the mic queue list. Nickname, avatar, age and location are filled
 * through ViewDataUtils, and the add-friend button hands the row's bean to the listener given at
 * construction.
 */
package cn.v6.multivideo.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 *
 * 连麦序号
 *
 */
public class MultiSequenceDelegate implements ItemViewDelegate<MultiUserBean> {

    public OnClickButtonListener listener;

    public MultiSequenceDelegate(OnClickButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_sequence;
    }

    @Override
    public boolean isForViewType(MultiUserBean multiUserBean, int position) {
        // Accepts every item and position, so this delegate alone handles each row of the list it
        // is registered in.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, MultiUserBean multiUserBean, int position) {

        // A null bean returns before any view is set, so a recycled row keeps the previous row's
        // content and click handler.
        if (multiUserBean == null)
            return;

        /// 昵称
        TextView tvName = (TextView) holder.getView(R.id.tv_guest_name);
        ViewDataUtils.setDataTextView(tvName, multiUserBean.getAlias());

        /// 头像
        V6ImageView ivHeader = (V6ImageView) holder.getView(R.id.iv_guest_header);
        ViewDataUtils.setDataSimpleDrawView(ivHeader, multiUserBean.getPicuser());

        /// 用户年龄
        TextView age = (TextView) holder.getView(R.id.tv_guest_age);
        ViewDataUtils.setDataTextView(age, multiUserBean.getAge());

        /// 用户地址
        TextView location = (TextView) holder.getView(R.id.tv_geust_location);
        ViewDataUtils.setDataTextView(location, multiUserBean.getLocation());

        /// 添加好友
        View bt_add_friend = holder.getView(R.id.bt_add_friend);
        // The click handler is replaced on every bind so that a recycled button reports the bean
        // it currently shows; the listener is called directly on each tap.
        bt_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                listener.onClickButtonListener(multiUserBean);
            }
        });
    }

    public interface OnClickButtonListener{
        void onClickButtonListener(MultiUserBean multiUserBean);
    }
}
