/*
 * Balance bar holding the balance text and a separate pink "充值" button. The button has no click
 * handler here, so the owner attaches one through getPayView.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 礼物盒(长按送礼布局)的余额条: 余额与单独的"充值"按钮(getPayView)
 */
public class GiftBoxRechargeViewV3 extends LinearLayout {

    private final TextView coinText;
    private final TextView payView;

    public GiftBoxRechargeViewV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        coinText = new TextView(context);
        coinText.setTextColor(Color.WHITE);
        addView(coinText);
        payView = new TextView(context);
        payView.setText("充值");
        payView.setTextColor(Color.WHITE);
        payView.setBackgroundColor(Color.parseColor("#FF4D78"));
        // The button gets 8 dp at the sides and 4 dp at the top and bottom, with an 8 dp gap from
        // the balance.
        int padding = DensityUtil.dip2px(8);
        payView.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        addView(payView, params);
    }

    public void setTextWithCoin(String coin) {
        // Shown exactly as given; any formatting is up to the caller.
        coinText.setText(coin);
    }

    /**
     * Exposed so the owner can set the recharge click; this class gives no other part of the bar a
     * click action.
     */
    public View getPayView() {
        return payView;
    }
}
