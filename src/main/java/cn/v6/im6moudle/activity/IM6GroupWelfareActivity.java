/*
 * Lets the user set up a group welfare by picking a gift, a recipient count and a duration from a
 * server-side configuration, then confirming its creation. onCreate reads the group id, creates
 * the presenter, wires the three pickers and the send button, and asks the presenter for the
 * configuration. The presenter reports back through setGroupWelfareConfig, and each picker depends
 * on that stored configuration to build its bottom-dialog list. Each dialog's item callback stores
 * the choice and shows its title. Send needs all three choices, shows a confirm dialog with the
 * total cost, and on confirmation passes the ids to presenter.createWelfare, whose result arrives
 * through the success or failure callbacks.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.v6.im6moudle.bean.DataItem;
import cn.v6.im6moudle.bean.GroupWelfareConfigBean;
import cn.v6.im6moudle.dialog.IM6WelfareAffirmDialog;
import cn.v6.im6moudle.dialog.IM6WelfareBottomDialog;
import cn.v6.im6moudle.dialog.IM6WelfareMessageDialog;
import cn.v6.im6moudle.presenter.IM6GroupWelfarePresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupWelfareView;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im6/im_6_group_welfare_activity")
public class IM6GroupWelfareActivity extends IMNewMessageDialogBaseActivity implements IM6GroupWelfareView, View.OnClickListener {

    //福利配置数据
    public GroupWelfareConfigBean welfareConfig;
    //群聊id
    public String groupId;
    //礼物
    public DataItem selectedGift;
    public TextView tvGiftTitle;
    //个数
    public DataItem selectedNum;
    public TextView tvNumTitle;
    //时间
    public DataItem selectedTime;
    public TextView tvTimeTitle;

    public IM6GroupWelfarePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else uses it, because the confirm handler passes it to
        // createWelfare as the target group.
        groupId = getIntent().getStringExtra("key_group_gid");
        setContentView(R.layout.activity_im6_group_welfare);
        mActivity = this;
        presenter = new IM6GroupWelfarePresenter(this);
        initTitleBar();
        initView();
        initData();
    }

    public void initData() {
        if (presenter != null) {
            // Until the configuration is stored through setGroupWelfareConfig, each picker click
            // shows the error toast instead of opening.
            presenter.getGroupWelfareConfig();
        }
    }

    public final void initView() {
        tvGiftTitle = findViewById(R.id.tv_group_welfare_title);
        tvNumTitle = findViewById(R.id.tv_group_welfare_num_title);
        tvTimeTitle = findViewById(R.id.tv_group_welfare_time_title);
        findViewById(R.id.layout_group_welfare).setOnClickListener(this);
        findViewById(R.id.layout_group_welfare_num).setOnClickListener(this);
        findViewById(R.id.layout_group_welfare_time).setOnClickListener(this);
        findViewById(R.id.tv_group_welfare_send).setOnClickListener(this);
    }

    /**
     * 构造福利礼物数据
     */
    public final List<DataItem> buildGiftItems() {
        // Only called from onClick after the null and empty checks, so welfareConfig is set here.
        List<GroupWelfareConfigBean.GiftInfo> list = welfareConfig.getItemList();
        List<DataItem> giftItems = new ArrayList<>();
        for (GroupWelfareConfigBean.GiftInfo itemInfo : list) {
            // The id is the gift's item id as a string, and that id is what createWelfare
            // receives; the title is what the picker and the title view show.
            DataItem item = new DataItem(String.valueOf(itemInfo.getItemid()), itemInfo.getTitle());
            // The price is copied so the confirm dialog can show the unit price and compute the
            // total.
            item.setPrice(itemInfo.getPrice());
            item.setTag("name");
            giftItems.add(item);
        }
        return giftItems;
    }

    /**
     * 构造福利礼物数量数据
     */
    public final List<DataItem> buildNumItems() {
        List<Integer> list = welfareConfig.getNumList();
        List<DataItem> numItems = new ArrayList<>();
        for (Integer item : list) {
            // A config value of 10 becomes id "10" and title "10人", and its price is also set to
            // 10 so the confirm dialog can use it as the multiplier.
            DataItem dataItem = new DataItem(String.valueOf(item), item + "人");
            dataItem.setPrice(item);
            numItems.add(dataItem);
        }
        return numItems;
    }

    /**
     * 构造福利礼物持续时间数据
     */
    public final List<DataItem> buildTimeItems() {
        List<Integer> list = welfareConfig.getTmList();
        List<DataItem> timeItems = new ArrayList<>();
        for (Integer item : list) {
            // A config value of 5 becomes id "5" and title "5分钟"; no price is set because the cost
            // does not depend on duration.
            DataItem dataItem = new DataItem(String.valueOf(item), item + "分钟");
            timeItems.add(dataItem);
        }
        return timeItems;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before dispatching on the view id.
        Tracker.onClick(v);
        if (v.getId() == R.id.layout_group_welfare) {
            // A missing configuration or an empty gift list blocks the picker with a toast, so
            // buildGiftItems never sees a null configuration.
            if (welfareConfig == null || welfareConfig.getItemList().size() == 0) {
                ToastUtils.showToast("福利数据有问题！");
                return;
            }
            //礼物
            IM6WelfareBottomDialog giftDialog = new IM6WelfareBottomDialog(this, new IM6WelfareBottomDialog.OnIM6CommonBottomItemClickListener() {
                @Override
                public void onItemClick(View v, DataItem item) {
                    // A new choice replaces the earlier one, and the title view shows the latest
                    // choice.
                    selectedGift = item;
                    tvGiftTitle.setText(selectedGift.getTitle());
                }
            });
            List<DataItem> giftItems = buildGiftItems();
            giftDialog.showDialog(giftItems);
        } else if (v.getId() == R.id.layout_group_welfare_num) {
            if (welfareConfig == null || welfareConfig.getNumList().size() == 0) {
                ToastUtils.showToast("福利数据有问题！");
                return;
            }
            //个数
            IM6WelfareBottomDialog numDialog = new IM6WelfareBottomDialog(this, new IM6WelfareBottomDialog.OnIM6CommonBottomItemClickListener() {
                @Override
                public void onItemClick(View v, DataItem item) {
                    selectedNum = item;
                    tvNumTitle.setText(selectedNum.getTitle());
                }
            });
            List<DataItem> numItems = buildNumItems();
            numDialog.showDialog(numItems);
        } else if (v.getId() == R.id.layout_group_welfare_time) {
            if (welfareConfig == null || welfareConfig.getTmList().size() == 0) {
                ToastUtils.showToast("福利数据有问题！");
                return;
            }
            //时间
            IM6WelfareBottomDialog timeDialog = new IM6WelfareBottomDialog(this, new IM6WelfareBottomDialog.OnIM6CommonBottomItemClickListener() {
                @Override
                public void onItemClick(View v, DataItem item) {
                    selectedTime = item;
                    tvTimeTitle.setText(selectedTime.getTitle());
                }
            });
            List<DataItem> timeItems = buildTimeItems();
            timeDialog.showDialog(timeItems);
        } else if (v.getId() == R.id.tv_group_welfare_send) {
            // All three selections are needed, since the confirm dialog and createWelfare read
            // from each of them.
            if (selectedGift == null || selectedNum == null || selectedTime == null) {
                ToastUtils.showToast("请选择福利数据");
                return;
            }
            IM6WelfareAffirmDialog affirmDialog = new IM6WelfareAffirmDialog(mActivity,
                    selectedGift.getTitle() + "(" + selectedGift.getPrice() + "六币)",
                    selectedNum.getTitle(),
                    selectedTime.getTitle(),
                    (selectedGift.getPrice() * selectedNum.getPrice()) + "六币", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    //确认创建福利
                    if (presenter != null) {
                        // The selections are read when confirm is pressed, so the ids sent are the
                        // gift item id, the count string and the minutes string chosen last.
                        presenter.createWelfare(groupId, selectedGift.getId(), selectedNum.getId(), selectedTime.getId());
                    }
                }
            });
            affirmDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public final void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                null,
                "发福利",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        finish();
                    }
                }, null);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
        setTitlteBarDivVisible(false);
    }

    @Override
    public void setGroupWelfareConfig(GroupWelfareConfigBean welfareConfig) {
        // Storing the configuration is what lets the three pickers open.
        this.welfareConfig = welfareConfig;
    }

    @Override
    public void createWelfareSuccess(String string) {
        ToastUtils.showToast(string);
        // On success the message is shown and the screen closes, so the user returns to where they
        // came from.
        finish();
    }

    @Override
    public void showCommonFail(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, this);
    }

    @Override
    public void showConsumeLimitFailDialog(String string) {
        HandleErrorUtils.showAnchorConsumeLimitPrompt(string, this);
    }

    @Override
    public void createWelfareFail() {
        // Shows a message dialog instead of closing, so the user stays on the form with their
        // selections kept.
        new IM6WelfareMessageDialog(this, true).show();
    }
}
