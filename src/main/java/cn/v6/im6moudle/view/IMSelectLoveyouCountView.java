/*
 * Shows four buttons that send 1, 10, 100 or 520 of a fixed prop to the user held in tuid through
 * IMSendIMGiftViewModel, and hides itself on any tap. initViewModel must run first: it obtains the
 * view model and observes its liveData, and until it runs taps only hide the view. A result whose
 * flag is "105" opens the recharge screen via ARouter and logs a pay event. A result whose flag is
 * "receivemessage" shows a consumption-limit prompt built from the content text.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.api.recharge.OpenRechargeService;
import cn.v6.api.recharge.RechargeParams;
import cn.v6.im6moudle.viewmodel.IMSendIMGiftViewModel;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

/**
 * description : 礼物送心动数量选择控件
 */
public class IMSelectLoveyouCountView
        extends ConstraintLayout
        implements View.OnClickListener {

    public TextView countOneView;                  // 送出1个心动
    public TextView countTenView;                  // 送出10个心动
    public TextView countHundredView;              // 送出100个心动
    public TextView count520View;                  // 送出520个心动

    /**
     * Null until initViewModel runs; onClick returns early while it is null.
     */
    public IMSendIMGiftViewModel viewModel;        // vm

    /**
     * Recipient id passed with every send. It is set through setTuid and not checked here, so it
     * may still be null when a button is tapped.
     */
    public String tuid;

    public static final String PROPID = "1720";    // 心动的propid

    public IMSelectLoveyouCountView(Context context) {
        this(context, null);
    }

    public IMSelectLoveyouCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMSelectLoveyouCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // attachToRoot is true, so the layout is added directly under this ConstraintLayout and
        // the findViewById lookups below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_love_you_select_count, this, true);
        countOneView = findViewById(R.id.tv_love_you_count_1);
        countTenView = findViewById(R.id.tv_love_you_count_10);
        countHundredView = findViewById(R.id.tv_love_you_count_100);
        count520View = findViewById(R.id.tv_love_you_count_520);
        bindClickListeners();
    }

    // 设置点击事件
    public final void bindClickListeners() {
        countOneView.setOnClickListener(this);
        countTenView.setOnClickListener(this);
        countHundredView.setOnClickListener(this);
        count520View.setOnClickListener(this);
    }

    public void initViewModel(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycle, FragmentActivity activity) {
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(IMSendIMGiftViewModel.class);
        // The observer is bound to the given lifecycle, so results stop arriving once that owner
        // is destroyed.
        viewModel.liveData.observe(lifecycle, httpContentBean -> handleResult(activity, httpContentBean));
    }

    private void handleResult(FragmentActivity activity, HttpContentBean httpContentBean) {
        // Both flag and content must be non-empty. Content is cast to CharSequence here and to
        // String below, so the prompt branch relies on it being a string.
        if (!TextUtils.isEmpty(httpContentBean.getFlag()) && !TextUtils.isEmpty((CharSequence) httpContentBean.getContent())) {
            if (httpContentBean.getFlag().equals("105")) {
                OpenRechargeService service = ARouter.getInstance().navigation(OpenRechargeService.class);
                // If no recharge service is registered, the recharge screen is skipped but the pay
                // event below is still logged.
                if (service != null) {
                    service.createOpenRechargeHandle()
                            .setRechargeParams(new RechargeParams("心动礼物", "余额不足"))
                            .commit()
                            .openRecharge(activity);
                }
                StatiscProxy.setEventTrackOfProPayModule();
            } else if (httpContentBean.getFlag().equals("receivemessage")) {
                HandleErrorUtils.showAnchorConsumeLimitPrompt((String) httpContentBean.getContent(), getContext());
            }
        }
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void dismiss() {
        this.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Dismiss comes before the view-model check, so a tap always hides the picker even when
        // nothing is sent.
        dismiss();
        if (viewModel == null) {
            return;
        }
        // The count is sent as a string. Example: tapping tv_love_you_count_100 sends "100" with
        // PROPID to tuid.
        if (v.getId() == R.id.tv_love_you_count_1) {
            viewModel.sendHeartBeatGift(tuid, "1", PROPID);
        } else if (v.getId() == R.id.tv_love_you_count_10) {
            viewModel.sendHeartBeatGift(tuid, "10", PROPID);
        } else if (v.getId() == R.id.tv_love_you_count_100) {
            viewModel.sendHeartBeatGift(tuid, "100", PROPID);
        } else if (v.getId() == R.id.tv_love_you_count_520) {
            viewModel.sendHeartBeatGift(tuid, "520", PROPID);
        }
    }

    public boolean isShow() {
        // Based on actual visibility, so INVISIBLE also counts as not shown.
        return getVisibility() == VISIBLE;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

}
