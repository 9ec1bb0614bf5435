/*
 * Feeds a list view with backpack coupons, one row each, recycling rows through a ViewHolder2
 * stored as the view tag. setDataChanged replaces the adapter's own list and triggers a redraw.
 * getView styles each row by coupon type and binds its title and time. It also gives the use
 * button a new click listener that reports that row's coupon id and type to the listener passed to
 * the constructor.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

public class BackpackAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter and never replaced; setDataChanged copies elements in, so later edits
     * to the caller's list only show after another call.
     */
    private List<BackpackCouponBean> coupons = new ArrayList<>();
    OnClickUseButtonListener clickUseListener;

    public BackpackAdapter(Context context, OnClickUseButtonListener clickUseListener) {
        this.context = context;
        this.clickUseListener = clickUseListener;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        BackpackCouponBean couponBean = coupons.get(position);
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.list_item_backpack, null);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.iv_bg_right);
            holder.titleView = (TextView) convertView.findViewById(io.rong.imkit.R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.useButton = (Button) convertView.findViewById(R.id.btn_immediate_use);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Type "1" gets the yellow background and button text; any other type, null included, gets
        // the red one.
        if ("1".equals(couponBean.getCtype())) {
            holder.bgImage.setImageResource(R.drawable.bg_backpack_right_yellow);
            holder.useButton.setTextColor(ContextCompat.getColorStateList(context, R.color.btn_backpack_use_text_yellow_selector));
        } else {
            holder.bgImage.setImageResource(R.drawable.bg_backpack_right);
            holder.useButton.setTextColor(ContextCompat.getColorStateList(context, R.color.btn_backpack_use_text_red_selector));
        }

        // Empty or null text is cleared explicitly so a recycled row never keeps the previous
        // coupon's title or time.
        if (!TextUtils.isEmpty(couponBean.getTitleFormat())) {
            holder.titleView.setText(couponBean.getTitleFormat());
        } else {
            holder.titleView.setText("");
        }

        if (!TextUtils.isEmpty(couponBean.getTimeFormat())) {
            holder.timeView.setText(couponBean.getTimeFormat());
        } else {
            holder.timeView.setText("");
        }

        // Rebinding on every call keeps a recycled button tied to the coupon now shown, not the
        // one it first displayed.
        holder.useButton.setOnClickListener(new UseButtonClickListener(couponBean));

        return convertView;
    }

    static final class ViewHolder2 {
        ImageView bgImage;
        TextView titleView;
        TextView timeView;
        Button useButton;
    }

    class UseButtonClickListener implements View.OnClickListener {

        private BackpackCouponBean backpackCouponBean;

        public UseButtonClickListener(BackpackCouponBean backpackCouponBean) {
            this.backpackCouponBean = backpackCouponBean;
        }

        @Override
        public void onClick(View v) {
            // With no listener given, taps do nothing.
            if (clickUseListener != null) {
                clickUseListener.onClick(backpackCouponBean.getCouponid(), backpackCouponBean.getCtype());
            }
        }
    }

    public interface OnClickUseButtonListener {
        void onClick(String couponId, String couponType);
    }

    /**
     * A null or empty list clears every row, and notifyDataSetChanged runs in every case.
     */
    public void setDataChanged(List<BackpackCouponBean> backpackList) {
        coupons.clear();
        if (backpackList != null && backpackList.size() != 0) {
            coupons.addAll(backpackList);
        }
        notifyDataSetChanged();
    }

}
