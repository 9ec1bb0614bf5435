/*
 * Lists ongoing wheel lotteries, showing each one's prize title, winner count, condition name and
 * a live countdown. Each game's deadline is fixed the first time its row is bound, from its ltm
 * seconds, and kept in endTimes. Each countdown view gets one CountDownTimer, kept in timers and
 * replaced on rebind. The owner must call cancelAllTimers when the list goes away, because running
 * timers keep writing to their views.
 */
package cn.v6.garnetro.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.DateUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 参与中的转盘抽奖列表: 每个抽奖的奖品、中奖人数、参与条件和开奖倒计时
 */
public class LotteryGameTypeAdapter extends BaseAdapter {

    private final BaseRoomActivity activity;
    private final List<LotteryGameBean> games;
    private final List<LotteryGameInfoBean.InfoType> types;
    private final ReadGiftEngine giftEngine = new ReadGiftEngine();
    /**
     * 每行倒计时控件的计时器, 行被复用时先取消旧的
     */
    private final Map<TextView, CountDownTimer> timers = new HashMap<>();
    /**
     * 每个抽奖的开奖时刻 (elapsedRealtime 毫秒)
     */
    private final Map<LotteryGameBean, Long> endTimes = new IdentityHashMap<>();

    public LotteryGameTypeAdapter(BaseRoomActivity activity, List<LotteryGameBean> games, List<LotteryGameInfoBean.InfoType> types) {
        this.activity = activity;
        this.games = games;
        this.types = types;
    }

    @Override
    public int getCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lottery_game_type, parent, false);
        }
        LotteryGameBean game = games.get(position);
        // A game without a prize looks up an empty id, and an id with no matching gift shows the
        // id itself.
        String itemId = game.getPrize() == null ? "" : game.getPrize().getItemId();
        Gift gift = giftEngine.getGiftBeanById(itemId);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(gift != null ? gift.getTitle() : itemId);
        ((TextView) convertView.findViewById(R.id.tv_gift_num)).setText(game.getNums() + "人");
        ((TextView) convertView.findViewById(R.id.tv_require_text)).setText(typeName(game.getType()));

        TextView countDownText = convertView.findViewById(R.id.down_time);
        // A recycled row still carries the previous game's timer; cancelling it stops that game's
        // ticks from overwriting this row.
        CountDownTimer timer = timers.remove(countDownText);
        if (timer != null) {
            timer.cancel();
        }
        // ltm: 开奖前剩余的秒数
        Long endTime = endTimes.get(game);
        // endTimes is keyed by object identity, so the same bean keeps its deadline across
        // rebinds. A refreshed list of new bean objects starts counting again from their ltm.
        if (endTime == null) {
            // For example, ltm "90" first bound at elapsed 1,000,000 ms gives a deadline of
            // 1,090,000, and rebinding at 1,030,000 leaves 60,000 ms. elapsedRealtime is
            // unaffected by wall-clock changes.
            endTime = SystemClock.elapsedRealtime() + parseSeconds(game.getLtm()) * 1000L;
            endTimes.put(game, endTime);
        }
        long remaining = endTime - SystemClock.elapsedRealtime();
        // An expired or zero deadline shows "00:00" without starting a timer.
        if (remaining > 0) {
            // Ticks every second with the remaining milliseconds, which DateUtil formats.
            timer = new CountDownTimer(remaining, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownText.setText(DateUtil.getMinuteFromMillisecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    countDownText.setText("00:00");
                }
            }.start();
            timers.put(countDownText, timer);
        } else {
            countDownText.setText("00:00");
        }
        return convertView;
    }

    private String typeName(String typeId) {
        if (types != null) {
            for (LotteryGameInfoBean.InfoType type : types) {
                // A linear search by id; an unknown id or a null type list yields an empty label.
                if (type.getId().equals(typeId)) {
                    return type.getName();
                }
            }
        }
        return "";
    }

    private static long parseSeconds(String ltm) {
        try {
            return Long.parseLong(ltm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 取消所有倒计时器
     */
    public void cancelAllTimers() {
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        // Cleared so later rebinds start without entries for cancelled timers.
        timers.clear();
    }
}
