/*
 * Builds a head-to-head panel for two sides from a game-state bean and runs its countdowns. The
 * constructor inflates the layout and looks up the views. It then calls initData, which reads the
 * duck side from prop index 0 and the pig side from index 1, places the arrow over the progress
 * bar by the duck share, sets captain names and marks the winner once the state is "0". Each
 * CountDownTimer started through countDownTime is kept in startedTimers, so onActivityDestrory can
 * cancel every one of them. Clicks go to the PigPkYellowDuckViewListener.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.bean.PigPkYellowDuckBean;
import cn.v6.garnetro.bean.PigPkYellowDuckUser;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.view.interfaces.OnActivityListener;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

public class PigPkYellowDuckView extends RelativeLayout implements View.OnClickListener,OnActivityListener{
	
	PigPkYellowDuckViewListener listener;
    private PigPkYellowDuckUser pigUser;
    private PigPkYellowDuckUser yellowduckUser;
    public static boolean mIfGameTimeIsZero = false;
    
    private ImageView arrowView;
    private ImageView drawView;
    private TextView countDownView;
    private ImageView vsView;
    private TextView gameTimeView;
    private TextView gameNameView;
    private ImageView yellowduckView;
    private ImageView pigView;
    private TextView yellowduckNumView;
    private TextView pigNumView;
    private TextView yellowduckNameView;
    private TextView pigNameView;
    private LinearLayout yellowduckLayout;
    private LinearLayout pigLayout;
    private LinearLayout yellowduckNameLayout;
    private LinearLayout pigNameLayout;
    private TotalTimeProgressBar progressBar;
    
    private RelativeLayout.LayoutParams arrowParams;
	private CountDownTimer countDownTimer;
	/**
	 * Every timer made by countDownTime is added here, because countDownTimer only keeps the
	 * latest one and an earlier one would otherwise be left running.
	 */
	private final List<CountDownTimer> startedTimers = new ArrayList<CountDownTimer>();
	
	/**
	 * Compared with the pig captain's uid to decide which name row gets the arrow and opens the
	 * other captain.
	 */
	private String userId = "";
	private Context context;
	
	public PigPkYellowDuckView(Context context, String uid, PigPkYellowDuckBean gameStateInfo, PigPkYellowDuckViewListener listener) {
		super(context);
        LayoutInflater.from(context).inflate(R.layout.phone_room_pig_pk_yellowduck_page, this,true);
        this.userId = uid;
        this.context = context;
        this.listener = listener;
        
        //（箭头）起点
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        //平局图片
        drawView = (ImageView) findViewById(R.id.iv_draw);
        // 游戏结束后的倒计时
        countDownView = (TextView) findViewById(R.id.ten_down_time);
        //vs图片
        vsView = (ImageView) findViewById(R.id.iv_vs);
        // 游戏时间
        gameTimeView = (TextView) findViewById(R.id.tv_game_time);
        // 游戏名
        gameNameView = (TextView) findViewById(R.id.tv_game_name);
        yellowduckView = (ImageView) findViewById(R.id.iv_yellowduck);
        pigView = (ImageView) findViewById(R.id.iv_pig);
        // 黄金鸭数量
        yellowduckNumView = (TextView) findViewById(R.id.yellowduck_num);
        // 哈皮猪数量
        pigNumView = (TextView) findViewById(R.id.pig_num);
        // 黄金鸭昵称
        yellowduckNameView = (TextView) findViewById(R.id.yellowduck_name);
        // 哈皮猪昵称
        pigNameView = (TextView) findViewById(R.id.pig_name);
        // 黄金鸭部分
        yellowduckLayout = (LinearLayout) findViewById(R.id.ll_yellowduck);
        // 哈皮猪部分
        pigLayout = (LinearLayout) findViewById(R.id.ll_pig);
        yellowduckNameLayout = (LinearLayout) findViewById(R.id.ll_yellowduck_name);
        pigNameLayout = (LinearLayout) findViewById(R.id.ll_pig_name);
        progressBar = (TotalTimeProgressBar) findViewById(R.id.total_num_progress);
        // Cached once; initData changes its leftMargin and then applies it again with
        // setLayoutParams.
        arrowParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        
        //初始化数据
        initData(gameStateInfo);
        
        yellowduckView.setOnClickListener(this);
	    pigView.setOnClickListener(this);
        
        // 游戏时间倒计时
        countDownTime(Long.parseLong(gameStateInfo.getEtm()), 0, gameTimeView);
	}
	
	/**
	 * to get timer
	 */
	public CountDownTimer getTimer() {
	    return countDownTimer;
	}
	
	/**
	 * the game time view
	 */
	public TextView getTv_game_time() {
	    return gameTimeView;
	}
	
	/**
	 * time is in seconds and is multiplied by 1000 for the timer. When the game is over, initData
	 * starts a 12-second type-1 timer and the constructor then starts the game-time timer, so the
	 * field ends up pointing to the second one.
	 */
	public void countDownTime(long time, int type, TextView text) {
	    countDownTimer = new YellowDuckCountDownTimer(this, time * 1000, type, text);
	    startedTimers.add(countDownTimer);
	    countDownTimer.start();
	}
	
	/**
	 * Needs a prop list with at least two entries. A null count counts as 0, but a non-numeric
	 * count makes parseInt throw NumberFormatException.
	 */
	public void initData(PigPkYellowDuckBean gameStateInfo) {
		int pigUserNum = 0;
		int yellowduckUserNum = 0;
		List<PigPkYellowDuckUser> gameas = gameStateInfo.getProp();
		pigUser = gameas.get(1);
		yellowduckUser = gameas.get(0);
		
		gameNameView.setText(gameStateInfo.getTitle());
		
		//pig数量
		if (pigUser.getNum() != null) {
			pigUserNum = Integer.parseInt(pigUser.getNum());
		}
		
		//黄金鸭数量
		if (yellowduckUser.getNum() != null) {
			yellowduckUserNum = Integer.parseInt(yellowduckUser.getNum());
		}
		
		// totalMargin is the track width the arrow can move along, the weighted width minus 5dp;
		// thumbWidth is the arrow's width, 14dp.
		double totalMargin = DisPlayUtil.getWeightWidth(context, 1)- DensityUtil.dip2px(5);
		double thumbWidth = DensityUtil.dip2px(14);
		
		//两者为0时居中
    	if (pigUserNum == 0 && yellowduckUserNum == 0) {
    		// With no counts on either side, the bar is set to 50 and the arrow is centred on
    		// position 50 of the bar's scale. For example, with a max of 100 and a 1000px track,
    		// the arrow's left edge is at 500 minus half the thumb, plus 2.5dp.
    		double progress = totalMargin / progressBar.getMax();
    		double centerValue = progress * 50;
    		double leftMargin = centerValue - thumbWidth / 2;
    		progressBar.setProgress(50L);
    		arrowParams.leftMargin = (int) Math.round(leftMargin + DensityUtil.dip2px(2.5f));
    	} else {
    		// leftMargin = 总的宽度 / progressBar.getMax() * progress
    		double progressFactor = (double) progressBar.getMax() * yellowduckUserNum / (double) (pigUserNum + yellowduckUserNum);
    		progressBar.setProgress(Math.round(progressFactor));
    		double scale = totalMargin / progressBar.getMax();
    		double leftMargin = scale * progressFactor - thumbWidth / 2;
    		// Clamped to the range 0 to totalMargin minus thumbWidth, so that a lopsided score
    		// such as 100:0 does not push the arrow past either end of the track.
    		if (leftMargin > totalMargin - thumbWidth) {
    			leftMargin = totalMargin - thumbWidth;
    		}
    		if (leftMargin < 0) {
    			leftMargin = 0;
    		}
    		arrowParams.leftMargin = (int) Math.round(leftMargin + DensityUtil.dip2px(2.5f));
		}
    	
    	// The mutated params only take effect once they are set again, which triggers a new
    	// layout.
    	arrowView.setLayoutParams(arrowParams);
    	
    	//黄金鸭数量 / (哈皮猪数量) 个
    	setCountText(String.valueOf(yellowduckUserNum), R.style.yellowduck_num, yellowduckNumView);
    	setCountText(String.valueOf(pigUserNum), R.style.pig_num, pigNumView);
		// A missing captain shows a fixed placeholder text in place of an alias.
		if (yellowduckUser.getCaptain() != null) {
			yellowduckNameView.setText(yellowduckUser.getCaptain().getAlias());
		} else {
			yellowduckNameView.setText("暂无");
		}
		
		if (pigUser.getCaptain() != null) {
			pigNameView.setText(pigUser.getCaptain().getAlias());
		} else {
			pigNameView.setText("暂无");
		}
		
    	// Only in type "1" games that have a pig captain: if the viewer is the pig captain, the
    	// arrow and click go on the duck name row, otherwise on the pig name row. Only the row
    	// chosen here gets this view as its click listener.
    	if ("1".equals(gameStateInfo.getType()) && pigUser.getCaptain() != null) {
	    	if (userId.equals(pigUser.getCaptain().getUid())) {
	    		showRightArrow(yellowduckNameView);
	    		hideArrow(pigNameView);
	    		pigNameLayout.setClickable(false);
	    		yellowduckNameLayout.setClickable(true);
	    		yellowduckNameLayout.setOnClickListener(this);
	    	} else {
	    		showRightArrow(pigNameView);
	    		hideArrow(yellowduckNameView);
	    		yellowduckNameLayout.setClickable(false);
	    		pigNameLayout.setClickable(true);
	    		pigNameLayout.setOnClickListener(this);
	    	}
    	}
		
		//游戏结束
		if ("0".equals(gameStateInfo.getState())) {
			// A finished game removes the arrow and the clickability that were just granted, from
			// the same row.
			if ("1".equals(gameStateInfo.getType()) && pigUser.getCaptain() != null) {
				if (userId.equals(pigUser.getCaptain().getUid())) {
		    		hideArrow(yellowduckNameView);
		    		yellowduckNameLayout.setClickable(false);
		    	} else {
		    		hideArrow(pigNameView);
		    		pigNameLayout.setClickable(false);
		    	}
			}
			// The winner is styled only when both counts are non-empty digit strings. For example,
			// pig "12" and duck "8" give 4, so the pig side gets the win background. If either
			// count fails the check, no side is highlighted, but the VS icon is still hidden and
			// the countdown is still shown.
			if (!TextUtils.isEmpty(pigUser.getNum())
	    			&& pigUser.getNum().matches("[0-9]*")
	    			&& !TextUtils.isEmpty(yellowduckUser.getNum())
	    			&& yellowduckUser.getNum().matches("[0-9]*")) {
	    		
	    		long pigIs = Long.parseLong(pigUser.getNum()) - Long.parseLong(yellowduckUser.getNum());
	    		if (pigIs > 0) {
	    			countDownView.setTextColor(getResources().getColor(R.color.pig_win_ten_down_time_text));// pig胜利
	    			pigLayout.setBackgroundResource(R.drawable.pig_win_bg);
					pigNameLayout.setBackgroundResource(R.drawable.pig_pk_yellowduck_transparent_bg);
				} else if (pigIs < 0){
					countDownView.setTextColor(getResources().getColor(R.color.yellowduck_win_ten_down_time_text));// yellowduck胜利
	    			yellowduckLayout.setBackgroundResource(R.drawable.yellowduck_win_bg);
	    			yellowduckNameLayout.setBackgroundResource(R.drawable.pig_pk_yellowduck_transparent_bg);
				} else if (pigIs == 0) {
					countDownView.setTextColor(getResources().getColor(R.color.draw_ten_down_time_text));// 平局
					drawView.setVisibility(View.VISIBLE);
				}
	    	}
			vsView.setVisibility(View.GONE);
			countDownView.setVisibility(View.VISIBLE);
			// Starts a 12-second type-1 countdown shown in countDownView, after the VS icon has
			// been swapped for that view.
			countDownTime(12, 1, countDownView);
		}
	}
	
	private void showRightArrow(TextView userNameView) {
		// setCompoundDrawables does not size the drawable itself, so its bounds are set to its
		// minimum size first or it would draw with empty bounds.
		Drawable nav_up=getResources().getDrawable(R.drawable.phone_room_pig_pk_yellowduck_right);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		userNameView.setCompoundDrawables(null, null, nav_up, null);
	}
	
	private static void hideArrow(TextView userNameView) {
		userNameView.setCompoundDrawables(null, null, null, null);
	}
    
    /**
     * 哈皮猪和黄金鸭数量的显示
     * 
     * @param count
     */
    private void setCountText(String count, int countStyle, TextView countTextView) {
        // The unit character is appended after the number and each part gets its own style. For
        // example, "25" becomes a 3-character string with the count style on 0–2 and the unit
        // style on 2–3.
        SpannableString spanString = new SpannableString(count + "个");
        TextAppearanceSpan countTextSpan = new TextAppearanceSpan(context, countStyle);
        spanString.setSpan(countTextSpan, 0, count.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan gge = new TextAppearanceSpan(context,R.style.pig_pk_yellowduck_ge);
        spanString.setSpan(gge, count.length(), count.length() + 1,
        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countTextView.setText(spanString, TextView.BufferType.SPANNABLE);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_yellowduck://进入黄金鸭榜单
			listener.onYellowduck();
			break;
		case R.id.iv_pig://进入哈皮猪榜单
			listener.onPig();
			break;
		// This case is only reached through a name row that initData made clickable, which happens
		// only when the pig captain exists. The pig captain goes to the duck captain's rid, or
		// nothing happens if there is none; anyone else goes to the pig captain's rid.
		case R.id.ll_yellowduck_name:
		case R.id.ll_pig_name:
			String toRid = "";
			if (userId.equals(pigUser.getCaptain().getUid())) {
				if (yellowduckUser.getCaptain() == null) {
					break;
				}
				toRid = yellowduckUser.getCaptain().getRid();
			} else {
				toRid = pigUser.getCaptain().getRid();
			}
			listener.onUserName(toRid);
			break;
		}
	}

	@Override
	public void onActivityCreate() {
	}

	@Override
	public void onActivityDestrory() {
		// The latest timer is cancelled, and then every recorded timer, including earlier ones
		// whose references were overwritten; the list is cleared so the timers are not held.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		for (CountDownTimer timer : startedTimers) {
			timer.cancel();
		}
		startedTimers.clear();
	}
	
	/**
	 * These are the callbacks the view raises: a side icon opens that side's list, and onUserName
	 * gets the target captain's rid.
	 */
	public interface PigPkYellowDuckViewListener {
		void onGameOver();

		void onYellowduck();

		void onPig();

		void onUserName(String captainRid);
	}
	
}
