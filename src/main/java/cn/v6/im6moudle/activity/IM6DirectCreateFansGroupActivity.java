/*
 * Creates a fans group with no input screens. It shows a progress dialog and, if a user is logged
 * in, sends a create request with empty parameters. Without a login it shows a failure toast and
 * finishes. The result is handled like the settings screen: on success it refreshes the group
 * list, opens the new group chat and posts IM6CreateFansGroupSuccessEvent.
 */
package cn.v6.im6moudle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMCreateFansGroupViewModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.bus.V6RxBus;

import java.util.HashMap;

@Route(path = "/im6/im_direct_create_fans_group_activity")
public class IM6DirectCreateFansGroupActivity extends BaseFragmentActivity {
    public IMCreateFansGroupViewModel viewModel;
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the request and dismissed on the success, failure and
        // no-login paths.
        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        initViewModel();
        // Runs after initViewModel, because createGroup uses the viewModel and onCreateResult
        // needs the observer in place.
        createGroup();
    }

    public final void createGroup() {
        if (UserInfoUtils.getLoginUserBean() != null) {
            // The empty map sends no alias, picture or switch states, only the "1" argument.
            viewModel.createFansGroup("1", new HashMap<>());
        } else {
            ToastUtils.showToast("创建失败");
            progressDialog.dismiss();
            finish();
        }
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMCreateFansGroupViewModel.class);
        viewModel.liveData.observe(this,
                this::onCreateResult);
    }

    private void onCreateResult(HttpResultBean httpResultBean) {
        if (httpResultBean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
            UserRelationshipManager.getInstance().refreshGroupList();
            ToastUtils.showToast("创建成功！");
            progressDialog.dismiss();
            finish();
            // The value in errorMsg is passed as the chat to open, as in the settings screen.
            IM6IntentUtils.startIM6GroupChat(this, httpResultBean.getErrorMsg(), "");
            V6RxBus.INSTANCE.postEvent(new IM6CreateFansGroupSuccessEvent());
        } else {
            progressDialog.dismiss();
            // A failure with an empty message closes the dialog, but the activity stays open.
            if (!TextUtils.isEmpty(httpResultBean.getErrorMsg())) {
                ToastUtils.showToast(httpResultBean.getErrorMsg());
                finish();
            }
        }
    }
}
