package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.FriendApplyObserveBean;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.message.FriendApplyMsg;
import cn.v6.im6moudle.utils.ReportSyncMessageUtils;
import cn.v6.im6moudle.viewmodel.IMApplyFriendViewModel;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseBindingActivity;
import com.common.base.util.RxLifecycleUtilsKt;
import com.example.im6moudle.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

// 好友申请消息
@ProviderTag(messageContent = FriendApplyMsg.class, showPortrait = false, centerInHorizontal = true)
public class FriendApplyMessageProvider extends IContainerItemProvider.MessageProvider<FriendApplyMsg> {

    private Context mContext;
    /**
     * Scoped to the activity, so every item in the list shares one view model and one result
     * LiveData.
     */
    private IMApplyFriendViewModel mViewModel;
    /**
     * Replaced on every bind, and each one captures that bind's holder and content.
     */
    private Observer<HttpContentBean<FriendApplyObserveBean>> observer;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_friend_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mBgView = view.findViewById(R.id.iv_apply_friend_bg);
        holder.mTitleView = view.findViewById(R.id.tv_apply_friend_title);
        holder.mIgnoreButtonView = view.findViewById(R.id.tv_ignore_apply);
        holder.mAgreeButtonView = view.findViewById(R.id.tv_agree_apply);
        holder.mFinishApplyButtonView = view.findViewById(R.id.tv_deal_apply_finished);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, FriendApplyMsg content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Apply results are observed only when hosted by a BaseBindingActivity. Otherwise
        // mViewModel stays unset and the buttons do nothing.
        if (mContext instanceof BaseBindingActivity) {
            mViewModel = new ViewModelProvider((BaseBindingActivity) mContext).get(IMApplyFriendViewModel.class);
            // Resets the result to an empty bean before observing. LiveData replays its latest
            // value to a new observer, and the empty bean has no content, so no earlier result
            // reaches this item.
            mViewModel.getApplyResultBean().setValue(new HttpContentBean<>());
            observer = applyResultBean -> {
                FriendApplyObserveBean applyObserveBean = applyResultBean.getContent();
                // Results are matched to this item by tm; results for other messages are ignored.
                if (applyObserveBean != null && applyObserveBean.getTm().equals(content.getTm())) {
                    // The toast shows only when the clicked button belongs to this holder, so a
                    // single item reports it.
                    if (!TextUtils.isEmpty(applyObserveBean.getMsg()) && (holder.mAgreeButtonView == applyObserveBean.getView() || holder.mIgnoreButtonView == applyObserveBean.getView())) {
                        ToastUtils.showToast(applyObserveBean.getMsg());
                    }
                    // Only flag "001" changes the buttons, stores the result and clears unread
                    // counts.
                    if ("001".equals(applyResultBean.getFlag())) {
                        if (applyObserveBean.getAct().equals("agree")) {
                            holder.mIgnoreButtonView.setVisibility(View.GONE);
                            holder.mAgreeButtonView.setVisibility(View.GONE);
                            holder.mFinishApplyButtonView.setVisibility(View.VISIBLE);
                            holder.mFinishApplyButtonView.setText("已同意");
                            // Appends "#" plus tm to the stored string, e.g. "" becomes "#123",
                            // then "#123#456".
                            LocalKVDataStore.put("radio_friend_apply_msg_agree_state", "" + LocalKVDataStore.get("radio_friend_apply_msg_agree_state", "") + "#" + content.getTm());
                            UserRelationshipManager.getInstance().refreshFriendList();
                        } else {
                            holder.mIgnoreButtonView.setVisibility(View.GONE);
                            holder.mAgreeButtonView.setVisibility(View.GONE);
                            holder.mFinishApplyButtonView.setVisibility(View.VISIBLE);
                            holder.mFinishApplyButtonView.setText("已忽略");
                            // Ignored applications are stored under a separate key from agreed
                            // ones.
                            LocalKVDataStore.put("radio_friend_apply_msg_ignore_state", "" + LocalKVDataStore.get("radio_friend_apply_msg_ignore_state", "") + "#" + content.getTm());
                        }
                        clearUnReadCount();
                    }
                }
            };
            mViewModel.getApplyResultBean().observe((BaseBindingActivity) mContext, observer);
        }
        // On rebind, the row's state is restored from the stored result. With no stored result,
        // both action buttons are shown.
        if (LocalKVDataStore.isHasValue(content.getTm(), "agree")) {
            holder.mIgnoreButtonView.setVisibility(View.GONE);
            holder.mAgreeButtonView.setVisibility(View.GONE);
            holder.mFinishApplyButtonView.setVisibility(View.VISIBLE);
            holder.mFinishApplyButtonView.setText("已同意");
        } else if (LocalKVDataStore.isHasValue(content.getTm(), "refuse")) {
            holder.mIgnoreButtonView.setVisibility(View.GONE);
            holder.mAgreeButtonView.setVisibility(View.GONE);
            holder.mFinishApplyButtonView.setVisibility(View.VISIBLE);
            holder.mFinishApplyButtonView.setText("已忽略");
        } else {
            holder.mIgnoreButtonView.setVisibility(View.VISIBLE);
            holder.mAgreeButtonView.setVisibility(View.VISIBLE);
            holder.mFinishApplyButtonView.setVisibility(View.GONE);
        }
        holder.mAgreeButtonView.setOnClickListener(v -> {
            Tracker.onClick(v);
            dealFriendApply("agree", content.getUid(), content.getTm(), v);
        });
        holder.mIgnoreButtonView.setOnClickListener(v -> {
            Tracker.onClick(v);
            dealFriendApply("refuse", content.getUid(), content.getTm(), v);
        });
        holder.mTitleView.setText(content.getMessage());
        holder.mBgView.setImageURI(UrlUtils.getStaticDrawablePath("icon_im_user_info_card_bg.png"));
    }

    /**
     * 通知接口
     *
     * @param act
     * @param fuid
     */
    private void dealFriendApply(String act, String fuid, String tm, View view) {
        // Does nothing when the view model was never created in bindView.
        if (mViewModel != null)
            mViewModel.dealFriendApply(act, fuid, tm, view, RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(view)));
    }

    @Override
    public Spannable getContentSummary(FriendApplyMsg friendApplyMsg) {
        return new SpannableString("好友申请消息");
    }

    @Override
    public void onItemClick(View view, int position, FriendApplyMsg content, UIMessage message) {

    }

    /**
     * 将该会话的消息全部置为已读，不在展示红点
     */
    private void clearUnReadCount() {
        // 10列表显示的消息数量归零
        UnreadCountManager.getInstance().updateAppFriendNum(0);
        ReportSyncMessageUtils.reportSyncMessage("2");
        // 20系统会话归零
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "900000004", null);
        // 30重新统计会话和消息列表
        UnreadCountManager.getInstance().refreshTotalUnReadCount();
    }

    public static class ViewHolder {
        public V6ImageView mBgView;
        public TextView mTitleView;
        public TextView mIgnoreButtonView;
        public TextView mAgreeButtonView;
        public TextView mFinishApplyButtonView;
    }
}
