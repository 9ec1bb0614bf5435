/*
 * Shows a centred CP tips card whose button sends a CP invite, and records which invites were
 * sent. Sent tm values are kept as one '#'-joined string in LocalKVDataStore under
 * "radio_cp_msg_state". This key is separate from the one the apply card uses, so the two records
 * never affect each other. newView saves the context. bindView fetches the activity-scoped
 * IMRadioCPViewModel, re-registers a single observer on its resultBean, sets the button from the
 * record, and wires it to doOperate("invite", uid, tm, ...). The observer, view model and context
 * are shared fields across all rows this provider binds.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Html;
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
import cn.v6.im6moudle.message.RadioCpTipsMsg;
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
 * CP聊聊消息
 */
@ProviderTag(messageContent = RadioCpTipsMsg.class, showPortrait = false, centerInHorizontal = true)
public class RadioCpTipsMessageProvider extends IContainerItemProvider.MessageProvider<RadioCpTipsMsg> {

    private Context mContext;
    private IMRadioCPViewModel mViewModel;

    /**
     * This is a membership test on the stored list. For example, "#x#y" splits into "", "x" and
     * "y", so "y" is found. An empty tm returns false first, so the leading "" never matches.
     */
    private boolean isHasAgree(String tm){
        if (TextUtils.isEmpty(tm))
            return false;
        String key = "radio_cp_msg_state";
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
        // bindView checks this saved context for BaseBindingActivity, and without it the button
        // never gets a view model.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_cp_tips_message,null);
        RadioCpTipsMessageProvider.ViewHolder holder = new RadioCpTipsMessageProvider.ViewHolder();
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.iv_bg = view.findViewById(R.id.iv_bg);
        holder.tv_btn = view.findViewById(R.id.tv_btn);
        view.setTag(holder);
        return view;
    }

    /**
     * There is one observer field per provider, so only the last bound row's observer is
     * registered on resultBean.
     */
    private Observer<HttpContentBean<CPObserveBean>> observer;
    @Override
    public void bindView(View view, int position, RadioCpTipsMsg content, UIMessage uiMessage) {
        RadioCpTipsMessageProvider.ViewHolder holder = (RadioCpTipsMessageProvider.ViewHolder) view.getTag();
        if (mContext instanceof BaseBindingActivity) {
            // The same activity yields the same view model, so the click and the observer meet on
            // resultBean.
            mViewModel = new ViewModelProvider((BaseBindingActivity) mContext).get(IMRadioCPViewModel.class);
            // Setting a fresh bean before observing keeps a new observer from receiving, and
            // re-toasting, the previous invite result.
            mViewModel.getResultBean().setValue(new HttpContentBean<>());
            if (null != observer) {
                // The old observer is removed so that each bind leaves at most one registered.
                mViewModel.getResultBean().removeObserver(observer);
                observer = null;
            }
            observer = new Observer<HttpContentBean<CPObserveBean>>() {
                @Override
                public void onChanged(HttpContentBean<CPObserveBean> bean) {
                    // Any message in the reply is toasted, including on failure.
                    if (bean.getContent() != null && !TextUtils.isEmpty(bean.getContent().getMsg())) {
                        ToastUtils.showToast(bean.getContent().getMsg());
                    }
                    // A success's tm is appended to the stored list, so the sent state holds on
                    // rebinding. The button is updated only when the tm equals this row's tm.
                    if ("001".equals(bean.getFlag())) {
                        if (bean.getContent() != null && !TextUtils.isEmpty(bean.getContent().getTm())
                                && !isHasAgree(bean.getContent().getTm())) {
                            String key = "radio_cp_msg_state";
                            String value = (String) LocalKVDataStore.get(key, "");
                            // The new tm is added with a leading '#'. For example, "#x" becomes
                            // "#x#y".
                            value += ("#"+bean.getContent().getTm());
                            LocalKVDataStore.put(key,value);
                        }
                        if (bean.getContent() != null && content.getTm() != null && content.getTm().equals(bean.getContent().getTm())) {
                            holder.tv_btn.setText("已发送CP邀请");
                            holder.tv_btn.setBackgroundResource(R.drawable.icon_cp_tips_unenable);
                            holder.tv_btn.setEnabled(false);
                        }
                    }
                }
            };
            // The activity is the lifecycle owner, so the observer is dropped when the activity is
            // destroyed.
            mViewModel.getResultBean().observe((BaseBindingActivity)mContext,observer);
        }
        // The button state is always reset from the stored list, so a reused view does not carry
        // over another row's state.
        if (isHasAgree(content.getTm())){
            holder.tv_btn.setText("已发送CP邀请");
            holder.tv_btn.setBackgroundResource(R.drawable.icon_cp_tips_unenable);
            holder.tv_btn.setEnabled(false);
        }else {
            holder.tv_btn.setText("组成CP关系");
            holder.tv_btn.setBackgroundResource(R.drawable.icon_cp_tips_enable);
            holder.tv_btn.setEnabled(true);
        }
        // Each bind replaces the listener with one bound to this row's uid and tm. The click is
        // ignored when no view model was obtained.
        holder.tv_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mViewModel != null) {
                // The request's subscription is bound to the button view's lifecycle through
                // AutoDisposeViewProvider.
                mViewModel.doOperate("invite", content.getUid(), content.getTm(), RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(v)));
            }
        });
        // The body comes from imsg and is parsed as HTML, unlike the apply card, which sets msg as
        // plain text.
        holder.tv_content.setText(Html.fromHtml(content.getImsg()));
        holder.iv_bg.setImageURI(UrlUtils.getStaticDrawablePath("icon_radio_cp_msg_bg.png"));
    }

    @Override
    public Spannable getContentSummary(RadioCpTipsMsg data) {
        // Every tips message gets the same fixed summary.
        return new SpannableString("聊聊消息");
    }

    @Override
    public void onItemClick(View view, int position, RadioCpTipsMsg content, UIMessage uiMessage) {
    }

    public static class ViewHolder {
        public TextView tv_content;
        public TextView tv_btn;
        public V6ImageView iv_bg;
    }
}
