/*
 * Shows a bottom-anchored, full-width dialog listing lottery games in a vertical RecyclerView,
 * with a link that opens the welfare results fragment. The constructor inflates the binding before
 * the init steps, which all read it. initData creates the adapter over the dialog's own gameList,
 * so setData refills that list and resizes the RecyclerView to fit. setLayout runs on every show
 * to apply window attributes, and dismiss cancels the adapter's timers.
 */
package cn.v6.sixroom.lotterygame.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.v6.sixroom.lotterygame.R;
import cn.v6.sixroom.lotterygame.adapter.LotteryGameTypeAdapter;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.sixroom.lotterygame.databinding.DialogLotteryInvolveBinding;
import cn.v6.sixroom.lotterygame.fragment.WelfareResultDialogFragment;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

public class LotteryInvolveDialog extends AutoDismissDialog {

    public final Activity activity;
    public final ViewModelStoreOwner viewModelStoreOwner;
    public DialogLotteryInvolveBinding binding;
    public LotteryGameTypeAdapter adapter;
    public LifecycleOwner lifecycleOwner;
    /**
     * Shared with the adapter: the adapter is built over this instance and setData mutates it in
     * place.
     */
    public final List<LotteryGameBean> gameList = new ArrayList<>();

    public LotteryInvolveDialog(Activity context, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        super(context, R.style.CommonEvent_NoTitle);
        activity = context;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.lifecycleOwner = lifecycleOwner;
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setCanceledOnTouchOutside(true);
        // The binding must exist before initView, initListener and initData run, since they use
        // it.
        binding = DialogLotteryInvolveBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        initView();
        initListener();
        initData();
    }

    public final void initView() {

    }

    public final void initData() {
        binding.lvGame.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.ivLotteryListBg.setImageURI(UrlUtils.getStaticDrawablePath("moods_welfare_bg.png"));
        // If the activity is already destroyed no adapter is made; the null checks in setData,
        // setFollowStatus and cancelAllTimers then skip it.
        if (activity != null && !activity.isDestroyed()) {
            adapter = new LotteryGameTypeAdapter(activity, gameList, viewModelStoreOwner);
            binding.lvGame.setAdapter(adapter);
        }
    }

    public final void initListener() {
        binding.tvMoreNum.setOnClickListener(this::onMoreNumClick);
    }

    private void onMoreNumClick(View view) {
        Tracker.onClick(view);
        if (activity instanceof FragmentActivity) {
            WelfareResultDialogFragment fragment = new WelfareResultDialogFragment();
            // The timestamp makes each fragment tag unique, so repeated taps never share a tag;
            // the dialog closes whether or not a fragment was shown.
            fragment.showSafe((((FragmentActivity) activity).getSupportFragmentManager()), "welfare_square" + System.currentTimeMillis());
        }
        dismiss();
    }

    public void setData(List<LotteryGameBean> data) {
        // Replaces the rows rather than appending; a null data list makes addAll throw.
        gameList.clear();
        gameList.addAll(data);
        if (adapter != null) {
            adapter.updateData(gameList);
        }

        ViewGroup.LayoutParams layoutParams = binding.lvGame.getLayoutParams();
        // More than one game gets a 312dp list; zero or one gets 183dp, so a single game shows a
        // 183dp list.
        if (gameList.size() > 1) {
            layoutParams.height = DensityUtil.dip2px(312);
        }else {
            layoutParams.height = DensityUtil.dip2px(183);
        }
        binding.lvGame.setLayoutParams(layoutParams);
    }

    public void setFollowStatus(String status) {
        if (adapter != null) {
            adapter.setFollowStatus(status);
        }
    }

    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.transparent);
    }

    @Override
    public void show() {
        // Window attributes are applied before super.show so the first display is already
        // bottom-anchored and full width.
        setLayout();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is gone; with no adapter this does nothing.
        cancelAllTimers();
    }

    public void cancelAllTimers(){
        if(null!=adapter){
            adapter.cancelAllTimers();
        }
    }

}
