/*
 * A single line of text saying how many more of a gift are needed and naming the gift, with every
 * digit drawn bold and yellow. Data arrives through setGiftCounterInfo, and click listeners set on
 * the view are also set on the inner text.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.utils.phone.GiftCounterBusinessManager;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.xiuchang.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftCounterInfoView extends FrameLayout {
	private Context context;
	private TextView infoText;

	public GiftCounterInfoView(@NonNull Context context, @Nullable AttributeSet attrs,
			@AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_gift_counter_info, this, true);
		infoText = (TextView) findViewById(R.id.tv_gift_counter_info);
	}

	public GiftCounterInfoView(@NonNull Context context) {
		this(context, null);
	}

	public GiftCounterInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The inner TextView gets the same listener so that taps landing on the text reach it too.
	 */
	@Override
	public void setOnClickListener(@Nullable View.OnClickListener l) {
		super.setOnClickListener(l);
		infoText.setOnClickListener(l);
	}

	/**
	 * The remaining count is max minus current; for example, max 10 and current 3 give "7". If
	 * either value does not parse, an empty string is used. The text changes only when the bean
	 * names a prop id that resolves to a gift with an mpic and a non-empty title. Otherwise,
	 * including for a null bean, the previous text stays.
	 */
	public void setGiftCounterInfo(GiftCounterBean giftCounterBean) {
		if (giftCounterBean != null) {
			Integer numMax = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getNumMax());
			Integer curNum = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getCurNum());
			String remainingCountStr = "";
			if (numMax != null && curNum != null) {
				remainingCountStr = "" + (numMax - curNum);
			}
			if (!TextUtils.isEmpty(giftCounterBean.getPropId())) {
				Gift gift = GiftCounterBusinessManager.getGiftByGiftId(giftCounterBean.getPropId());
				if (gift != null && gift.getMpic() != null && !TextUtils.isEmpty(gift.getTitle())) {
					// The gift_counter_info string receives the remaining count first and the gift
					// title second.
					String info = String.format(context.getString(R.string.gift_counter_info), remainingCountStr, gift.getTitle());
					infoText.setText(highlightDigits(info));
				}
			}
		}
	}

	/**
	 * Each digit match is one character, so "12" gets two separate pairs of bold and colour spans.
	 * For a text like "7 more", the spans cover indices 0 to 1.
	 */
	private static SpannableString highlightDigits(String sourceStr) {
		SpannableString ss = new SpannableString(sourceStr);
		Pattern pattern = Pattern.compile("[0-9]", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(sourceStr);
		while (matcher.find()) {
			ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fff000")), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
