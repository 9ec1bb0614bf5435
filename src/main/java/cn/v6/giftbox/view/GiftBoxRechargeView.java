/*
 * The parent balance bar with the coin icon hidden, because an empty address hides it.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 私信礼物盒底部的六币余额与充值入口
 */
public class GiftBoxRechargeView extends GiftBoxRechargeViewV2 {

    public GiftBoxRechargeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCoinIcon("");
    }
}
