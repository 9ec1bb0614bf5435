/*
 * Renders a contribution-ranking list in which each row shows a rank badge, avatar, nickname,
 * wealth-level icon and a formatted contribution amount. Rows may be either
 * MultiCurLiveRankData.ListBean or MultiAdoreWeekRankBean.RankListBean. onBindViewHolder reads the
 * same set of fields from whichever type it gets, then fills the recycled row views.
 * getContributionNum turns the raw numeric string into display text. Row clicks pass the row's uid
 * to an optional ClickItemListener registered through setClickListener.
 */
package cn.v6.multivideo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.v6.room.bean.MultiAdoreWeekRankBean;
import com.v6.room.bean.MultiCurLiveRankData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 多人连麦房： 本场贡献榜、周贡献榜使用的同一个Adapter
 *
 */
public class MultiAdoreRankAdapter<T> extends RecyclerView.Adapter<MultiAdoreRankAdapter.MultiAdoreRankViewHolder> {
    /**
     * Callback for row taps; it receives only the uid of the tapped row.
     */
    public interface ClickItemListener {
        void onClickItem(String uid);
    }

    /**
     * Adapter-owned list; setData copies into it rather than keeping the caller's list, so later
     * changes to the caller's list are not seen until setData is called again.
     */
    public List<T> data = new ArrayList<>();
    public Context context;

    /**
     * Pattern ",###" groups thousands, so 9876 is shown as "9,876"; it is only used for amounts
     * below 10000.
     */
    public DecimalFormat numberFormat;

    public ClickItemListener clickListener;

    public MultiAdoreRankAdapter(Context context) {
        this.context = context;
        this.numberFormat = new DecimalFormat(",###");
    }

