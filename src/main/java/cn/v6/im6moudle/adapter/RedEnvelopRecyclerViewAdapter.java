/*
 * Shows one red envelope's details from a fixed IMRedEnvelopeListBean: a head row, one row per
 * receiver, and a foot row with the rule. Row kinds follow from position alone: 0 is the head, 1
 * to n are the receivers, and n+1 is the foot, where n is the size of the receive list. Each kind
 * has its own data-binding layout, held by a BindingHolder and cast back in onBindViewHolder.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.IMRedEnvelopeListBean;

import com.example.im6moudle.R;
import com.example.im6moudle.databinding.RedEnvelopeItemBinding;
import com.example.im6moudle.databinding.RedEnvelopeItemFootviewBinding;
import com.example.im6moudle.databinding.RedEnvelopeItemHeadviewBinding;

/**
 * 红包详情列表: 第一行为发红包的人与领取概况, 中间每行一位领取者, 最后一行为红包规则
 */
public class RedEnvelopRecyclerViewAdapter extends RecyclerView.Adapter<RedEnvelopRecyclerViewAdapter.BindingHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOT = 2;

    private final Context context;
    private final LayoutInflater inflater;
    private final IMRedEnvelopeListBean bean;
    /**
     * When true, the head row hides the claim summary.
     */
    private final boolean isPrivate;

    public RedEnvelopRecyclerViewAdapter(Context context, IMRedEnvelopeListBean bean, boolean isPrivate) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.bean = bean;
        this.isPrivate = isPrivate;
    }

    private int receiveCount() {
        // A null receive list counts as zero, leaving only the head and foot rows.
        return bean.getReceiveInfo() == null ? 0 : bean.getReceiveInfo().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // Example with 3 receivers: positions 1 to 3 are receiver rows and position 4 is the foot.
        return position <= receiveCount() ? TYPE_ITEM : TYPE_FOOT;
    }

    @Override
    public int getItemCount() {
        // There are always at least 2 rows, even with no receivers.
        return receiveCount() + 2;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new BindingHolder(RedEnvelopeItemHeadviewBinding.inflate(inflater, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return new BindingHolder(RedEnvelopeItemBinding.inflate(inflater, parent, false));
        }
        return new BindingHolder(RedEnvelopeItemFootviewBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            // The cast matches because onCreateViewHolder chose the binding from the same view
            // type.
            RedEnvelopeItemHeadviewBinding head = (RedEnvelopeItemHeadviewBinding) holder.binding;
            IMRedEnvelopeListBean.UserInfo userInfo = bean.getUserInfo();
            // Without sender info, the avatar, name and amount views are left unset.
            if (userInfo != null) {
                head.headAvatar.setImageURI(userInfo.getPicuser());
                head.headName.setText(context.getString(R.string.red_envelop_name, userInfo.getAlias()));
                head.headConch.setText(context.getString(R.string.red_envelope_conch, userInfo.getSendConch()));
            }
            IMRedEnvelopeListBean.MidInfo midInfo = bean.getMidInfo();
            // 私密红包只有一位领取者, 不显示领取进度
            head.headSummary.setVisibility(isPrivate || midInfo == null ? View.GONE : View.VISIBLE);
            if (midInfo != null) {
                String summary = context.getString(R.string.red_envelope_summary, midInfo.getReceiveNum(), midInfo.getTotalNum(),
                        midInfo.getReceiveConch(), midInfo.getTotalConchNum());
                // The finish-time sentence is appended only when the value is positive.
                if (midInfo.getSecondFinish() > 0) {
                    summary += context.getString(R.string.red_envelope_second_finish, midInfo.getSecondFinish());
                }
                head.headSummary.setText(summary);
            }
        } else if (viewType == TYPE_ITEM) {
            RedEnvelopeItemBinding item = (RedEnvelopeItemBinding) holder.binding;
            // Receivers are offset by one because position 0 is the head.
            IMRedEnvelopeListBean.ReceiveInfo receiveInfo = bean.getReceiveInfo().get(position - 1);
            item.itemAvatar.setImageURI(receiveInfo.getPicuser());
            item.itemName.setText(receiveInfo.getAlias());
            item.itemTime.setText(receiveInfo.getTime());
            item.itemConch.setText(context.getString(R.string.red_envelope_conch, receiveInfo.getCurrConch()));
        } else {
            RedEnvelopeItemFootviewBinding foot = (RedEnvelopeItemFootviewBinding) holder.binding;
            foot.rule.setText(bean.getRule());
        }
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Stored as the general binding type; each bind branch casts it to its layout's binding
         * class.
         */
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
