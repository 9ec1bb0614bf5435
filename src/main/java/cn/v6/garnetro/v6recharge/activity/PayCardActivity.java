/*
 * Shows a card payment screen where the user picks one of two fixed supplies and a card amount
 * from lists fetched from the server, with the account name and coin balance on top. onCreate
 * reads the intent extras, fills the account text, builds the supply list and starts a
 * PayInfoEngine request; its loadData callback stores one card list per supply and shows a default
 * card. onClick lazily builds dropdown popups over the two selector rows. Picking a supply swaps
 * the default card and drops the card popup, so the next open rebuilds it from the matching list.
 * onActivityResult refreshes the balance text when a result comes back.
 */
package cn.v6.garnetro.v6recharge.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.TaskParam;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.ICommonCallBack;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.adapter.PaySelectAdapter;
import cn.v6.garnetro.v6recharge.bean.PayInfoBean;
import cn.v6.garnetro.v6recharge.bean.PaySelectBean;
import cn.v6.garnetro.v6recharge.engine.PayInfoEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式选择(卡密专用)
 */
public class PayCardActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Cached by onCreate before setAccountInfo runs, since that method reads strings and colors
     * through it.
     */
    Resources resources;
    private TextView tvAccount, tvCoin6, tvSelectMoney, tvWarnInfo;
    /**
     * 运营商选择框
     */
    private RelativeLayout rlPaySupply;
    TextView tvPaySupplyContent;
    /**
     * Created on the first tap of the supply row and reused after that, because supplyList never
     * changes.
     */
    PopupWindow supplyPopup;
    List<PaySelectBean> supplyList;
    /**
     * Selected supply; its getId picks which card list the card popup and the default card come
     * from.
     */
    PaySelectBean currentSupply;

    /**
     * 卡支付信息选择
     */
    private RelativeLayout rlPayInfoSelect;
    TextView tvPayInfo;
    /**
     * Built lazily from the current supply's card list; set back to null when the supply changes,
     * so a stale list is never shown.
     */
    PopupWindow payInfoPopup;
    PaySelectAdapter payInfoAdapter;
    private RelativeLayout payCardView;
    private TextView tvAgree, tvProtocol;
    CheckBox rechargeCheckBox;

    /**
     * 远程请求接口
     */
    private PayInfoEngine payInfoEngine;

    /**
     * 卡支付信息列表（这个需要与supplyList联动）
     */
    List<PaySelectBean> payInfoListFirst;
    /**
     * Card list used when the current supply's id is 1; stays null until a response brings a
     * non-empty list.
     */
    List<PaySelectBean> payInfoListSecond;

    /**
     * 当前运营商下默认显示的卡支付信息
     */
    PaySelectBean defaultPayInfo;

    /**
     * Backing list of the card popup's adapter; it is cleared and refilled in place on each
     * rebuild, and item clicks index into it.
     */
    List<PaySelectBean> payInfoList;

    /**
     * Balance passed in by the caller; later balances from onActivityResult go straight to the
     * view and do not update this field.
     */
    private String coinNum;
    private int screenWidth;

    /**
     * 判断是否是六间房币
     */
    boolean isSixCoin;

    DialogUtils dialogUtils;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_paycard);
        // Both extras are read from the launching intent; isSixCoin sets the engine's mode and the
        // coin unit shown by setAccountInfo.
        isSixCoin = getIntent().getExtras().getBoolean("isSixCoin");
        coinNum = getIntent().getExtras().getString("coinNum");
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                getResources().getDrawable(R.drawable.titlebar_next_selector),
                getResources().getString(R.string.str_pay_card),
                new OnTitleBackListener() {
                    @Override
                    public void onclick(View v) {
                        PayCardActivity.this.finish();
                    }
                },
                new OnTitleNextBackListener() {
                    @Override
                    public void onclick(View v) {
                        //跳转到支付记录
                        ContextHolder.getRouter().build("/common/WebActivity").withString("url",
                                UrlStrs.URL_PAYRECORD).navigation();

                    }
                });
        // Used as the starting x offset of the slide-in animation at the end of onCreate.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        resources = this.getResources();
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvCoin6 = (TextView) findViewById(R.id.tv_coin6);
        tvSelectMoney = (TextView) findViewById(R.id.tv_select_money);
        rlPaySupply = (RelativeLayout) findViewById(R.id.rl_pay_supply);
        tvPaySupplyContent = (TextView) findViewById(R.id.tv_pay_supply_content);
        rlPayInfoSelect = (RelativeLayout) findViewById(R.id.rl_pay_info_select);
        tvPayInfo = (TextView) findViewById(R.id.tv_pay_info);
        tvWarnInfo = (TextView) findViewById(R.id.tv_warn_info);
        payCardView = (RelativeLayout) findViewById(R.id.payCardView);
        rechargeCheckBox = (CheckBox) findViewById(R.id.recharge_checkbox);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        dialogUtils = new DialogUtils(this);
        payInfoList = new ArrayList<>();
        setAccountInfo(coinNum);


        /* 选择运营商样式显示 */

        String selectMoneyText = resources.getString(R.string.str_pay_select_money);
        SpannableStringBuilder selectSpanBuilder = new SpannableStringBuilder(selectMoneyText);
        // Colors from the eighth character up to, but not including, the last one; for a
        // 12-character string that is indices 7 to 10.
        selectSpanBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)),
                7,
                selectMoneyText.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 字符显示
        tvSelectMoney.setText(selectSpanBuilder);

        /*------------------------------ 移动与联通切换样式显示 -----------------------------------------*/
        supplyList = new ArrayList<>();
        PaySelectBean mSupply = new PaySelectBean(0, 0, resources.getString(R.string.str_pay_mobile_m));
        PaySelectBean uSupply = new PaySelectBean(0, 1, resources.getString(R.string.str_pay_mobile_u));
        supplyList.add(mSupply);
        supplyList.add(uSupply);

        // The first entry is the default supply until the user picks another in the supply popup.
        currentSupply = supplyList.get(0);//默认显示移动


        /*------------------------------ 卡类型列表样式显示 -----------------------------------------*/


        //网络请求返回数据
        payInfoEngine = new PayInfoEngine(new ICommonCallBack() {

            @Override
            public void error(Throwable e, String errorMsg) {

            }

            @Override
            public void loadData(Object object) {
                if (object instanceof PayInfoBean) {

                    PayInfoBean bean = (PayInfoBean) object;
                    // A list is replaced only when the response holds a non-empty one; otherwise
                    // the earlier value, null at first, is kept.
                    if (bean.getM() != null && bean.getM().size() > 0) {
                        payInfoListFirst = bean.getM();
                    }
                    if (bean.getU() != null && bean.getU().size() > 0) {
                        payInfoListSecond = bean.getU();
                    }
                    // Takes the last entry of the first list, when there is one, as the initial
                    // card choice, no matter which supply is current.
                    if (payInfoListFirst != null && !payInfoListFirst.isEmpty()) {
                        defaultPayInfo = payInfoListFirst.get(payInfoListFirst.size() - 1);//默认取列表最后一个支付方式
                    }

                    // The supply label is written only once a response arrives, so before that the
                    // row shows what the layout gives it.
                    tvPaySupplyContent.setText(currentSupply.getContent());
                    if (defaultPayInfo != null) {
                        tvPayInfo.setText(defaultPayInfo.getContent());
                    }
                }

            }

            @Override
            public void netReturn(TaskParam taskParam) {

            }

            @Override
            public void disposeDataListSuccess(ArrayList<Object> paramArrayList) {

            }
        }, isSixCoin);
        // The request sends the stored encpass and the user id; its result comes back only through
        // loadData, and the other callbacks do nothing, so on failure both card lists stay null.
        String encPass = Provider.readEncpass(ContextHolder.getContext());
        String uid = UserInfoUtils.getUserBean().getId();
        payInfoEngine.getPayInfo(encPass, uid);


        rlPaySupply.setOnClickListener(this);
        rlPayInfoSelect.setOnClickListener(this);

        tvAgree.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);

        //使用动画
        TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        payCardView.startAnimation(translateAnimation);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_pay_supply) {
            if (supplyPopup == null) {
                View view = View.inflate(this, R.layout.phone_pay_select_list, null);
                // The popup matches the row's width and is focusable, so it takes input while it
                // is shown.
                supplyPopup = new PopupWindow(view,
                        rlPaySupply.getWidth(),
                        LayoutParams.WRAP_CONTENT, true);
                // Gives the popup a transparent background drawable.
                supplyPopup.setBackgroundDrawable(new ColorDrawable(0));
                ListView mListView = (ListView) view.findViewById(R.id.mListView);
                mListView.setAdapter(new PaySelectAdapter(this, supplyList));
                mListView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position indexes supplyList directly, because the adapter was built
                        // over that same list.
                        currentSupply = supplyList.get(position);
                        tvPaySupplyContent.setText(currentSupply.getContent());
                        // Rebuild the card popup for the newly chosen supply on next open.
                        payInfoPopup = null;
                        // Supply id 1 takes the second card list, and any other id takes the
                        // first; when that list is empty or not loaded yet, the previous default
                        // card stays on screen.
                        List<PaySelectBean> cards = currentSupply.getId() == 1 ? payInfoListSecond : payInfoListFirst;
                        if (cards != null && !cards.isEmpty()) {
                            defaultPayInfo = cards.get(cards.size() - 1);
                            tvPayInfo.setText(defaultPayInfo.getContent());
                        }
                        if (supplyPopup != null && supplyPopup.isShowing()) {
                            supplyPopup.dismiss();
                        }

                    }
                });
            }
            // The negative y offset equal to the row height places the popup's top on the row's
            // top, so the list covers the row.
            supplyPopup.showAsDropDown(rlPaySupply, 0, -rlPaySupply.getHeight());
        } else if (id == R.id.rl_pay_info_select) {
            // Nothing is built until the first card list has loaded, and the check below then
            // skips showing, so a tap before data arrives does nothing.
            if (payInfoPopup == null && payInfoListFirst != null) {
                View view = View.inflate(this, R.layout.phone_pay_select_list, null);
                //为了达到与上个一样的宽度好看
                payInfoPopup = new PopupWindow(view,
                        rlPayInfoSelect.getWidth(),
                        LayoutParams.WRAP_CONTENT, true);
                payInfoPopup.setBackgroundDrawable(new ColorDrawable(0));
                ListView mListView = (ListView) view.findViewById(R.id.mListView);

                // The card list is copied into payInfoList when the popup is built. The popup is
                // rebuilt after the supply changes.
                if (currentSupply.getId() == 0) {
                    // Id 0 copies the first list; id 1 copies the second when present and
                    // otherwise leaves the popup empty.
                    payInfoList.clear();
                    payInfoList.addAll(payInfoListFirst);
                } else if (currentSupply.getId() == 1) {
                    payInfoList.clear();
                    if (payInfoListSecond != null) {
                        payInfoList.addAll(payInfoListSecond);
                    }
                }

                payInfoAdapter = new PaySelectAdapter(this, payInfoList);
                mListView.setAdapter(payInfoAdapter);
                mListView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Tapping a card makes it the default card and dismisses the popup.
                        defaultPayInfo = payInfoList.get(position);
                        tvPayInfo.setText(defaultPayInfo.getContent());
                        if (payInfoPopup != null && payInfoPopup.isShowing()) {
                            payInfoPopup.dismiss();
                        }

                    }
                });
            }

            if (payInfoPopup != null) {
                payInfoPopup.showAsDropDown(rlPayInfoSelect, 0, -rlPayInfoSelect.getHeight());
            }
        } else if (id == R.id.tv_agree) {// 充值协议
            // Tapping the agree text toggles the checkbox, as tapping the box itself would.
            rechargeCheckBox.setChecked(!rechargeCheckBox.isChecked());
        } else if (id == R.id.tv_protocol) {
            // Opens the recharge protocol page, passing the tag "recharge".
            mActivity.startEventActivity(UrlStrs.URL_RECHARGE_PROTOCOL, "recharge");
        }
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent data) {

        super.onActivityResult(arg0, arg1, data);
        // -1 is Activity.RESULT_OK; any other result, or no data, leaves the balance text
        // unchanged.
        if (data == null || -1 != arg1) {
            return;
        }
        String changeCoinNum = data.getStringExtra("coinNum");
        setAccountInfo(changeCoinNum);

    }

    /**
     * 设置账户信息
     *
     * @param coinNum
     */
    private void setAccountInfo(String coinNum) {
        // Rebuilds both header lines; it is called from onCreate and again with the new balance
        // from onActivityResult.
        String alias = UserInfoUtils.getUserBean().getAlias();
        //设置个人账户
        String accountInfo = resources.getString(R.string.str_recharge_account) + alias;
        SpannableStringBuilder accountBuilder = new SpannableStringBuilder(accountInfo);
        // Highlights from the first place the alias occurs up to the end; with prefix "Account:"
        // and alias "abc" that colors "abc".
        accountBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)),
                accountInfo.indexOf(alias),
                accountInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAccount.setText(accountBuilder);

        //设置当前币数
        String numInfo = resources.getString(R.string.str_recharge_coin6) + coinNum + (isSixCoin ? resources.getString(R.string.user_coin6) : "声币");
        SpannableStringBuilder numBuilder = new SpannableStringBuilder(numInfo);
        numBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.red_pay_text)),
                numInfo.indexOf(coinNum),
                numInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCoin6.setText(numBuilder);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key closes the screen and returns true, which consumes the event; every other
        // key goes to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayCardActivity.this.finish();
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }


}
