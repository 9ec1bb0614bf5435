/*
 * Shows a RecyclerView list of lottery games, with a per-row countdown to the draw and a join
 * button. onBindViewHolder fills each row from its LotteryGameBean and the shared followStatus,
 * and wires the join click to onJoinClick. A join click is debounced, checked for login and posted
 * on V6RxBus as a LotterGameEvent. Countdown timers are kept per row view and canceled on rebind.
 * Draw times are kept per bean object, so a recycled row resumes its countdown instead of
 * restarting it. updateData replaces the list, and cancelAllTimers stops every running countdown.
 */
package cn.v6.sixroom.lotterygame.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.sixroom.lotterygame.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.sixroom.lotterygame.event.LotterGameEvent;
import cn.v6.sixroom.lotterygame.viewmodel.LotteryGameModel;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 抽奖列表的 Adapter
 */
public class LotteryGameTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<LotteryGameBean> gameList = new ArrayList<>();
    private LotteryGameModel viewModel;
    /**
     * Only "1" counts as followed when a row with no plays is bound; the default "0" shows the
     * unselected follow state.
     */
    private String followStatus = "0";
    /**
     * Shared by all rows, so one click on any row blocks join clicks on every row for the next 500
     * ms.
     */
    private long lastClickTime = 0l;
    private Activity activity;
    private ViewModelStoreOwner viewModelOwner;
    /**
     * Keyed by the hash code of each holder's countdown TextView, so a holder has at most one
     * running timer, which its next bind cancels.
     */
    private SparseArray<CountDownTimer> countDownTimers;
    /**
     * Each game's draw time (elapsedRealtime ms), so a rebind goes on counting instead of starting over.
     */
    private final Map<LotteryGameBean, Long> endTimes = new IdentityHashMap<>();

    /**
     * The list is copied, so later changes to the caller's list show up only through updateData.
     */
    public LotteryGameTypeAdapter(Activity context, List<LotteryGameBean> gameBeanList, ViewModelStoreOwner viewModelOwner) {
        inflater = LayoutInflater.from(context);
        gameList.clear();
        gameList.addAll(gameBeanList);
        activity = context;
        this.viewModelOwner = viewModelOwner;
        countDownTimers = new SparseArray<>();
        initViewModel();
    }

    /**
     * With no owner the view model stays null.
     */
    private void initViewModel() {
        if (viewModelOwner == null) {
            return;
        }
        viewModel = new ViewModelProvider(viewModelOwner).get(LotteryGameModel.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without a parent; both view types use this same layout and holder.
        View view = inflater.inflate(R.layout.item_lottery_game_type, null);
        return new LotteryGameViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Games with gtype "3" return type 1 and all others type 0. This only separates the
        // recycled view pools, because onCreateViewHolder ignores the type.
        if ("3".equals(gameList.get(position).getGtype())) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LotteryGameViewHolder) {
            LotteryGameViewHolder viewHolder = (LotteryGameViewHolder) holder;
            //设置背景
            viewHolder.bgImage.setImageURI(UrlUtils.getStaticDrawablePath("moods_welfare_list_bg.png"));
            LotteryGameBean lotteryGame = gameList.get(position);
            String gType = lotteryGame.getGtype();
            if ("0".equals(gType)) {
                // For gtype "0" the prize is a gift, looked up by the prize item id.
                Gift giftBean = GiftJsonParser.getInstance().getGiftBeanById(lotteryGame.getPrize().getItemId());
                // The icon, name and count are set only when the gift and its image URL are found;
                // otherwise these views are not touched in this bind.
                if (giftBean != null && giftBean.getSpic() != null && giftBean.getSpic().getImg() != null) {
                    viewHolder.giftIcon.setImageURI(Uri.parse(giftBean.getSpic().getImg()));
                    viewHolder.nameText.setText(giftBean.getTitle());
                    viewHolder.giftNumText.setText(lotteryGame.getPrize().getNums() + "份");
                    viewHolder.giftIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other gtype hides the icon and shows the prize's own title, with "个" after
                // the count.
                viewHolder.giftIcon.setVisibility(View.GONE);
                viewHolder.nameText.setText(lotteryGame.getPrize().getTitle());
                viewHolder.giftNumText.setText(lotteryGame.getPrize().getNums() + "个");
            }


            viewHolder.fromNameText.setText(lotteryGame.getUalias() + " 发起");
            int playNums = SafeNumberSwitchUtils.switchIntValue(lotteryGame.getPlayNums());
            String tips = lotteryGame.getPrize().getTips();
            // Tips are parsed as HTML and set only when non-empty; an empty value leaves the view
            // as it was.
            if (!TextUtils.isEmpty(tips)) {
                viewHolder.tipText.setText(Html.fromHtml(tips));
            }
            // playNums comes from SafeNumberSwitchUtils; any value above 0 shows the count, for
            // example 3 shows "已参与3次".
            if (playNums > 0) {
                viewHolder.joinNumText.setVisibility(View.VISIBLE);
                viewHolder.joinNumText.setText(String.format("已参与%s次", playNums));
            } else {
                viewHolder.joinNumText.setVisibility(View.GONE);
            }

            //设置关注文本颜色
            if (playNums > 0) {
                // Once the user has played, both requirement icons show as met and both texts turn
                // grey, whatever followStatus is.
                viewHolder.followAnchorIcon.setImageResource(R.drawable.moods_welfare_select_press);
                viewHolder.requirePriceIcon.setImageResource(R.drawable.moods_welfare_select_press);
                viewHolder.followAnchorText.setTextColor(Color.parseColor("#999999"));
                viewHolder.requireText.setTextColor(Color.parseColor("#999999"));
            } else {
                if ("1".equals(followStatus)) {
                    viewHolder.followAnchorIcon.setImageResource(R.drawable.moods_welfare_select_press);
                } else {
                    viewHolder.followAnchorIcon.setImageResource(R.drawable.moods_welfare_select_defalut);
                }
                viewHolder.followAnchorText.setTextColor("1".equals(followStatus) ? Color.parseColor("#999999") : Color.parseColor("#222222"));
                viewHolder.requirePriceIcon.setImageResource(R.drawable.moods_welfare_select_defalut);
                viewHolder.requireText.setTextColor(Color.parseColor("#222222"));
            }
            viewHolder.requireText.setText(lotteryGame.getTypename());

            //类型为 2 时参与文字大小为 12 并显示抢沙发文字，其余类型显示参与状态
            if (!"2".equals(lotteryGame.getType())) {
                // Every type except "2" uses 15sp text. The button is disabled, with "已参与", only
                // when both isOnly and isPlay are "1"; otherwise it stays enabled.
                viewHolder.joinText.setTextSize(15);
                if ("1".equals(lotteryGame.getIsOnly())) {
                    if ("1".equals(lotteryGame.getIsPlay())) {
                        viewHolder.joinText.setText("已参与");
                        viewHolder.joinText.setTextColor(Color.parseColor("#7fffffff"));
                        viewHolder.joinLayout.setBackgroundResource(R.drawable.moods_welfare_cancel_join);
                        viewHolder.joinLayout.setEnabled(false);
                    } else {
                        viewHolder.joinText.setText("参与");
                        viewHolder.joinText.setTextColor(Color.parseColor("#ffffff"));
                        viewHolder.joinLayout.setBackgroundResource(R.drawable.moods_welfare_join);
                        viewHolder.joinLayout.setEnabled(true);
                    }
                } else {
                    viewHolder.joinText.setText("参与");
                    viewHolder.joinLayout.setEnabled(true);
                    viewHolder.joinText.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.joinLayout.setBackgroundResource(R.drawable.moods_welfare_join);
                }
            } else {
                // Type "2" always shows the sofa-grab prompt at 12sp, with the button enabled.
                viewHolder.joinText.setTextSize(12);
                viewHolder.joinText.setText("快去抢沙发");
                viewHolder.joinLayout.setEnabled(true);
                viewHolder.joinText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.joinLayout.setBackgroundResource(R.drawable.moods_welfare_join);
            }
            // The listener captures this bind's position and bean; onJoinClick checks the position
            // against the current list size before posting.
            viewHolder.joinLayout.setOnClickListener(view -> {
                onJoinClick(position, lotteryGame, view);
            });
            // Cancels the timer left on this holder by its previous bind, so two countdowns never
            // write to the same TextView.
            CountDownTimer timer = countDownTimers.get(viewHolder.countDownText.hashCode());
            if (timer != null) {
                timer.cancel();
            }
            // The identity map keys on the bean object: an equal but new bean from updateData gets
            // a fresh draw time.
            Long endTime = endTimes.get(lotteryGame);
            if (endTime == null) {
                // On the first bind, ltm is read as seconds, for example "90" gives now + 90000
                // ms. Integer.parseInt throws on a non-numeric ltm.
                endTime = SystemClock.elapsedRealtime() + Integer.parseInt(lotteryGame.getLtm()) * 1000;
                endTimes.put(lotteryGame, endTime);
            }
            // Continuing the example, a rebind 30 s later gives 60000 ms left, so the new timer
            // counts down from 60000.
            long remainingTime = endTime - SystemClock.elapsedRealtime();
            if (remainingTime > 0) {
                timer = new CountDownTimer(remainingTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        viewHolder.countDownText.setText(DateUtil.getMinuteFromMillisecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        viewHolder.countDownText.setText("00:00");
                    }
                }.start();

                countDownTimers.put(viewHolder.countDownText.hashCode(), timer);
            } else {
                // When the draw time has passed, no timer is started and the row shows "00:00".
                viewHolder.countDownText.setText("00:00");
            }
        }
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    /**
     * The debounce window starts before the login check, so a click that triggers the login tip
     * still blocks clicks for the next 500 ms.
     */
    private void onJoinClick(int position, LotteryGameBean lotteryGame, View view) {
        Tracker.onClick(view);
        long currentClickTime = System.currentTimeMillis();
        long delayTime = currentClickTime - lastClickTime;
        // Clicks 500 ms or less after the last accepted click are ignored; for example, clicks at
        // 1000 and 1400 ms keep only the first.
        if (delayTime > 500) {
            lastClickTime = currentClickTime;
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            if (position < gameList.size()) {
                V6RxBus.INSTANCE.postEvent(new LotterGameEvent(lotteryGame.getType(), lotteryGame.getGid()));
            }
        }
    }

    /**
     * Timers are canceled but stay in the map; a later bind cancels its holder's entry again
     * before replacing it.
     */
    public void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }
        int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Does not refresh the list; the new status appears as rows are bound again.
     */
    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Replaces the whole list and rebinds every visible row; new bean objects get new draw times
     * in endTimes.
     */
    public void updateData(List<LotteryGameBean> data) {
        gameList.clear();
        gameList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once; countDownText also serves as the key for that row's timer.
     */
    public static class LotteryGameViewHolder extends RecyclerView.ViewHolder {

        private V6ImageView giftIcon;

        private V6ImageView bgImage;

        private TextView nameText;

        private TextView fromNameText;

        private TextView giftNumText;

        private TextView tipText;

        private ImageView followAnchorIcon;

        private TextView followAnchorText;

        private ImageView requirePriceIcon;

        private TextView requireText;

        private LinearLayout joinLayout;

        private TextView joinText;

        private TextView countDownText;

        private TextView joinNumText;

        public LotteryGameViewHolder(View itemView) {
            super(itemView);
            giftIcon = itemView.findViewById(R.id.iv_gift);
            bgImage = itemView.findViewById(R.id.iv_moods_welfare_list_bg);
            nameText = itemView.findViewById(R.id.tv_name);
            fromNameText = itemView.findViewById(R.id.from_name);
            tipText = itemView.findViewById(R.id.tv_moods_tip);
            followAnchorIcon = itemView.findViewById(R.id.iv_follow_anchor);
            requirePriceIcon = itemView.findViewById(R.id.iv_require_price);
            followAnchorText = itemView.findViewById(R.id.tv_follow_anchor);
            requireText = itemView.findViewById(R.id.tv_require_text);
            joinLayout = itemView.findViewById(R.id.ll_involve);
            joinText = itemView.findViewById(R.id.involve);
            countDownText = itemView.findViewById(R.id.down_time);
            giftNumText = itemView.findViewById(R.id.tv_gift_num);
            joinNumText = itemView.findViewById(R.id.tv_join_num);
        }
    }


}
