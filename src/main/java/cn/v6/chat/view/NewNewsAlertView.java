/*
 * Text view showing the unread count for the public chat list. A click posts SlideBottomEvent on
 * V6RxBus.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.bus.V6RxBus;

import cn.v6.chat.event.SlideBottomEvent;

import com.enjoy.bulletchat.R;

/**
 * 公聊列表不在最底部时的新消息提示: 显示未读条数, 点一下滚到最新一条
 */
public class NewNewsAlertView extends AppCompatTextView {

    public NewNewsAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The click always posts the event; the view itself does not scroll anything or reset the
        // count.
        setOnClickListener(v -> V6RxBus.INSTANCE.postEvent(new SlideBottomEvent()));
    }

    /**
     * @param count 未读条数, 0 时隐藏
     */
    public void setViewData(int count) {
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setText(getResources().getString(R.string.public_chat_new_news, count));
        setVisibility(View.VISIBLE);
    }
}
