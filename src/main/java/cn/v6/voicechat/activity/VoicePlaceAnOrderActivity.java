/*
 * Screen for ordering a skill from a voice actor. A VoiceActor arrives as a Serializable extra.
 * The screen picks the flagged skill, or the first one, and starts with a time 8 minutes from now,
 * a duration of 1 hour and a total of hours × unit price. The skill popup, the time picker and the
 * duration picker each update their part of that state and recompute the total where it depends on
 * them. The order button sends skill id, formatted time, minutes, requirement text and ids to the
 * presenter. The presenter answers through the Viewable callbacks, and success stores the new coin
 * balance and moves to a private chat. A recharge observer is attached in onCreate and detached in
 * onDestroy.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.OrderDurationBean;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.VoiceActor;
import cn.v6.voicechat.mvp.interfaces.VoicePlaceAnOrderViewable;
import cn.v6.voicechat.presenter.VoicePlaceAnOrderPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceSkillPop;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VoicePlaceAnOrderActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, PopupWindow.OnDismissListener,
        VoicePlaceAnOrderViewable, VoiceSkillPop.OnItemClickListener, OptionsPickerView.OnOptionsSelectListener, TimePickerView.OnTimeSelectListener {

    /**
     * Extra key under which both start helpers put the VoiceActor that onCreate reads.
     */
    public static final String VOICEACTOR = "voiceactor";
    private TextView totalPrice;
    /**
     * Created on the first showSkillPop call and reused after that.
     */
    VoiceSkillPop skillPop;

    private EditText requireEdit;
    private RelativeLayout progressLayout;
    private VoicePlaceAnOrderPresenter presenter;
    private RelativeLayout skillsLayout;
    private VLTitleBar titleBar;
    private TextView reserveTime, durationText, orderButton, skillName, priceNum, skillExplain, voiceNum, askCount;
    private ImageView skillArrows;
    /**
     * Built on the first duration click and reused by onOptionsSelect, which indexes into it by
     * picker position.
     */
    private List<OrderDurationBean> durationList;
    private VoiceActor voiceActor;
    private TimePickerView timePicker;
    private LinearLayout appointTimeLayout, appointDurationLayout;
    private OptionsPickerView durationPicker;
    /**
     * Starts at now + DEFAULT_TIME when a skill is selected. The time picker replaces it, and
     * placing an order formats it.
     */
    private Date orderDate;
    /**
     * Not private, because the static showSkillPop reads it.
     */
    List<SkillsBean> skills;
    /**
     * showSkillPop shows the popup when this is true and dismisses it when false. toggleSkillPop
     * flips it, and every popup dismiss calls toggleSkillPop through onDismiss.
     */
    boolean popupShowing = false;
    private SkillsBean selectedSkill;
    /**
     * Parsed with Integer.valueOf from the skill's price string, so a price that is not a plain
     * integer throws NumberFormatException.
     */
    private int unitPrice;// 单价
    private int hours = 1;   //下单小时数

    /**
     * Exclusive bound of the duration loop, so the options run from 1 to 23 hours.
     */
    public static final int TIME = 24;
    /**
     * 默认时间增加的部分，单位：毫秒
     */
    public static final int DEFAULT_TIME = 480000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_skill_activity);
        orderButton = (TextView) findViewById(R.id.vocie_order_button);
        durationText = (TextView) findViewById(R.id.voice_time);
        reserveTime = (TextView) findViewById(R.id.voice_reserve_time);
        skillsLayout = (RelativeLayout) findViewById(R.id.voice_skills);
        skillName = (TextView) findViewById(R.id.voice_skill_name);
        priceNum = (TextView) findViewById(R.id.vocie_price_num);
        skillArrows = (ImageView) findViewById(R.id.voice_skill_arrows);
        skillExplain = (TextView) findViewById(R.id.voice_kill_explain);
        requireEdit = (EditText) findViewById(R.id.voice_require);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
        totalPrice = (TextView) findViewById(R.id.voice_total_price);
        appointTimeLayout = (LinearLayout) findViewById(R.id.voice_appoint_time);
        appointDurationLayout = (LinearLayout) findViewById(R.id.voice_appoint_duration);

        titleBar = (VLTitleBar) findViewById(R.id.vl_titleBar);
        voiceNum = (TextView) findViewById(R.id.voice_num);
        askCount = (TextView) findViewById(R.id.ask_count);
        VoiceTitleBar.init(titleBar, getResources().getString(R.string.voice_place_order));
        VoiceTitleBar.setLeftReturn(titleBar, VoicePlaceAnOrderActivity.this);
        hideLoading();
        skillsLayout.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        appointTimeLayout.setOnClickListener(this);
        appointDurationLayout.setOnClickListener(this);
        requireEdit.addTextChangedListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);

        Intent intent = getIntent();
        Serializable voiceActorSer = intent.getSerializableExtra(VOICEACTOR);
        // Without the extra, voiceActor and selectedSkill stay null, and the order button's guard
        // then skips the order.
        if (voiceActorSer != null) {
            voiceActor = (VoiceActor) voiceActorSer;

            skills = voiceActor.getSkills();
            if (skills != null && skills.size() > 0) {
                // The loop does not break, so if several skills are flagged the last one wins.
                for (SkillsBean skillsBean : skills) {
                    if (skillsBean.isSelect()) {
                        selectedSkill = skillsBean;
                    }
                }
            }
            // 没有选中的技能则默认选择第一项
            if (selectedSkill == null && skills != null && skills.size() > 0) {
                selectedSkill = skills.get(0);
            }

            if (selectedSkill != null) {
                skillName.setText(selectedSkill.getName());
                skillExplain.setText(selectedSkill.getIntro());
                priceNum.setText(CharacterUtils.formatStringWithComma(selectedSkill.getPrice()));
                orderDate = new Date(System.currentTimeMillis() + DEFAULT_TIME);
                String orderTime = TimeUtils.getTodayOrYesterday(orderDate);
                reserveTime.setText(orderTime);
                durationText.setText(hours + getResources().getString(R.string.voice_hours));
                unitPrice = Integer.valueOf(selectedSkill.getPrice());
                // With hours 1 and price "30", the total shown is 30. The product is int
                // arithmetic widened to long.
                setTotalPrice(hours * unitPrice);
            }

            // With zero or one skill there is nothing to switch to, so the row is disabled and the
            // arrow hidden.
            if (skills != null && skills.size() <= 1) {
                skillsLayout.setEnabled(false);
                skillArrows.setVisibility(View.INVISIBLE);
            }

            setVocieCoinNum();
        }

        presenter = new VoicePlaceAnOrderPresenter(this);
        // rechargeObserver is a field initializer, so it is already set when this attach runs.
        EventManager.getDefault().attach(rechargeObserver, VoiceRechargeEvent.class);
    }

    /**
     * Builds label + formatted price + suffix and sizes each part in dip (the true flag): 12 for
     * the label [0, total.length), 16 for the amount up to the suffix, and 12 for the suffix to
     * the end.
     */
    public void setTotalPrice(long price) {
        String total = getResources().getString(R.string.place_order_total, " ");
        String end = getResources().getString(R.string.reward_coins, "");
        String text = total + CharacterUtils.formatStringWithComma(String.valueOf(price)) + end;
        // indexOf gives the first occurrence of the suffix, so the amount span ends where the
        // suffix text first appears.
        int endIndex = text.indexOf(end);
        int start = total.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        AbsoluteSizeSpan totalSize = new AbsoluteSizeSpan(12, true);
        AbsoluteSizeSpan priceSize = new AbsoluteSizeSpan(16, true);
        style.setSpan(totalSize, 0, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(priceSize, start, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(12, true), endIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPrice.setText(style);
    }


    private EventObserver rechargeObserver = new RechargeEventObserver(this);

    public void setVocieCoinNum() {
        // Updates the label only when a balance string is present. The " 声币" suffix, from its
        // index to the end, is colored gray.
        if (!TextUtils.isEmpty(VoiceUserInfoUtils.getVoiceUserBean().getShengcoin())) {
            String coinNum = CharacterUtils.formatStringWithComma(VoiceUserInfoUtils.getVoiceUserBean().getShengcoin())
                    + " 声币";
            int start = coinNum.indexOf("声币");
            SpannableStringBuilder style = new SpannableStringBuilder(coinNum);
            style.setSpan(new ForegroundColorSpan(0xff666666), start, coinNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceNum.setText(style);
        }
    }


    @Override
    public void PlaceAnOrderSucceed(String msg, String shengcoin) {
        ToastUtils.showToast(msg);
        // The stored balance changes only when the server returns a value.
        if(!TextUtils.isEmpty(shengcoin)){
            VoiceUserInfoUtils.updataVoiceCoin(shengcoin);
        }

        // The screen closes and opens a private chat with the actor's tsid and name.
        // startActivityForResult sets no name on the actor it builds.
        if (voiceActor != null) {
            finish();
            ConversationActivity.startPrivateChat(VoicePlaceAnOrderActivity.this, voiceActor.getTsid(), voiceActor.getName());
        }
    }

    public static void startActivity(Context context, String tsid, List<SkillsBean> skills, String name) {
        // Wraps the arguments in a new VoiceActor, which travels as a Serializable extra under
        // VOICEACTOR.
        Intent intent = new Intent();
        intent.setClass(context, VoicePlaceAnOrderActivity.class);
        VoiceActor voiceActor = new VoiceActor();
        voiceActor.setTsid(tsid);
        voiceActor.setSkills(skills);
        voiceActor.setName(name);
        intent.putExtra(VOICEACTOR, voiceActor);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String tsid, List<SkillsBean> skills) {
        Intent intent = new Intent();
        intent.setClass(activity, VoicePlaceAnOrderActivity.class);
        VoiceActor voiceActor = new VoiceActor();
        voiceActor.setTsid(tsid);
        voiceActor.setSkills(skills);
        intent.putExtra(VOICEACTOR, voiceActor);
        // Request code 0.
        activity.startActivityForResult(intent, 0);
    }


    @Override
    public void PlaceAnOrderError(String code, String msg) {
        HandleErrorUtils.handleVoiceErrorResult(code, msg, VoicePlaceAnOrderActivity.this);
    }

    @Override
    public void Error(int error) {
        HandleErrorUtils.showErrorToast(error);
    }

    @Override
    public void showLoading() {
        // The null check makes calls before the layout is bound do nothing.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.voice_skills) {
            hideKeyboard();
            // Hides the keyboard first, then runs the popup task 50 ms later on the view's message
            // queue.
            view.postDelayed(new SkillPopShowTask(this, view), 50);
        } else if (viewId == R.id.voice_appoint_time) {
            // The picker is built once, so its range is fixed by the order date at the first
            // click. The range covers January 1 to December 31 of that date's year, as Calendar
            // months are zero-based (0 and 11). The type array shows month, day, hour and minute
            // and hides year and seconds.
            if (timePicker == null) {
                Calendar selectedDate = Calendar.getInstance();
                if (orderDate != null) {
                    selectedDate.setTime(orderDate);
                }
                Calendar startDate = Calendar.getInstance();
                int year = selectedDate.get(Calendar.YEAR);
                startDate.set(year, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(year, 11, 31);
                timePicker = new TimePickerView.Builder(this, this)
                        .setType(new boolean[]{false, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")//设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setDividerColor(getResources().getColor(R.color.game_center_item_open_game_gray))
                        .setContentSize(21)
                        .setDate(selectedDate)
                        .setTitleBgColor(getResources().getColor(R.color.send_gift_open_bg_pressed_v4))
                        .setLineSpacingMultiplier(1.6f)
                        .setRangDate(startDate, endDate)
                        .setBackgroundId(0xFFFFFF)//设置外部遮罩颜色
                        .build();
            }

            hideKeyboard();
            timePicker.show();
        } else if (viewId == R.id.voice_appoint_duration) {
            if (durationPicker == null) {
                durationPicker = new OptionsPickerView.Builder(this, this)
                        .setDividerColor(getResources().getColor(R.color.game_center_item_open_game_gray))
                        .setLineSpacingMultiplier(1.6f)
                        .setTitleBgColor(getResources().getColor(R.color.send_gift_open_bg_pressed_v4))
                        .setContentTextSize(21)
                        .build();
            }
            // Entries run from i = 1 to 23, each holding i hours and a label, so picker index 0
            // means 1 hour.
            if (durationList == null || durationList.size() == 0) {

                List<OrderDurationBean> times = new ArrayList<>();

                for (int i = 1; i < TIME; i++) {
                    OrderDurationBean orderDurationBean = new OrderDurationBean(i, i + getResources().getString(R.string.voice_hours));
                    times.add(orderDurationBean);
                }

                durationList = times;
            }

            hideKeyboard();
            // The options are set again on every show, on the same reused picker.
            durationPicker.setPicker(durationList);
            durationPicker.show();
        } else if (viewId == R.id.vocie_order_button) {
            // A fast repeat tap is ignored, so one tap places at most one order.
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                String requireText = requireEdit.getText().toString();
                if (presenter != null && selectedSkill != null && voiceActor != null) {
                    String id = selectedSkill.getSid();
                    String duration = TimeUtils.getDateFormatting(orderDate);
                    // Duration is sent in minutes: 3 hours gives "180".
                    String lengthOfTime = hours * 60 + "";
                    String userId = voiceActor.getTsid();
                    // vfid is read through Provider.readEncpass and tuid is the logged-in user id;
                    // both go to the presenter with the order.
                    String vfid = Provider.readEncpass(VoicePlaceAnOrderActivity.this);
                    String tuid = UserInfoUtils.getLoginUID();
                    presenter.placeAnOrder(id, duration, lengthOfTime, requireText, userId, vfid, tuid);
                }
            }
        } else if (viewId == R.id.tv_recharge) {
            Bundle bundle = new Bundle();
            // Opens the recharge screen with isSixCoin false and the current voice coin balance.
            bundle.putBoolean("isSixCoin", false);
            bundle.putString("coinNum", VoiceUserInfoUtils.getVoiceUserBean().getShengcoin());
            Routers.routeActivity(this, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
        }
    }

    /**
     * 技能pop弹出窗：按当前状态显示或关闭
     */
    static void showSkillPop(VoicePlaceAnOrderActivity activity, View view) {
        if (activity.skillPop == null) {
            activity.skillPop = new VoiceSkillPop(activity);
            activity.skillPop.setOnItemClickListener(activity);
            activity.skillPop.setOnDismissListener(activity);
            activity.skillPop.updataData(activity.skills);
        }
        if (activity.popupShowing) {
            if (!activity.skillPop.isShowing()) {
                activity.skillPop.show(view);
            }
        } else {
            activity.skillPop.dismiss();
        }
    }

    /**
     * Flips popupShowing and sets the arrow to the bottom image when closed and the top image when
     * open.
     */
    final void toggleSkillPop() {
        popupShowing = !popupShowing;
        if (!popupShowing) {
            skillArrows.setImageResource(R.drawable.vocie_skill_buttom);
        } else {
            skillArrows.setImageResource(R.drawable.vocie_skill_top);
        }
    }

    @Override
    public void onItemClick(SkillsBean skillsBean, int position) {
        skillName.setText(skillsBean.getName());
        skillExplain.setText(skillsBean.getIntro());
        priceNum.setText(CharacterUtils.formatStringWithComma(skillsBean.getPrice()));
        // The price comes from the clicked bean. selectedSkill is updated only when position is a valid
        // index into skills.
        unitPrice = Integer.valueOf(skillsBean.getPrice());
        // The total uses the current hours, so 2 hours at price 50 gives 100.
        setTotalPrice(hours * unitPrice);
        if (skills != null && skills.size() > position) {
            selectedSkill = skills.get(position);
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The chosen date replaces orderDate and is shown in the same format onCreate used.
        orderDate = date;
        String orderTime = TimeUtils.getTodayOrYesterday(orderDate);
        reserveTime.setText(orderTime);
    }

    @Override
    public void onDismiss() {
        // Each dismiss of the skill popup flips popupShowing and the arrow.
        toggleSkillPop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the attach in onCreate, so the observer no longer receives events after
        // destruction.
        EventManager.getDefault().detach(rechargeObserver, VoiceRechargeEvent.class);
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the window token of the requirement field.
        im.hideSoftInputFromWindow(requireEdit.getWindowToken(), 0);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // options1 is the picker position, an index into durationList. Index 2 gives 3 hours, and
        // at unit price 40 the total becomes 120.
        if (durationList != null && durationList.size() > 0) {
            String time = durationList.get(options1).getPickerViewText();
            durationText.setText(time);
            hours = durationList.get(options1).getTime();
            setTotalPrice(hours * unitPrice);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (requireEdit.length() > 0) {
            // Leading and trailing whitespace is trimmed as the user types, so " a" becomes "a"
            // with the cursor at the end. setText calls this watcher again, but that second pass
            // finds no edge spaces and stops.
            if (s.toString().startsWith(" ") || s.toString().endsWith(" ")) {
                String trim = requireEdit.getText().toString().trim();
                requireEdit.setText(trim);
                requireEdit.setSelection(trim.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() >= 0) {
            // Shows the characters left out of 60: 12 characters typed leaves 48.
            askCount.setText(String.valueOf(60 - s.length()));
        }
    }
}
