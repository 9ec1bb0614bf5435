/*
 * Renders a LongZhuMessage as a bubble holding one image. If the message is under two seconds old
 * when bound, its GIF plays and is swapped for the still picture two seconds later; otherwise the
 * still picture is shown at once. newView stores a ViewHolder as the view tag. bindView records
 * the bound message in that holder so that a delayed swap can tell whether the recycled view still
 * shows the same message.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.message.LongZhuMessage;

import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.example.im6moudle.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@ProviderTag(messageContent = LongZhuMessage.class)
public class LongZhuMessageProvider extends IContainerItemProvider.MessageProvider<LongZhuMessage> {

    /**
     * Set by newView and read by bindView. It keeps the last context passed in, and every view
     * this provider builds shares it.
     */
    private Context mContext;

    /**
     * 只展示消息发送2秒之内的数据
     */
    private boolean isShow(String tm) {
        // Current time in whole seconds, so tm must be a decimal seconds timestamp. For example,
        // tm "1000" is shown at now 1001 (1002 > 1001) but not at 1002. A non-numeric tm makes
        // parseInt throw.
        long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
        return Integer.parseInt(tm) + 2 > timeInMillis;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_long_zhu, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.layoutView = view.findViewById(R.id.layout_long_zhu_bg);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, LongZhuMessage longZhuMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.boundMessage = longZhuMessage;
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//右侧
            holder.layoutView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.layoutView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }
        if(isShow(longZhuMessage.getTm())){
            holder.ivUserHead.setGifURI(Uri.parse(longZhuMessage.getGifUrl()));
            if (mContext != null && mContext instanceof ConversationActivity) {
                // The timer delivers on the main thread and is bound to the activity's lifecycle
                // through bindLifecycle.
                Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtilsKt.bindLifecycle((ConversationActivity) mContext))
                        .subscribe(aLong -> {
                            // The view may have been recycled for another message during the two
                            // seconds. Only the message still bound to the holder may swap the
                            // image.
                            if (holder.boundMessage != longZhuMessage) {
                                return;
                            }
                            holder.ivUserHead.setGifURI(null);
                            holder.ivUserHead.setImageURI(longZhuMessage.getPicUrl());
                        });
            }else {
                holder.ivUserHead.setGifURI(null);
                holder.ivUserHead.setImageURI(longZhuMessage.getPicUrl());
            }
        }else{
            holder.ivUserHead.setImageURI(longZhuMessage.getPicUrl());
        }
    }

    @Override
    public Spannable getContentSummary(LongZhuMessage longZhuMessage) {
        return new SpannableString("龙珠挑战");
    }

    @Override
    public void onItemClick(View view, int position, LongZhuMessage longZhuMessage, UIMessage uiMessage) {

    }

    public static class ViewHolder {
        public V6ImageView ivUserHead;
        public ConstraintLayout layoutView;
        public LongZhuMessage boundMessage;
    }

}
