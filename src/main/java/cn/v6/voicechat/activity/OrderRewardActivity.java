/*
 * Lets the user send a reward to the target named by the "sid" extra. The presenter loads a list
 * of price strings, shown in a five-column grid where one entry can be selected, and the user
 * types a count into coinEdit. The displayed total is count times selected price. It is recomputed
 * both when a price is tapped and when the count text changes, and falls back to 0 on unparseable
 * input. The reward button checks the count and selection, then, if logged in, hands uid, encpass,
 * sid, price, count text and message to presenter.send; onResultBack stores any returned balance
 * and closes the screen. The balance line is drawn at startup and again on each
 * VoiceRechargeEvent, with the observer attached in onCreate and detached in onDestroy.
 */
package cn.v6.voicechat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.SkillsAdapter;
import cn.v6.voicechat.bean.SkillsPriceBean;
import cn.v6.voicechat.mvp.interfaces.OrderRewardViewable;
import cn.v6.voicechat.presenter.OrderRewardPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the reward and recharge buttons, and as the view the
 * presenter reports back to.
 */
public class OrderRewardActivity extends BaseFragmentActivity implements View.OnClickListener, OrderRewardViewable {

    private OrderRewardPresenter presenter;
    private Context context;
    /**
     * Target id read from the intent; forwarded unchanged to presenter.send and may be null if the
     * extra was absent.
     */
    private String sid;
    private TextView voiceNumText;
    private EditText rewardMsgEdit;
    private RecyclerView skillsPriceRecycler;
    EditText coinEdit;
    TextView amountNum;
    private TextView rewardButton;
    /**
     * Raw price strings from the latest getSkillPrice callback.
     */
    private List<String> skillPrices;
    SkillsAdapter skillsAdapter;
    /**
     * The same list instance is given to SkillsAdapter, so it is changed in place and each change
     * needs notifyDataSetChanged to show.
     */
    List<SkillsPriceBean> skillsPriceList = new ArrayList<>();
    /**
     * Null until the user taps a price; while null the text watcher leaves the total alone and the
     * reward button refuses to send.
     */
    SkillsPriceBean selectedPrice;
    private ProgressDialog loadingDialog;

    /**
     * The sid is the only extra and is read back in onCreate under the same key.
     */
    public static void startActivity(Context context, String sid) {
        Intent intent = new Intent(context, OrderRewardActivity.class);
        intent.putExtra("sid", sid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.voice_activity_order_reward);

        VLTitleBar vlTitleBar = findViewById(R.id.voice_title_bar);
        VoiceTitleBar.init(vlTitleBar, getString(R.string.voice_send_reward));
        VoiceTitleBar.setLeftReturn(vlTitleBar, this);

        skillsPriceRecycler = findViewById(R.id.skillsPriceRv);
        coinEdit = findViewById(R.id.et_coin6);
        rewardMsgEdit = findViewById(R.id.et_reward_msg);
        amountNum = findViewById(R.id.tv_amount_num);
        rewardButton = findViewById(R.id.tv_order_reward);
        voiceNumText = findViewById(R.id.voice_num);

        rewardButton.setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);

        sid = getIntent().getStringExtra("sid");

        // Five price cells per row; canScrollVertically returning false stops the RecyclerView
        // from scrolling on its own.
        skillsPriceRecycler.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        skillsAdapter = new SkillsAdapter<>(this, skillsPriceList, new SkillsAdapter.ItemClickListener<SkillsPriceBean>() {
            @Override
            public void onItemClick(SkillsPriceBean skillsPriceBean) {
                selectedPrice = skillsPriceBean;
                // Single selection by identity: only the tapped instance keeps its flag, so a
                // second tap on another price moves the mark.
                for (SkillsPriceBean bean : skillsPriceList) {
                    bean.setSelect(bean == skillsPriceBean);
                }
                skillsAdapter.notifyDataSetChanged();
                // total = number of rewards * selected price
                int total;
                // Example: count text "3" and price "20" give 60; an empty count field fails to
                // parse and shows 0.
                try {
                    total = Integer.parseInt(coinEdit.getText().toString()) * Integer.parseInt(selectedPrice.getPrice());
                } catch (NumberFormatException e) {
                    total = 0;
                }
                amountNum.setText(String.valueOf(total));
            }
        });

        GridDecoration gridDecoration = new GridDecoration(DensityUtil.dip2px(15), DensityUtil.dip2px(15));
        skillsPriceRecycler.addItemDecoration(gridDecoration);
        skillsPriceRecycler.setAdapter(skillsAdapter);

        coinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any price is chosen, typing a count does not change the total.
                if (selectedPrice == null) {
                    return;
                }
                int total;
                try {
                    // s is the whole new field text, so deleting every digit gives "" and a total
                    // of 0.
                    total = Integer.parseInt(s.toString()) * Integer.parseInt(selectedPrice.getPrice());
                } catch (NumberFormatException e) {
                    total = 0;
                }
                amountNum.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The price list comes back through getSkillPrice(List) below, which fills the grid.
        presenter = new OrderRewardPresenter(this);

        presenter.getSkillPrice();

        // Shows the balance cached in the user bean right away, before any recharge event.
        setVocieCoinNum();

        // Each recharge event redraws the balance; the matching detach in onDestroy stops
        // callbacks once the screen is gone.
        EventManager.getDefault().attach(coinEventObserver, VoiceRechargeEvent.class);
    }

    private EventObserver coinEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object baseEvent, String tag) {
            setVocieCoinNum();
        }
    };

    @Override
    public void onClick(View v) {
        // Checks run in order: fast double tap (ignored silently), unparseable count, count not
        // positive, no price selected; each of the later three shows a toast and stops.
        if (R.id.tv_order_reward == v.getId()) {
            int num = 0;
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            try {
                // Example: "abc" or "" fails here; "0" parses but is caught by the next check.
                num = Integer.parseInt(coinEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showToast(getString(R.string.voice_reward_input_num));
                return;
            }
            if (num <= 0) {
                ToastUtils.showToast(getString(R.string.voice_reward_empty));
                return;
            }
            if (selectedPrice == null) {
                // Shows a fixed prompt toast when no price has been picked.
                ToastUtils.showToast("请选择奖单");
                return;
            }

            String msg = rewardMsgEdit.getText().toString();

            // When the login check returns false nothing is sent.
            if (VoiceUserInfoUtils.isLoginWithTips(this)) {// 已登录
                String uid = UserInfoUtils.getLoginUID();
                String encpass = Provider.readEncpass(this);
                // The count goes out as the raw field text, not the parsed num, so "007" is sent
                // as "007".
                presenter.send(uid, encpass, sid, selectedPrice.getPrice(), coinEdit.getText().toString(), msg);
            }
        } else if (R.id.tv_recharge == v.getId()) {
            // Opens the recharge screen through Routers, passing isSixCoin false and the current
            // balance string.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSixCoin", false);
            bundle.putString("coinNum", VoiceUserInfoUtils.getVoiceUserBean().getShengcoin());
            Routers.routeActivity(this, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
        }
    }

    /**
     * Does nothing when the cached balance is empty, leaving whatever text was shown before.
     */
    public void setVocieCoinNum() {
        if (!TextUtils.isEmpty(VoiceUserInfoUtils.getVoiceUserBean().getShengcoin())) {
            String text = CharacterUtils.formatStringWithComma(VoiceUserInfoUtils.getVoiceUserBean().getShengcoin()) + " 声币";

            // The span starts at the unit suffix, so only the unit is greyed and the formatted
            // number keeps the view's colour.
            int indexSceCoin = text.indexOf("声币");
            SpannableStringBuilder spStr = new SpannableStringBuilder(text);
            spStr.setSpan(new ForegroundColorSpan(0xff666666),
                    indexSceCoin, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceNumText.setText(spStr);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built once with the custom progress layout; later calls only show the same
        // instance again.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context, R.style.translucent_no_title);
            View view = View.inflate(context, R.layout.phone_custom_progressbar, null);
            loadingDialog.show();
            loadingDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResultBack(String code, String balance) {
        // An empty balance keeps the stored value; the screen finishes whatever the code is.
        if (!TextUtils.isEmpty(balance)) {
            VoiceUserInfoUtils.updataVoiceCoin(balance);
        }
        finish();
    }

    @Override
    public void getSkillPrice(List<String> prices) {
        // Builds one bean per price, numbered from 0 in list order, and appends them to the shared
        // list. If a selection already exists, the bean with the same price string is marked and
        // selectedPrice takes its position.
        skillPrices = prices;
        int position = 0;
        for (String price : skillPrices) {
            SkillsPriceBean bean = new SkillsPriceBean();
            bean.setPosition(position);
            bean.setPrice(price);
            skillsPriceList.add(bean);
            if (selectedPrice != null && selectedPrice.getPrice().equals(price)) {
                bean.setSelect(true);
                selectedPrice.setPosition(position);
            }
            position++;
        }
        skillsAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(int errorCode) {
        // Maps a numeric error code to a toast.
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String messageInfo, String resultFlag) {
        // Passes server message and flag to the shared voice error handler, with this activity as
        // context.
        HandleErrorUtils.handleVoiceErrorResult(messageInfo, resultFlag, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its window when the activity is
        // destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        EventManager.getDefault().detach(coinEventObserver, VoiceRechargeEvent.class);
    }
}
