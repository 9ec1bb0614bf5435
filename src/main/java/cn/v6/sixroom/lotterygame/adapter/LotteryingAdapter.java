/*
 * A RecyclerView adapter that shows one row per LotteryingBean from a list it holds by reference,
 * and forwards row clicks to an optional listener. Each bind fills the avatar, name and prize,
 * plus a time text computed from the bean's seconds. The listener is read at click time, so it can
 * be set or replaced after rows are bound.
 */
package cn.v6.sixroom.lotterygame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.sixroom.lotterygame.R;
import cn.v6.sixroom.lotterygame.bean.LotteryingBean;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 正在抽奖的房间: 主播的头像和昵称, 奖品, 开奖前的时间; 点一行交给 OnItemClickListener. 列表按引用保存,
 * 调用者改了它之后 notifyDataSetChanged
 */
public class LotteryingAdapter extends RecyclerView.Adapter<LotteryingAdapter.LotteryingViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final LayoutInflater inflater;
    private final List<LotteryingBean> lotteryList;
    private OnItemClickListener onItemClickListener;

    public LotteryingAdapter(Context context, List<LotteryingBean> lotteryList) {
        inflater = LayoutInflater.from(context);
        this.lotteryList = lotteryList;
    }

    /**
     * May be null; clicks are then ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LotteryingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LotteryingViewHolder(inflater.inflate(R.layout.item_lotterying, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LotteryingViewHolder holder, int position) {
        LotteryingBean bean = lotteryList.get(position);
        holder.avatar.setImageURI(bean.getPicuser());
        holder.name.setText(bean.getAlias());
        holder.prize.setText(bean.getTitle());
        // ltm is a count of seconds held as text: switchIntValue turns it into an int and
        // multiplying by 1000L gives milliseconds, so "90" becomes 90000 before DateUtil formats
        // it.
        holder.time.setText(DateUtil.getMinuteFromMillisecond(SafeNumberSwitchUtils.switchIntValue(bean.getLtm()) * 1000L));
        // The click reads getBindingAdapterPosition rather than the position from bind time, so a
        // row that has moved since binding reports its current index; during removal this can be
        // NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lotteryList.size();
    }

    static final class LotteryingViewHolder extends RecyclerView.ViewHolder {

        final V6ImageView avatar;
        final TextView name;
        final TextView prize;
        final TextView time;

        LotteryingViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_lotterying_avatar);
            name = itemView.findViewById(R.id.tv_lotterying_name);
            prize = itemView.findViewById(R.id.tv_lotterying_prize);
            time = itemView.findViewById(R.id.tv_lotterying_time);
        }
    }
}