    public void setClickListener(ClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces all rows and refreshes the whole list; an empty list clears the ranking.
     */
    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public MultiAdoreRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.multi_item_adore_rank, parent, false);
        return new MultiAdoreRankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiAdoreRankViewHolder holder, int position) {
        // Skips positions past the end of the list so that a stale bind cannot reach data.get out
        // of range.
        if (position >= data.size()) {
            return;
        }

        String alias = null;
        String picUrl = null;
        String vipIcon = null;
        String contribution = null;
        String uid = null;
        String coin6rank = null;
        String coin6pic = null;
        String newCoin6rank = null;
        String newCoin6pic = null;
        // For any element type other than the two ranking beans, every field stays null, so the
        // row shows an empty name, no avatar, no level icon, no amount and ignores taps.
        T t = data.get(position);
        if (t instanceof MultiCurLiveRankData.ListBean) {
            alias = ((MultiCurLiveRankData.ListBean) t).getAlias();
            picUrl = ((MultiCurLiveRankData.ListBean) t).getPicuser();
            vipIcon = ((MultiCurLiveRankData.ListBean) t).getCoin6rank();
            contribution = ((MultiCurLiveRankData.ListBean) t).getNum();
            uid = ((MultiCurLiveRankData.ListBean) t).getUid();
            coin6pic = ((MultiCurLiveRankData.ListBean) t).getCoin6pic();
            newCoin6rank = ((MultiCurLiveRankData.ListBean) t).getNewCoin6rank();
            newCoin6pic = ((MultiCurLiveRankData.ListBean) t).getNewCoin6pic();
        } else if (t instanceof MultiAdoreWeekRankBean.RankListBean) {
            alias = ((MultiAdoreWeekRankBean.RankListBean) t).getAlias();
            picUrl = ((MultiAdoreWeekRankBean.RankListBean) t).getPicuser();
            vipIcon = ((MultiAdoreWeekRankBean.RankListBean) t).getCoin6rank();
            contribution = ((MultiAdoreWeekRankBean.RankListBean) t).getNum();
            uid = ((MultiAdoreWeekRankBean.RankListBean) t).getUid();
            coin6pic = ((MultiAdoreWeekRankBean.RankListBean) t).getCoin6pic();
            newCoin6rank = ((MultiAdoreWeekRankBean.RankListBean) t).getNewCoin6rank();
            newCoin6pic = ((MultiAdoreWeekRankBean.RankListBean) t).getNewCoin6pic();
        }

        // 先处理排名数字
        if (position == 0) {
            // The first three positions use medal drawables and hide the number text; each branch
            // sets both views' visibility because holders are recycled and may still hold another
            // position's state.
            holder.numImage.setImageResource(R.drawable.multi_adore_rank1);
            holder.numImage.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.numImage.setImageResource(R.drawable.multi_adore_rank2);
            holder.numImage.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.numImage.setImageResource(R.drawable.multi_adore_rank3);
            holder.numImage.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
        } else {
            // From the fourth row on, the rank is the 1-based position, so position 3 shows "4".
            holder.numText.setText(String.valueOf(position + 1));
            holder.numImage.setVisibility(View.GONE);
            holder.numText.setVisibility(View.VISIBLE);
        }

        // 昵称
        if (!TextUtils.isEmpty(alias)) {
            holder.userName.setText(alias);
        } else {
            holder.userName.setText("");
        }

        // An empty URL explicitly clears the image so a recycled row does not keep the previous
        // user's avatar.
        if (!TextUtils.isEmpty(picUrl)) {
            holder.userIcon.setImageURI(picUrl);
        } else {
            holder.userIcon.setImageURI((String) null);
        }

        // 财富等级
        if (!TextUtils.isEmpty(vipIcon)) {
            // The level icon is built only when the coin rank is present; uid, the pic and the
            // new-rank fields are passed along even if they are null.
            UserLevelWrapBean wealthRankBean = new UserLevelWrapBean(uid, vipIcon, coin6pic, newCoin6rank, newCoin6pic, false);
            UserLevelDisplay.Companion.displayWealthRankAutoSize(holder.coinRankIcon, wealthRankBean);
            holder.coinRankIcon.setVisibility(View.VISIBLE);
        } else {
            holder.coinRankIcon.setVisibility(View.GONE);
        }

        // 贡献数
        if (!TextUtils.isEmpty(contribution)) {
            // The raw string goes through getContributionNum, so a non-empty but non-numeric value
            // is shown as "0" rather than hidden.
            holder.contributionText.setText(getContributionNum(contribution));
            holder.contributionText.setVisibility(View.VISIBLE);
        } else {
            holder.contributionText.setVisibility(View.GONE);
        }

        // Copies the uid into a final local so the listener keeps the uid captured at this bind;
        // rebinding installs a new listener.
        final String clickUid = uid;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The tap is always reported to the tracker, but it is forwarded only when a
                // listener is set and the row has a uid.
                if (clickListener != null && !TextUtils.isEmpty(clickUid)) {
                    clickListener.onClickItem(clickUid);
                }
            }
        });
    }

    /**
     * Amounts of 10000 or more become units of 万 with one truncated decimal: 123456 gives big 12
     * and smallCount 3, which yields "12.3万", and 10000 gives "1.0万". Smaller numbers use
     * numberFormat, and non-numeric input returns "0".
     */
    public final String getContributionNum(String number) {
        if (CharacterUtils.isNumeric(number)) {
            long num = Long.parseLong(number);
            if (num >= 10000) {
                int big = (int) (num / 10000);
                int smallCount = (int) (num % 10000 / 1000);
                return String.format("%s.%s万", big, smallCount);
            }
            return numberFormat.format(num);
        }
        return "0";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MultiAdoreRankViewHolder extends RecyclerView.ViewHolder {
        public ImageView numImage;
        public TextView numText;
        public V6ImageView userIcon;
        public TextView userName;
        public TextView contributionText;
        public V6ImageView coinRankIcon;

        /**
         * Looks up each child view once per inflated row so binds do not repeat findViewById.
         */
        public MultiAdoreRankViewHolder(@NonNull View itemView) {
            super(itemView);
            numImage = itemView.findViewById(R.id.iv_num);
            numText = itemView.findViewById(R.id.tv_num);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            contributionText = itemView.findViewById(R.id.tv_contribution_num);
            coinRankIcon = itemView.findViewById(R.id.iv_user_coinrank);
        }
    }
}
