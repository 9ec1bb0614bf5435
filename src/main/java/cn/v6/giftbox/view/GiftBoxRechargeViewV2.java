/*
 * Bottom balance bar laid out left to right: a 16 dp coin icon, the balance text and a "充值" label.
 * setCoinIcon and setTextWithCoin update the icon and the text, and subclasses reach both through
 * the protected fields.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.base.image.V6ImageView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 礼物盒底部的余额与充值入口: 币种图标, 余额, "充值"; 点击整个视图去充值
 */
public class GiftBoxRechargeViewV2 extends LinearLayout {

    /**
     * Protected so subclasses, such as the private-message bar, can reach the icon and the text.
     */
    protected final V6ImageView coinIcon;
    protected final TextView coinText;

    public GiftBoxRechargeViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        coinIcon = new V6ImageView(context);
        addView(coinIcon, new LayoutParams(DensityUtil.dip2px(16), DensityUtil.dip2px(16)));
        coinText = new TextView(context);
        coinText.setTextColor(Color.WHITE);
        addView(coinText);
        TextView recharge = new TextView(context);
        recharge.setText("充值");
        recharge.setTextColor(Color.parseColor("#FF4D78"));
        recharge.setPadding(DensityUtil.dip2px(6), 0, 0, 0);
        addView(recharge);
    }

    /**
     * 币种图标的地址; 为空时不显示图标
     */
    public void setCoinIcon(String url) {
        // A null or empty address hides the icon and skips loading, so an earlier image stays
        // loaded but unseen.
        coinIcon.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            coinIcon.setImageURI(url);
        }
    }

    public void setTextWithCoin(String coin) {
        // Shown exactly as given; any formatting is up to the caller.
        coinText.setText(coin);
    }
}
