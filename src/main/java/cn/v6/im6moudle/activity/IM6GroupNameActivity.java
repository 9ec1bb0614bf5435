/*
 * Edits a group chat's name and sends it to the server. The group id is taken from the launching
 * intent, and a text watcher keeps a character counter in step with the input. The title bar's
 * right-hand confirm button calls submitGroupName, which posts the name through
 * IMGroupUpdateNameRequest. On success it shows the server's returned string, notifies
 * GroupInfoEvent observers with "0" and closes the screen. Error callbacks are left empty.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.request.IMGroupUpdateNameRequest;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

@Route(path = "/im6/im_6_group_name_activity")
public class IM6GroupNameActivity extends IMNewMessageDialogBaseActivity {

    public EditText nameInput;
    public TextView lengthText;

    public String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_group_name);
        initData();
        initTitleBar();
        initView();
    }

    public final void initData() {
        // If the extra is absent groupId stays null and is still passed to the request as is.
        groupId = getIntent().getStringExtra("key_group_gid");
    }

    public final void initTitleBar() {
        // The third argument is the right-hand button text; its click goes to onConfirmClick.
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "完成",
                null,
                "群聊名称",
                this::onBackClick,
                this::onConfirmClick);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.c_333333));
    }

    public final void initView() {
        nameInput = (EditText) findViewById(R.id.et_group_name);
        lengthText = (TextView) findViewById(R.id.tv_name_current_length);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length in chars as the user types. For example, "ab" followed
                // by one Chinese character shows 3.
                lengthText.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void onConfirmClick(View v) {
        Tracker.onClick(v);
        submitGroupName();
    }

    public final void submitGroupName() {
        // nameInput is null only before initView has run; in that case a prompt toast is shown.
        if(nameInput == null) {
            ToastUtils.showToast("请输入群聊天的名称");
            return;
        }
        String name = nameInput.getText().toString();
        // An empty name returns without any message. The name is not trimmed, so input made only
        // of spaces is still submitted.
        if(TextUtils.isEmpty(name)) {
            return;
        }
        IMGroupUpdateNameRequest request = new IMGroupUpdateNameRequest();
        request.updateGroupName(groupId, name,
                new ObserverCancelableImpl<String>(new ShowRetrofitCallBack<String>() {
                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void onSucceed(String result) {
                        ToastUtils.showToast(result);
                        // Observers of GroupInfoEvent are told the group info changed before this
                        // screen finishes.
                        EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "0");
                        IM6GroupNameActivity.this.finish();
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                    }

                    @Override
                    public Activity getShowActivity() {
                        return IM6GroupNameActivity.this;
                    }
                }));
    }
}
