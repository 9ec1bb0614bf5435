/*
 * Lets the user type one text and send it to a preselected set of users, then lists each sent text
 * under those users. The opening intent supplies the user beans and their ids; initData wraps the
 * beans with two marker rows and joins the ids into one comma-separated string. A send click
 * passes that string and the trimmed input to IMGroupMessagingViewModel, whose LiveData result is
 * handled in handleSendResult. On success the input is cleared and the sent text, stamped with the
 * current time, is appended to messageList, which is pushed back into GroupMessagingUserAdapter.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.GroupMessagingUserAdapter;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingContentBean;
import cn.v6.im6moudle.bean.GroupMessagingHttpResultBean;
import cn.v6.im6moudle.utils.DateTimeUtils;
import cn.v6.im6moudle.viewmodel.IMGroupMessagingViewModel;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im6/im_6_group_messaging_send")
public class IM6GroupMessagingActivity extends IMNewMessageDialogBaseActivity {

    public ArrayList<ContactBean.ContactUserBean> users = new ArrayList<>();
    public ArrayList<String> userIds = new ArrayList<>();
    public String userIdsText = "";
    public GroupMessagingUserAdapter userAdapter;

    public EditText messageInput;

    public IMGroupMessagingViewModel viewModel;

    public List<GroupMessagingContentBean> messageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m6_group_messaging);
        initData();
        initTitleBar();
        initView();
        initViewModel();
    }

    /**
     * Reads the extras that the select-users screen attaches under the same keys.
     */
    public final void initData() {
        users = (ArrayList<ContactBean.ContactUserBean>) getIntent().getSerializableExtra("key_group_messaging_users_list");
        userIds = getIntent().getStringArrayListExtra("key_group_messaging_usersid_list");
        ContactBean.ContactUserBean starAddItem = new ContactBean.ContactUserBean();
        starAddItem.setItemViewType(1);
        ContactBean.ContactUserBean startOrFinishItem = new ContactBean.ContactUserBean();
        startOrFinishItem.setItemViewType(2);
        // A missing extra still yields a list holding only the two marker rows.
        if(null == users){
            users = new ArrayList<>();
        }
        // Marker rows are told apart by item view type: type 1 goes first and type 2 goes last.
        // For example, 3 passed users give an adapter list of 5 rows.
        users.add(0, starAddItem);
        users.add(startOrFinishItem);
        // userIds itself may stay null; joinUserIds handles that case.
        userIdsText = joinUserIds();
    }

    /**
     * Returns "" when the id list is null or empty.
     */
    public final String joinUserIds() {
        String ids = "";
        if (null != userIds && userIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < userIds.size(); i++) {
                builder.append(userIds.get(i));
                builder.append(",");
            }
            ids = builder.toString();
            // Drops the trailing comma, so ["11","22"] builds "11,22," and returns "11,22".
            return ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    public final void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "",
                null,
                getResources().getString(R.string.group_messaging_title),
                this::onBackClick,
                null);
        getTitleView().getPaint().setFakeBoldText(true);
    }


    public final void initAdapter() {
        RecyclerView userRecyclerView = (RecyclerView) findViewById(R.id.rv_user_list);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new GroupMessagingUserAdapter(this, users);
        userRecyclerView.setAdapter(userAdapter);
    }

    public final void initView() {
        messageInput = (EditText) findViewById(R.id.et_messaging_input);
        TextView sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this::onSendClick);
        initAdapter();
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMGroupMessagingViewModel.class);
        viewModel.liveData.observe(this, this::handleSendResult);
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void onSendClick(View v) {
        Tracker.onClick(v);
        // Whitespace-only input counts as empty and only shows a toast.
        if(TextUtils.isEmpty(messageInput.getText().toString().trim())) {
            ToastUtils.showToast("请输入消息内容");
        } else {
            // Repeated taps within the debounce window are dropped so the same text is not sent
            // twice.
            if(FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // The same trimmed text that was checked above is the one sent.
            viewModel.groupMessaging(userIdsText, messageInput.getText().toString().trim());
        }
    }

    private void handleSendResult(GroupMessagingHttpResultBean result) {
        // Only the normal view status counts as success; any other status shows the error message,
        // and stays silent if that message is empty.
        if(result.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
            messageInput.setText("");
            // The text shown comes from the result's content, not from the input box, which has
            // just been cleared.
            appendMessage(result.content);
        } else {
            if(!TextUtils.isEmpty(result.getErrorMsg())) {
                ToastUtils.showToast(result.getErrorMsg());
            }
        }

    }

    public final void appendMessage(String content) {
        GroupMessagingContentBean item = new GroupMessagingContentBean();
        item.setContent(content);
        item.setTime(DateTimeUtils.getCurrentHHMM());
        messageList.add(item);
        // Passes the whole accumulated list, not only the new item, so the adapter receives every
        // message sent on this screen.
        userAdapter.updateContentList(messageList);
    }
}
