/*
 * Shows a centred CP-application card with an "agree" button and keeps a record of which
 * applications were agreed. The record is one LocalKVDataStore string of '#'-joined tm values,
 * read by isHasAgree and appended to by the observer. newView saves the context in mContext, and
 * bindView relies on it to fetch the activity-scoped IMRadioCPViewModel. bindView re-registers a
 * single observer on its applyResultBean, sets the button from the stored record, and wires the
 * button to doOperate("agree", uid, tm, ...). mContext, mViewModel and observer are fields of the
 * provider, so every row it binds shares them.
 */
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

import cn.v6.im6moudle.bean.CPObserveBean;
import cn.v6.im6moudle.message.RadioCpApplyMsg;
import cn.v6.im6moudle.viewmodel.IMRadioCPViewModel;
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

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * CP申请回复消息
 */
@ProviderTag(messageContent = RadioCpApplyMsg.class, showPortrait = false, centerInHorizontal = true)
public class RadioCpApplyMessageProvider extends IContainerItemProvider.MessageProvider<RadioCpApplyMsg> {
    private Context mContext;
    private IMRadioCPViewModel mViewModel;

    /**
     * This checks whether tm is in the stored list. For example, a stored value of "#a#b" splits
     * into "", "a" and "b", so "a" returns true. The leading "" can never match, because an empty
     * tm returns false before the lookup.
     */
    private boolean isHasAgree(String tm){
        if (TextUtils.isEmpty(tm))
            return false;
        String key = "radio_cp_apply_msg_state";
        String value = (String) LocalKVDataStore.get(key, "");
        if (!TextUtils.isEmpty(value)){
            String[] tms = value.split("#");
            for (String s:tms) {
                if (tm.equals(s))
                    return true;
            }
        }
        return false;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Whichever context was passed last is kept. bindView only sets up the view model and
        // click action when this context is a BaseBindingActivity.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_cp_tips_message,null);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.iv_bg = view.findViewById(R.id.iv_bg);
        holder.tv_btn = view.findViewById(R.id.tv_btn);
        view.setTag(holder);
        return view;
    }

    /**
     * There is a single observer field for the whole provider, so only the most recently bound
     * row's observer stays registered on applyResultBean.
     */
    private Observer<HttpContentBean<CPObserveBean>> observer;
    @Override
    public void bindView(View view, int position, RadioCpApplyMsg content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (mContext instanceof BaseBindingActivity) {
            // ViewModelProvider keyed on the activity returns the same view model for every bind
            // in that activity, which lets the click and the observer share applyResultBean.
            mViewModel = new ViewModelProvider((BaseBindingActivity) mContext).get(IMRadioCPViewModel.class);
            // LiveData hands its current value to a newly registered observer. Resetting to a
            // fresh bean first stops the previous result from being replayed, along with its
            // toast, on each bind.
            mViewModel.getApplyResultBean().setValue(new HttpContentBean<>());
            if (null != observer) {
                // The previous row's observer is removed first, so rebinding does not stack
                // observers on the same LiveData.
                mViewModel.getApplyResultBean().removeObserver(observer);
                observer = null;
            }
            observer = new Observer<HttpContentBean<CPObserveBean>>() {
                @Override
                public void onChanged(HttpContentBean<CPObserveBean> bean) {
                    // The server message is toasted whether or not the operation succeeded.
                    if (bean.getContent() != null && !TextUtils.isEmpty(bean.getContent().getMsg())) {
                        ToastUtils.showToast(bean.getContent().getMsg());
                    }
                    // A success stores the returned tm in the stored list, whichever row was tapped,
                    // so the state holds when that row is bound again. Only this row's tm updates
                    // this row's button.
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        String agreedTm = bean.getContent().getTm();
                        // The isHasAgree check stops a repeated success from adding the same tm
                        // twice.
                        if (!TextUtils.isEmpty(agreedTm) && !isHasAgree(agreedTm)) {
                            String key = "radio_cp_apply_msg_state";
                            String value = (String) LocalKVDataStore.get(key, "");
                            // Appending always adds a leading '#'. For example, "" becomes "#t1",
                            // and then "#t1#t2".
                            value += ("#"+agreedTm);
                            LocalKVDataStore.put(key,value);
                        }
                        if (agreedTm != null && agreedTm.equals(content.getTm())) {
                            holder.tv_btn.setText("已同意");
                            holder.tv_btn.setBackgroundResource(R.drawable.icon_cp_tips_unenable);
                            holder.tv_btn.setEnabled(false);
                        }
                    }
                }
            };
            // Registering with the activity as owner means LiveData removes this observer when the
            // activity is destroyed.
            mViewModel.getApplyResultBean().observe((BaseBindingActivity)mContext,observer);
        }

        // Both branches set text, background and enabled state, so a reused view never keeps the
        // previous row's button state.
        if (isHasAgree(content.getTm())){
            holder.tv_btn.setText("已同意");
            holder.tv_btn.setBackgroundResource(R.drawable.icon_cp_tips_unenable);
            holder.tv_btn.setEnabled(false);
        }else {
            holder.tv_btn.setText("同意");
            holder.tv_btn.setBackgroundResource(R.drawable.icon_cp_tips_enable);
            holder.tv_btn.setEnabled(true);
        }

        // The listener is replaced on every bind and captures this row's uid and tm. If mViewModel
        // was never obtained, the click does nothing.
        holder.tv_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mViewModel != null) {
                // AutoDisposeViewProvider ties the request's subscription to the button view's
                // lifecycle.
                mViewModel.doOperate("agree", content.getUid(), content.getTm(), RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(v)));
            }
        });
        holder.tv_content.setText(content.getMsg());
        holder.iv_bg.setImageURI(UrlUtils.getStaticDrawablePath("icon_radio_cp_msg_bg.png"));
    }

    @Override
    public Spannable getContentSummary(RadioCpApplyMsg data) {
        // The summary is a fixed string, whatever the message content.
        return new SpannableString("聊聊消息");
    }

    @Override
    public void onItemClick(View view, int position, RadioCpApplyMsg content, UIMessage uiMessage) {
    }

    public static class ViewHolder {
        public TextView tv_content;
        public TextView tv_btn;
        public V6ImageView iv_bg;
    }
}
