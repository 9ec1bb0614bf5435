/*
 * Clickable span for a nickname title: it draws in the title's first colour with no underline and
 * passes the title to the listener on click.
 */
package cn.v6.chat.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.NickTypeInfoBean;

/**
 * 昵称前的冠名头衔: 用冠名的第一种颜色显示, 不带下划线; 点击时把冠名交给监听 (没有监听时只显示)
 */
public class NickNameClickableSpan extends ClickableSpan {

    private final NickTypeInfoBean nickNameBean;
    private final OnNickNameClickableSpanListener listener;

    public interface OnNickNameClickableSpanListener {
        void onNickNameClick(NickTypeInfoBean nickNameBean);
    }

    public NickNameClickableSpan(NickTypeInfoBean nickNameBean, OnNickNameClickableSpanListener listener) {
        this.nickNameBean = nickNameBean;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // anything else. A null or empty colour falls back to white. nickNameBean must be
        // non-null.
        ds.setColor(TextUtils.isEmpty(nickNameBean.getColorOne()) ? Color.WHITE : Color.parseColor(nickNameBean.getColorOne()));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onNickNameClick(nickNameBean);
        }
    }
}
