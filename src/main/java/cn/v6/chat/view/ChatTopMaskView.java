/*
 * A plain View with no drawing code of its own; the one-argument constructor passes null attrs.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 聊天区顶部的渐隐遮罩，盖在公屏列表的上沿。
 */
public class ChatTopMaskView extends View {

    public ChatTopMaskView(Context context) {
        this(context, null);
    }

    public ChatTopMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
