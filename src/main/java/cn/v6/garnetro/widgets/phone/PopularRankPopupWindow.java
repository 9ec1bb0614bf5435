/*
 * Shows a popup under an anchor view whose text scrolls from right to left, with each digit
 * highlighted, and which closes after seven seconds. show lays out the popup for the current
 * orientation, styles the text, posts the scroll start, displays the window and schedules a timer;
 * dismiss disposes that timer. Both report "show" or "dismiss" through EventManager with a
 * PopularRankShowEvent. updateScreen reapplies the layout and shows the last text again if the
 * popup is closed.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.event.PopularRankShowEvent;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.xiuchang.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopularRankPopupWindow extends AutoDismissPopWindow implements View.OnClickListener {

	private View contentView;
	private LinearLayout rootLayout;
	TextView contentText;
	final HorizontalScrollView scrollView;
	private String popupText;
	private Disposable timerDisposable;
	private View anchorView;
    /**
     * Read once from a BaseRoomActivity context; when true, show builds the content and the timer
     * but never displays the window.
     */
    private boolean pauseAnimation = false;

	public static final int MILLIS = 1000;
	public static final int REPEAT_COUNT = 1;
	
	public static final String EVENTURL = "http://events.example/event/popularRank/index.php";

	public PopularRankPopupWindow(Context context, View anchorView) {
		super(context);
		this.anchorView = anchorView;
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_popular_rank, null);
		rootLayout = (LinearLayout)contentView.findViewById(R.id.layout_root);
		scrollView = (HorizontalScrollView)contentView.findViewById(R.id.horizontal_scrollview);
		contentText = (TextView)contentView.findViewById(R.id.tv_content);
		contentView.findViewById(R.id.btn_detail).setOnClickListener(this);
		setContentView(contentView);
        if (context instanceof BaseRoomActivity){
            pauseAnimation = ((BaseRoomActivity) context).mPauseAnimation;
        }
	}

	public void show(String msg){
		// An empty message only broadcasts "dismiss" and leaves the window and popupText
		// unchanged.
		if (TextUtils.isEmpty(msg)){
			EventManager.getDefault().nodifyObservers(new PopularRankShowEvent(), "dismiss");
			return;
		}
		
		popupText = msg;
		
		if (isShowing()){
			// A window that is already showing is closed first, so it is shown again with the new
			// size; this also sends a "dismiss" event before the later "show".
			dismiss();
		}
		
		//根据横竖屏设置背景
		applyLayout();
		
		//设置文字
		SpannableString str = new SpannableString(msg);
	    // Each digit matches on its own and gets its own yellow span, so "Top 12" colours the 1
	    // and the 2 separately.
	    Pattern p = Pattern.compile("[0-9]", Pattern.CASE_INSENSITIVE);
	    Matcher m = p.matcher(msg);
	    while (m.find()) {
	        int start = m.start(0);
	        int end = m.end(0);
	        str.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe00e")), start, end,
	                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    contentText.setText(str);
		
		//开始滚动
		contentText.post(new PopularRankScrollStarter(this));
		
		//显示
		if (anchorView != null && !pauseAnimation) {
			showAsDropDown(anchorView);
		}
		
		//七秒后消失
		if (timerDisposable != null){
			// The earlier timer is dropped so that it cannot close the popup early for a newer
			// message.
			timerDisposable.dispose();
		}
		// A seven-second one-shot timer whose result is delivered on the main thread to
		// PopularRankDismissSubscriber.
		timerDisposable = Observable
		.timer(7, TimeUnit.SECONDS)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new PopularRankDismissSubscriber(this));
		EventManager.getDefault().nodifyObservers(new PopularRankShowEvent(), "show");
	}
	
	// 文字从右向左滚动
	static void startScrollAnimation(PopularRankPopupWindow window) {
		// This runs from a post so that both widths are already measured. The text moves from the
		// scroll view's right edge until it is fully off the left edge; a repeat count of 1 plays
		// the 7-second pass twice.
		TranslateAnimation animation = new TranslateAnimation(window.scrollView.getWidth(), -window.contentText.getWidth(), 0.0F, 0.0F);
		animation.setRepeatCount(REPEAT_COUNT);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(7000L);
		window.contentText.startAnimation(animation);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Any pending timer is disposed here, whether the popup closed by the timer or by an
		// outside call.
		if (timerDisposable != null){
			timerDisposable.dispose();
			timerDisposable = null;
		}
		EventManager.getDefault().nodifyObservers(new PopularRankShowEvent(), "dismiss");
	}

	@Override
	public void clearAfterDismiss() {
		
	}
	
	public void updateScreen(){
		applyLayout();
		if (!isShowing()){
			// When the popup is not showing, it is shown again with the last text. If no text was
			// ever set, this only sends a "dismiss" event.
			show(popupText);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_detail){
			Context context= v.getContext();
			Intent intent = new Intent();
			intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
			Bundle bundle = new Bundle();
			bundle.putString("eventurl", EVENTURL);
			bundle.putString("eventUrlFrom", "");
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		
	}
	
	private void applyLayout(){
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// In landscape the popup is a fixed 430dp wide; in portrait it matches its parent's width.
		if (DisPlayUtil.isLandscape()){
			rootLayout.setBackgroundResource(R.drawable.bg_popular_rank_landscape);
			params.width = DensityUtil.dip2px(430);
		}
		else{
			rootLayout.setBackgroundResource(R.drawable.bg_popular_rank_portrait);
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		setWidth(params.width);
	}
}
