/*
 * A popup with two actions on another user: report, and add to or remove from the blacklist. The
 * constructor starts an InBlackListEngine query for the logged-in user and targetUid, passing a
 * callback built around this popup. handleData, the BlackListOperateViewable result method, flips
 * the blacklist flag and rebuilds the two labels through updateData. Picking the blacklist item
 * asks for confirmation in a dialog, while picking report opens VoiceReportActivity; either choice
 * then dismisses the popup.
 */
package cn.v6.voicechat.widget;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.VoiceReportActivity;
import cn.v6.voicechat.adapter.OperatePopAdapter;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.engine.InBlackListEngine;
import cn.v6.voicechat.mvp.interfaces.BlackListOperateViewable;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表中的气泡组件
 */

public class PullOperatePop extends PopupWindow implements OperatePopAdapter.OnClickListener, BlackListOperateViewable {
    private RecyclerView recyclerView;
    private View contentView;
    private OperatePopAdapter adapter;

    private List<String> items = new ArrayList<>();

    Context context;
    DialogUtils dialogUtils;
    /**
     * Starts false and flips on each handleData call. It decides both the second label and the
     * confirm dialog's title.
     */
    boolean isBlackListed = false;

    String targetUid;

    private InBlackListEngine blackListEngine;

    /**
     * The blacklist query is started before the views are built, and the list stays empty until
     * updateData runs.
     */
    public PullOperatePop(Context context, String targetUid) {
        super(context);
        this.context = context;
        this.targetUid = targetUid;
        blackListEngine = new InBlackListEngine(new InBlackListCallback(this));
        blackListEngine.inBlackList(UserInfoUtils.getLoginUID(), Provider.readEncpass(this.context),this.targetUid);

        contentView = View.inflate(this.context, R.layout.voice_pull_operate_pop, null);


        setContentView(contentView);

        setWidth(DensityUtil.dip2px(130));
        setHeight(DensityUtil.dip2px(90));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.voice_pull_operate_bg));

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_pull);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    }

    /**
     * There are always two items: report at position 0 and the blacklist toggle at position 1,
     * whose label follows isBlackListed. The adapter is created on the first call and only
     * notified afterwards, since it holds this same list.
     */
    public void updateData() {
        items.clear();
        items.add(context.getString(R.string.voice_report));
        if (isBlackListed) {
            items.add(context.getString(R.string.voice_remove_black_list));
        } else {
            items.add(context.getString(R.string.voice_to_black_list));
        }

        if (null == adapter) {
            adapter = new OperatePopAdapter(context, items, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(String data, int position) {
        // Position 1 is the blacklist item, and its confirm dialog is shown only when the context
        // is an Activity. Any other position opens the report screen for targetUid.
        if(position == 1) {
            if (context instanceof Activity) {
                if(null == dialogUtils) {
                    dialogUtils = new DialogUtils(context);
                }
                String title = isBlackListed ? context.getString(R.string.voice_remove_black_list) : context.getString(R.string.voice_to_black_list);
                dialogUtils.createConfirmDialog(0, context.getString(R.string.voice_tip), title, context.getString(R.string.Cancel), context.getString(R.string.Ensure), new ConfirmClickListener(this)).show();
            }

        } else {
            VoiceReportActivity.startVoiceReportActivity(context,this.targetUid);
        }

        dismiss();
    }

    public void show(View parent) {
        this.showAsDropDown(parent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // The error is passed to HandleErrorUtils only when the context is an Activity.
        if (context instanceof Activity) {
            HandleErrorUtils.handleVoiceErrorResult(errorCode, errorMessage, (Activity) context);
        }
    }

    @Override
    public void handleData(ResponseBean data) {

        // Each response toggles the flag rather than reading a state from the response, so the
        // label swaps between add and remove. The response's flag and content are then shown
        // through HandleErrorUtils.
        isBlackListed = !isBlackListed;
        updateData();
        if (context instanceof Activity) {
            HandleErrorUtils.handleVoiceErrorResult(data.getFlag(), data.getContent(), (Activity) context);
        }
    }
}
