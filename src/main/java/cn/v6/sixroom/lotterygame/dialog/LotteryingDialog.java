/*
 * Lists rooms where a lottery is running and, on a row tap, closes itself and asks the room view
 * model to enter that room. Data flows from LotteryHandleViewModel's LiveData into
 * lotteryObserver, which refills lotteryList, sizes the RecyclerView by row count and refreshes
 * the adapter. show re-subscribes and requests a fresh list before displaying, and dismiss
 * unsubscribes. The constructor calls initView before initViewModel because observing may deliver
 * a stored value at once, and the observer needs the adapter to exist.
 */
package cn.v6.sixroom.lotterygame.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.v6.sixroom.lotterygame.R;
import cn.v6.sixroom.lotterygame.adapter.LotteryingAdapter;
import cn.v6.sixroom.lotterygame.bean.LotteryingBean;
import cn.v6.sixroom.lotterygame.databinding.DialogLotteryingBinding;
import cn.v6.sixroom.lotterygame.viewmodel.LotteryHandleViewModel;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.bytedance.applog.tracker.Tracker;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.ArrayList;
import java.util.List;

public class LotteryingDialog extends AutoDismissDialog implements View.OnClickListener {

    public final Activity activity;
    public DialogLotteryingBinding binding;
    public LotteryingAdapter adapter;
    public final List<LotteryingBean> lotteryList = new ArrayList<>();
    public LotteryHandleViewModel lotteryHandleViewModel;
    public RoomBusinessViewModel roomViewModel;
    public final LifecycleOwner lifecycleOwner;
    public final ViewModelStoreOwner viewModelStoreOwner;

    public LotteryingDialog(Activity context, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        // Passes the lifecycle owner to the base dialog as well; getWindow() is used here without
        // the null check that setLayout has.
        super(context, R.style.CommonEvent_NoTitle, lifecycleOwner);
        activity = context;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        binding = DialogLotteryingBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        initView();
        initViewModel();
        initListener();
    }

    public final void initListener() {
        binding.ivMoreLotteryBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        Tracker.onClick(view);
        dismiss();
    }

    public final void initView() {
        binding.ivLotteryListBg.setImageURI(UrlUtils.getStaticDrawablePath("moods_welfare_bg.png"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recycler.setLayoutManager(layoutManager);

        // Built over lotteryList itself, so updateLotteryList only mutates the list and notifies.
        adapter = new LotteryingAdapter(ContextHolder.getContext(), lotteryList);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.recycler.setAdapter(adapter);
    }

    private void onItemClick(View v, int position) {
        dismiss();
        // dismiss does not clear lotteryList, so the row at position is still readable after
        // closing; the empty second argument is passed as it stands.
        roomViewModel.getShowEnterRoom().postValue(new ShowEnterRoom(lotteryList.get(position).getRid(), ""));
    }

    public final void initViewModel() {
        // Requires the activity to be a BaseFragmentActivity, or the cast throws
        // ClassCastException; this view model is activity-scoped, while LotteryHandleViewModel is
        // scoped to the given store owner.
        roomViewModel = new ViewModelProvider((BaseFragmentActivity) activity).get(RoomBusinessViewModel.class);
        lotteryHandleViewModel = new ViewModelProvider(viewModelStoreOwner).get(LotteryHandleViewModel.class);
        // The observer is registered here, in the constructor, and again in show(); dismiss() removes it.
        lotteryHandleViewModel.getLotteryIngBean().observe(lifecycleOwner, lotteryObserver);
    }

    public final Observer<List<LotteryingBean>> lotteryObserver = this::updateLotteryList;

    /**
     * A null value is ignored and keeps the current rows; an empty list clears them and returns
     * before resizing, so the list keeps its last height.
     */
    private void updateLotteryList(List<LotteryingBean> data) {
        if (data != null) {
            lotteryList.clear();
            if (data.size() == 0) {
                adapter.notifyDataSetChanged();
                return;
            }
            lotteryList.addAll(data);
            if (binding != null) {
                // List height grows with the number of entries, capped at four rows
                ViewGroup.LayoutParams lp = binding.recycler.getLayoutParams();
                // Example: five entries give 354dp, three give 273dp, and one or two give 182dp.
                if(lotteryList.size()>=4){
                    lp.height = DensityUtil.dip2px(354f);
                }else if(lotteryList.size()==3){
                    lp.height = DensityUtil.dip2px(273);
                }else{
                    lp.height = DensityUtil.dip2px(182);
                }
                binding.recycler.setLayoutParams(lp);
            }
            adapter.notifyDataSetChanged();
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
        if (lotteryHandleViewModel != null) {
            // LiveData accepts observing again with the same observer and owner; the list request
            // then follows, so a fresh value arrives through lotteryObserver.
            lotteryHandleViewModel.getLotteryIngBean().observe(lifecycleOwner, lotteryObserver);
            lotteryHandleViewModel.getLotteryingList();
        }
        setLayout();
        super.show();
    }

    @Override
    public void dismiss() {
        if (lotteryHandleViewModel != null) {
            // Removed before the window closes so that no update refreshes a hidden list.
            lotteryHandleViewModel.getLotteryIngBean().removeObserver(lotteryObserver);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
    }
}
