/*
 * Renders a party reward message in the chat list and lets the user claim it. newView inflates the
 * item layout and stores a holder in the view's tag. bindView reads that holder back to fill the
 * icon, title, optional expiry line and description, and wires the claim button. A claim goes
 * through the new-user party use case obtained from the hosting activity, and a response that
 * carries a page URL is opened in an H5 dialog. The conversation-list summary is a fixed label
 * whatever the content.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.HFImageLoader;

import io.rong.imkit.R;
import io.rong.imkit.imUseCase.NewUserPartyUseCase;
import io.rong.imkit.message.OrientationPartyMessage;
import io.rong.imkit.model.NewUserPartyReciverPrizeResult;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;

@ProviderTag(
        messageContent = OrientationPartyMessage.class, showReadState = true, showSummaryWithName = false
)
public class OrientationPartyMessageItemProvider extends IContainerItemProvider.MessageProvider<OrientationPartyMessage> {

    private static final String TAG = OrientationPartyMessageItemProvider.class.getSimpleName();

    public OrientationPartyMessageItemProvider() {

    }

    public View newView(Context context, ViewGroup group) {
        // The holder set as the tag is what bindView casts back, so every view handed to bindView
        // must come from this method.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_orientation_party_message, (ViewGroup) null);
        OrientationPartyMessageItemProvider.ViewHolder holder = new OrientationPartyMessageItemProvider.ViewHolder();
        holder.messageIcon = view.findViewById(R.id.rc_newuser_party_message_icon);
        holder.messageTitle = view.findViewById(R.id.rc_newuser_party_message_title);
        holder.messageExpire = view.findViewById(R.id.rc_newuser_party_message_expire);
        holder.messageDesc = view.findViewById(R.id.rc_newuser_party_message_desc);
        holder.messageReceive = view.findViewById(R.id.rc_newuser_party_message_receive);

        view.setTag(holder);
        return view;
    }

    public void bindView(View v, int position, final OrientationPartyMessage content, UIMessage message) {
        OrientationPartyMessageItemProvider.ViewHolder holder = (OrientationPartyMessageItemProvider.ViewHolder) v.getTag();
        HFImageLoader.create(holder.messageIcon).loadImage(content.getAwardIcon(), null);
        holder.messageTitle.setText(content.getTitle());
        // The description's params are changed in place and reapplied below, because its top
        // margin depends on whether the expiry line is shown.
        LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) holder.messageDesc.getLayoutParams();
        // With prop type 4 or zero days the expiry line is hidden and the description gets a 6dp
        // top margin. Otherwise, for example with days = 7, the line shows the validity label
        // followed by 7 and the day unit, and the margin drops to 2dp.
        if (4 == content.getPropType() || content.getDays() == 0) {
            holder.messageExpire.setVisibility(View.GONE);
            descParams.topMargin = DensityUtil.dip2px(6);
        } else {
            holder.messageExpire.setVisibility(View.VISIBLE);
            descParams.topMargin = DensityUtil.dip2px(2);
            holder.messageExpire.setText("有效期：" + content.getDays() + "天");
        }
        // Setting the params again makes the view lay out with the new margin; assigning topMargin
        // alone would not request a new layout.
        holder.messageDesc.setLayoutParams(descParams);
        holder.messageDesc.setText(content.getDesc());

        // A new listener is set on every bind, so a recycled view always claims for the message it
        // currently shows.
        holder.messageReceive.setOnClickListener(v1 -> {
            Tracker.onClick(v1);
            // A claim is sent only from a BaseFragmentActivity host and only when the message
            // carries a non-empty param ID; otherwise the tap does nothing beyond tracking.
            if (v1.getContext() instanceof BaseFragmentActivity && content.getParam() != null && !TextUtils.isEmpty(content.getParam().getId())) {
                BaseFragmentActivity activity = (BaseFragmentActivity) v1.getContext();
                NewUserPartyUseCase newUserPartyUseCase = activity.obtainUseCase(NewUserPartyUseCase.class);
                // Sends the message's padapi and param ID, with null as the third argument, and
                // passes the request through the activity's lifecycle binding before subscribing.
                newUserPartyUseCase.reciverPrize(content.getPadapi(),content.getParam().getId(),null)
                        .as(activity.bindLifecycleSelf()).subscribe(new CommonObserverV3<NewUserPartyReciverPrizeResult>() {
                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Error handling is left entirely to the base observer.
                                super.onError(e);
                            }
        
                            @Override
                            public void onSucceed(NewUserPartyReciverPrizeResult result) {
                                // Only a non-null result with a non-empty page URL opens the
                                // dialog; any other successful response is just logged as an
                                // error.
                                if (result != null && !TextUtils.isEmpty(result.getPageUrl())) {
                                    LogUtils.d(TAG, "领取红包返回数据：" + result);
                                    IntentUtils.showH5DialogFragment(activity, result.getPageUrl());
                                } else {
                                    LogUtils.e(TAG, "返回结果为空或pageUrl为空");
                                }
                            }
                        });
            }
        });
    }

    /**
     * The summary is a fixed label and does not depend on the message data.
     */
    public Spannable getContentSummary(OrientationPartyMessage data) {
        return new SpannableString("福利消息");
    }

    /**
     * Taps on the item itself do nothing; only the claim button acts.
     */
    public void onItemClick(View view, int position, OrientationPartyMessage content, UIMessage message) {

    }

    public static class ViewHolder {
        public AppCompatImageView messageIcon;
        public TextView messageTitle;
        public TextView messageExpire;
        public TextView messageDesc;
        public AppCompatButton messageReceive;

        /**
         * The private constructor limits creating holders to this provider, which does so in
         * newView.
         */
        private ViewHolder() {}
    }
}
