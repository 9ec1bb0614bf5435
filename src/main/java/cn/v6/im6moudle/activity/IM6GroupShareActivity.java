/*
 * Shows a group's profile card, built from a GroupInfoBean passed in the launching intent, and
 * lets the user apply to join. onCreate reads the bean, finds the views, renders the bean through
 * setGroupInfoData, then subscribes to three event types. Each such event calls initData, which
 * asks the presenter to reload the group by id. setGroupInfoData is the view method that paints a
 * bean and records groupInfo and groupName, which the join button later checks. onDestroy releases
 * the presenter and detaches the observer.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.presenter.IM6GroupSharePresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupShareIView;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

@Route(path = "/im6/im_6_group_share_activity")
public class IM6GroupShareActivity extends IMNewMessageDialogBaseActivity implements IM6GroupShareIView {
    public TextView nameView;
    public V6ImageView headView;
    public TextView creatorNameView;
    public TextView creatorRoomView;
    public TextView memberView;
    public Button operationButton;
    public IM6GroupSharePresenter presenter;
    /**
     * Set only from the intent bean in onCreate. If that bean is absent, initData and the join
     * button both do nothing.
     */
    public String groupId;
    /**
     * Assigned only when a rendered bean has a non-empty name. The join button refuses to act
     * while it is empty.
     */
    public String groupName;
    public Activity hostActivity;
    /**
     * The last non-null bean passed to setGroupInfoData. The button reads its user status.
     */
    public GroupInfoBean groupInfo;
    public EventObserver eventObserver;

    public final void initTitleBar() {
        initDefaultTitleBar(null, null, "关闭", null, "群聊资料卡", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
    }

    /**
     * Runs when a subscribed event arrives, and refetches the whole group by id.
     */
    public final void initData() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (null != presenter) {
            presenter.getGroupInfoData(groupId);
        }
    }

    public final void initView() {
        nameView = findViewById(R.id.tv_group_share_name);
        // This placeholder stays until a bean with a non-empty name is rendered.
        nameView.setText(R.string.group_info_default_name);
        headView = findViewById(R.id.siv_group_share_head);
        creatorNameView = findViewById(R.id.tv_group_share_creator_name);
        creatorRoomView = findViewById(R.id.tv_group_share_creator_room_num);
        memberView = findViewById(R.id.tv_group_share_memebar);
        operationButton = findViewById(R.id.btn_group_share_operation);
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                if (TextUtils.isEmpty(groupName)) {
                    return;
                }
                // groupInfo cannot be null here, because groupName is only set inside
                // setGroupInfoData after groupInfo is assigned. Only status "0" sends a join
                // request, which repeats the clickable rule.
                if ("0".equals(groupInfo.getUserStatus())) {
                    if (null != presenter) {
                        presenter.applyGroup(hostActivity, groupId);
                    }
                }
            }
        });
    }

    public final void registerEvents() {
        // The observer is built once and reused, so detach removes the same instance that attach
        // registered.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object msgData, String room_id) {
                    if (msgData instanceof FriendRelationChangedEvent
                            || msgData instanceof FocusEvent
                            || msgData instanceof GroupNoticeEvent) {
                        // Any of the three event types triggers a full reload, whatever room_id
                        // is.
                        initData();
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, FocusEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
    }

    public final void unregisterEvents() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, FocusEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        GroupInfoBean infoBean = (GroupInfoBean) intent.getSerializableExtra("key_group_info");
        // A missing bean leaves groupId null. The screen then keeps its default name and never
        // loads.
        if (infoBean != null) {
            groupId = infoBean.getGid();
        }

        // The layout and initView must run before setGroupInfoData, which writes straight into the
        // views. Events are registered last, so a reload cannot reach views that do not exist yet.
        setContentView(R.layout.activity_im6_group_share);
        hostActivity = this;
        presenter = new IM6GroupSharePresenter(this);
        initTitleBar();
        initView();
        setGroupInfoData(infoBean);
        registerEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
        // Detaching here stops events from calling initData on a destroyed screen.
        unregisterEvents();
    }

    @Override
    public void setGroupInfoData(GroupInfoBean data) {
        // A null bean leaves the previous display and groupInfo unchanged.
        if (data == null) {
            return;
        }
        groupInfo = data;
        if (!TextUtils.isEmpty(data.getGName())) {
            nameView.setText(data.getGName());
            groupName = data.getGName();
        }
        headView.setImageURI(data.getGPic());
        creatorNameView.setText(data.getAlias());
        // The room id is wrapped in full-width brackets, so rid 123 shows as （123）.
        creatorRoomView.setText(String.format("（%s）", data.getRid()));
        if (!TextUtils.isEmpty(data.getUserNum())) {
            memberView.setText(getString(R.string.group_share_member_detail_num, data.getUserNum()));
        }

        // These defaults cover unknown statuses: empty text, grey colour, not clickable. Status
        // "1" changes only the text to "等待审核", keeping the grey colour and staying unclickable.
        int colorRes = R.color.color_9;
        String text = "";
        boolean clickable = false;
        switch (data.getUserStatus()) {
            case "0":
                text = "申请入群";
                colorRes = R.color.color_50a2f8;
                clickable = true;
                break;
            case "1":
                text = "等待审核";
                clickable = false;
                break;
            case "2":
                text = "已入群";
                clickable = false;
                break;
        }
        operationButton.setText(text);
        operationButton.setTextColor(ContextCompat.getColor(this, colorRes));
        // setClickable(false) overrides the clickability that setOnClickListener turned on, so
        // pending and joined states ignore taps.
        operationButton.setClickable(clickable);
    }
}
