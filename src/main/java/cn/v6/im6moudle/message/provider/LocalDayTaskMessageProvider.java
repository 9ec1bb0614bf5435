/*
 * Renders the daily-task message in a conversation as a fixed layout that is centred horizontally
 * and shown without a portrait, with a constant summary text. Nothing from the message itself is
 * displayed, and a tap only shows a toast.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.im6moudle.message.LocalDayTaskMessage;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = LocalDayTaskMessage.class, centerInHorizontal = true, showPortrait = false)
public class LocalDayTaskMessageProvider extends IContainerItemProvider.MessageProvider<LocalDayTaskMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the list container.
        return LayoutInflater.from(context).inflate(R.layout.item_im_local_day_task, null);
    }

    @Override
    public void bindView(View view, int position, LocalDayTaskMessage localDayTaskMessage, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(LocalDayTaskMessage localDayTaskMessage) {

        return new SpannableString("每日任务");
    }

    @Override
    public void onItemClick(View view, int position, LocalDayTaskMessage localDayTaskMessage, UIMessage uiMessage) {
        ToastUtils.showToast("功能已下线");
    }

}
