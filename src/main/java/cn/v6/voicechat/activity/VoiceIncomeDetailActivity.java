/*
 * Shows one month of voice income: a header with the month range, the balance, the currency spent
 * and the order count, above a list of income entries. onCreate registers the activity with the
 * shared presenter singleton and asks for the current month. The presenter answers through
 * handleData, which either reports an error or refills the list and header. The arrow clicks move
 * the month back or forward and request it again. isLoadin blocks further arrow clicks until the
 * latest request has answered.
 */
package cn.v6.voicechat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoiceIncomeAdapter;
import cn.v6.voicechat.bean.CustomDateBean;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceIncomeBean;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;
import cn.v6.voicechat.presenter.VoiceIncomePresenter;
import cn.v6.voicechat.utils.VoiceDateUtils;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The header view is inflated with a null parent before addHeaderView, which is what this lint
 * suppression covers.
 */
@SuppressLint("InflateParams")
public class VoiceIncomeDetailActivity extends BaseFragmentActivity implements View.OnClickListener, BaseViewable {
    /**
     * Header text views, found in onCreate and written by handleData and updateMonthTitle.
     */
    private TextView monthTv, countTv, liubiCountTv, moneyTv;

    /**
     * Backing list owned by the adapter; handleData replaces its contents in place so the adapter
     * keeps the same reference.
     */
    private List<VoiceIncomeBean.VoiceIncomes> datas = new ArrayList<VoiceIncomeBean.VoiceIncomes>();
    private VoiceIncomeAdapter mAdapter;
    private VoiceIncomePresenter presenter;
    /**
     * The month being shown; only its year and month matter to the request and the title.
     */
    private CustomDateBean currentDate;
    /**
     * False from each loadIncomes call until the presenter answers through handleData; onClick
     * refuses navigation while false.
     */
    private boolean isLoadin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_income_detail);
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.titleBar);
        VoiceTitleBar.init(titleBar, getResources().getString(R.string.income_detail));
        VoiceTitleBar.setLeftReturn(titleBar, this);
        PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        ListView listView = refreshListView.getRefreshableView();
        View headerView = LayoutInflater.from(this).inflate(R.layout.voice_income_header, null);
        listView.addHeaderView(headerView);
        ImageView leftIv = (ImageView) headerView.findViewById(R.id.leftIv);
        ImageView rightIv = (ImageView) headerView.findViewById(R.id.rightIv);

        monthTv = (TextView) headerView.findViewById(R.id.monthTv);
        countTv = (TextView) headerView.findViewById(R.id.countTv);
        liubiCountTv = (TextView) headerView.findViewById(R.id.liubiCountTv);
        moneyTv = (TextView) headerView.findViewById(R.id.moneyTv);

        mAdapter = new VoiceIncomeAdapter(this, datas);
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(mAdapter);
        currentDate = new CustomDateBean();
        // The presenter is a shared instance, so this activity must re-register itself as its view
        // here.
        presenter = VoiceIncomePresenter.getInstance();
        presenter.setVoiceIncomeViewable(this);
        // The title is set before the first request so the header shows the month while data is
        // loading.
        updateMonthTitle();
        loadIncomes();
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
    }

    @Override
    public void handleData(Object obj) {
        // Any answer, including an error, ends the wait, so an error still lets the user move to
        // another month.
        isLoadin = true;
        if (obj instanceof ResponseBean) {
            ResponseBean bean = (ResponseBean) obj;
            HandleErrorUtils.handleVoiceErrorResult(bean.getFlag(), bean.getContent(), this);
        }
        else if (obj instanceof Integer) {
            HandleErrorUtils.showErrorToast((Integer) obj);
        }
        else if (obj instanceof VoiceIncomeBean) {
            VoiceIncomeBean bean = (VoiceIncomeBean) obj;
            // Replaces rather than appends: each month's response is a full list.
            if (datas.size() > 0) {
                datas.clear();
            }
            datas.addAll(bean.getVoiceIncomes());
            mAdapter.notifyDataSetChanged();
            // 余额
            moneyTv.setText(bean.getRewardMoney());
            // 流币消耗
            liubiCountTv.setText(bean.getOrderMoney());
            // 订单总数
            String spannable = "订单总数 %s 次";
            Spannable span = new SpannableString(String.format(spannable, bean.getOrderCount()));
            // Sizes are in dp because the second argument is true. The span ends follow the count
            // string's length, e.g. count "25" (length 2) gives spans [0,4), [5,7) and [7,9).
            // getOrderCount() must not be null.
            span.setSpan(new AbsoluteSizeSpan(12, true), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(15, true), 5, 5 + bean.getOrderCount().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(12, true), 5 + bean.getOrderCount().length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            countTv.setText(span);
        }
    }

    @Override
    public void onClick(View v) {
        // A click during a pending request only shows a toast; the month does not change.
        if (!isLoadin) {
            ToastUtils.showToast("正在请求数据,请稍后再试");
            return;
        }
        if (v.getId() == R.id.leftIv) {
            int year = currentDate.getYear();
            int month = currentDate.getMonth();
            int day = currentDate.getDay();
            // The day is carried over unchanged; only the month is stepped back.
            currentDate = new CustomDateBean(year, month - 1, day);
            updateMonthTitle();
            loadIncomes();
        }
        else if (v.getId() == R.id.rightIv) {

            int year = currentDate.getYear();
            int month = currentDate.getMonth();
            int day = currentDate.getDay();
            CustomDateBean tempDate = new CustomDateBean(year, month + 1, day);
            // 不能切换到当前月份之后
            Date dateNext = VoiceDateUtils.getDateFromString(tempDate.getYear(), tempDate.getMonth());
            Date dateCurrent = VoiceDateUtils.getDateFromString(VoiceDateUtils.getYear(), VoiceDateUtils.getMonth());
            // Forward navigation stops at the real current month: while today's month is shown,
            // the next month's date is later than the current month's date, so nothing changes and
            // no request is sent.
            if (dateNext.getTime() <= dateCurrent.getTime()) {
                currentDate = tempDate;
                updateMonthTitle();
                loadIncomes();
            }
        }
    }

    private void loadIncomes() {
        // The request takes only the year-and-month value of currentDate.
        presenter.getVoiceIncomes(currentDate.getYearAndMonth());
        // Cleared after the request is issued; handleData sets it again when the answer arrives.
        isLoadin = false;
    }

    private void updateMonthTitle() {
        // In the current year the title is a day range, e.g. month 2 with 28 days gives "2.1 -
        // 2.28 ", with "本月" appended only for the current month. Other years fall back to
        // VoiceDateUtils.getStringDate.
        if (VoiceDateUtils.isCurrentYear(currentDate)) {
            int monthDay = VoiceDateUtils.getMonthDays(currentDate.getYear(), currentDate.getMonth());
            String currentMonthLabel = VoiceDateUtils.isCurrentMonth(currentDate) ? "本月" : "";
            monthTv.setText(String.format("%s.1 - %s.%s %s", currentDate.getMonth(), currentDate.getMonth(), monthDay, currentMonthLabel));
        }
        else {
            monthTv.setText(VoiceDateUtils.getStringDate(currentDate.getYear(), currentDate.getMonth(), false));
        }
    }

}
