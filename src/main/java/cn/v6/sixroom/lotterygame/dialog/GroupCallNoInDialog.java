/*
 * Tells the user they are not in a group and offers to apply to join. The constructor sets a
 * fullscreen window and layout, binds the views, gets GroupCallViewModel from the given store
 * owner, wires the buttons and fills the text from the view model's current no-permission value.
 * The apply button sends applyJoinGroup with that value's gid. The result comes back through
 * applyObserver, which toasts and dismisses on success or reports the error. dismiss detaches the
 * observer.
 */
package cn.v6.sixroom.lotterygame.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.sixroom.lotterygame.R;
import cn.v6.sixroom.lotterygame.bean.GroupCallNPMsgBean;
import cn.v6.sixroom.lotterygame.viewmodel.GroupCallViewModel;
import cn.v6.garnetro.v6library.bean.VmHttpContentBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;

public class GroupCallNoInDialog extends AutoDismissDialog {
    public Activity activity;
    public TextView groupContentText; //提示信息
    public TextView groupAliasText; //群名

    public TextView leftButton; //我知道了
    public TextView rightButton; //申请加入

    public LifecycleOwner lifecycleOwner;

    public GroupCallViewModel viewModel;

    /**
     * The order matters: lifecycleOwner must be set before initViewModel observes with it, and
     * initListener and bindData both read viewModel.
     */
    public GroupCallNoInDialog(Activity context, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        super(context, R.style.CommonEvent_NoTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity = context;
        this.lifecycleOwner = lifecycleOwner;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_group_no_in);
        initView();
        initViewModel(viewModelStoreOwner);
        initListener();
        bindData();
    }



    private void initView() {
        groupContentText = (TextView) findViewById(R.id.id_group_content);
        groupAliasText = (TextView) findViewById(R.id.id_group_alias);
        leftButton = (TextView) findViewById(R.id.id_group_lb);
        rightButton = (TextView) findViewById(R.id.id_group_rb);
    }

    private void initListener() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //申请加入
                Tracker.onClick(v);
                // Reads the LiveData value at click time; no request is sent when it is null.
                GroupCallNPMsgBean.GroupCallNoPermissionBean groupCallNPBean = viewModel.getGroupNoInResult().getValue();
                if (groupCallNPBean != null) {
                    viewModel.applyJoinGroup(lifecycleOwner, groupCallNPBean.gid);
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //我知道了
                Tracker.onClick(v);
                dismiss();
            }
        });

        groupAliasText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                GroupCallNPMsgBean.GroupCallNoPermissionBean groupCallNPBean = viewModel.getGroupNoInResult().getValue();
            }
        });
    }

    /**
     * For alias "abc" the text is "群[abc]  详细资料>", and the red span runs from the first index of
     * "详细资料>" to the end. Without a value, only the button labels are set.
     */
    private void bindData() {
        GroupCallNPMsgBean.GroupCallNoPermissionBean groupCallNPBean = viewModel.getGroupNoInResult().getValue();
        if (groupCallNPBean != null) {
            groupContentText.setText(groupCallNPBean.msg);
            String groupFrontStr = "群[" + groupCallNPBean.groupAlias + "]  ";
            String groupTailStr = "详细资料>";
            String groupText = groupFrontStr + groupTailStr;
            SpannableStringBuilder builder = new SpannableStringBuilder(groupText);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFFF4C3F"));
            int redStart = groupText.indexOf(groupTailStr);
            int redEnd = groupText.length();
            builder.setSpan(redSpan, redStart, redEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupAliasText.setText(builder);
        }
        leftButton.setText("我知道了");
        rightButton.setText("申请加入");
    }

    /**
     * Only replaces the field; the observer registered in the constructor stays bound to the
     * earlier owner, while later applyJoinGroup calls use the new one.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void dismiss() {
        // Removing the observer keeps a closed dialog from reacting to later apply results in a
        // view model that other users of the same store owner share.
        super.dismiss();
        if (viewModel != null) {
            viewModel.getApplyResult().removeObserver(applyObserver);
        }
    }

    public final void initViewModel(ViewModelStoreOwner viewModelStoreOwner) {
        // Only the first call creates and observes; ViewModelProvider returns the same instance
        // for the same store owner.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(viewModelStoreOwner).get(GroupCallViewModel.class);
            viewModel.getApplyResult().observe(lifecycleOwner, applyObserver);
        }
    }

    public Observer<VmHttpContentBean> applyObserver = new Observer<VmHttpContentBean>() {
        @Override
        public void onChanged(VmHttpContentBean vmHttpContentBean) {
            handleApplyResult(vmHttpContentBean);
        }
    };

    /**
     * Marking a result as used stops it from being handled twice, for example when LiveData
     * delivers its latest value to a newly added observer. A server exception goes to
     * handleErrorResult with its flag and message; any other failure is reported from its
     * exception.
     */
    private void handleApplyResult(VmHttpContentBean vmHttpContentBean) {
        if (!vmHttpContentBean.isUsed()) {
            vmHttpContentBean.setUsed(true);
            if (vmHttpContentBean.isSuccess()) {
                ToastUtils.showToast(vmHttpContentBean.getContent());
                dismiss();
            } else if (vmHttpContentBean.isServerException()) {
                HandleErrorUtils.handleErrorResult(vmHttpContentBean.getFlag(), vmHttpContentBean.getMsg(), activity);
            } else {
                HandleErrorUtils.showSystemErrorByRetrofit(vmHttpContentBean.getException(), activity, "GroupCallNoInDialog");
            }
        }
    }
}
