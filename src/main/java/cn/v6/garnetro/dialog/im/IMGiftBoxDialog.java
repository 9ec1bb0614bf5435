/*
 * Bottom gift box for an IM conversation: it loads gift categories into a ViewPager2, shows the
 * user's coin balance, lets the user pick a gift and a send count, and sends the gift to the chat
 * target. onViewCreated wires things in a fixed order: it binds the views, observes the view
 * model's LiveData, requests data, then attaches click and bus listeners. A gift selection arrives
 * over V6RxBus and is copied into the view model's selectGiftInfo. That selection drives the count
 * options and the selection animation. The view model also holds the shared count options
 * (mNumDataList) and the cached balance (coin6), which the UI reads back.
 */
package cn.v6.garnetro.dialog.im;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.api.recharge.OpenRechargeService;
import cn.v6.api.recharge.RechargeParams;
import cn.v6.giftbox.adapter.GiftBoxPageAdapter2;
import cn.v6.giftbox.adapter.IMGiftBoxPagerAdapter;
import cn.v6.giftbox.bean.IMCoinBean;
import cn.v6.giftbox.utils.GiftBoxAnimatorUtils;
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils;
import cn.v6.giftbox.view.GiftBoxRechargeView;
import cn.v6.giftbox.view.ThinNumView;
import cn.v6.im6moudle.fragment.StatefulFullScreenFragmentDialog;
import cn.v6.im6moudle.listener.IMDataListener;
import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.ImDialogGiftboxViewBottomBinding;
import cn.v6.garnetro.dialog.im.viewmodel.IMGiftBoxViewModel;
import cn.v6.garnetro.event.RadioBoxSelectNumEvent;
import cn.v6.garnetro.gift.GiftBoxSelectEvent;
import cn.v6.garnetro.gift.SelectGiftInfo;
import cn.v6.garnetro.popupwindow.RadioBoxSelectNumPop;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SendNum;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.CommonObserver;
import com.common.base.util.Rx2HelperUtils;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.jakewharton.rxbinding3.view.RxView;
import com.xlog.bean.CoinChangeMsgBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Overrides onShow from its base dialog to refresh the balance. Clicks on the empty area, the send
 * button and the count selector all go through onClick.
 */
public class IMGiftBoxDialog extends StatefulFullScreenFragmentDialog implements View.OnClickListener {

    public static final String TAG = "IMGiftBoxDialog";
    /**
     * Holder id for the gift-selection bus subscription. onDestroy clears every observable
     * registered under it, so it must match the id used in initListener.
     */
    private static final String GIFT_EVENT_HOLDER_ID = "IMGiftBoxDialog";

    /**
     * Groups digits for the balance text, e.g. 1234567 becomes "1,234,567" in a locale whose
     * grouping separator is a comma.
     */
    public DecimalFormat df = new DecimalFormat("###,###");
    public FragmentActivity activity;

    public LinearLayout giftContent;
    public ViewPager2 mViewPager;
    public GiftBoxRechargeView mPayLayout;
    public TextView mGiveGiftView;
    public View mEmptyView;
    public ThinNumView giftCountView;
    public View sendCountArrow;
    public View giftCountBg;
    public IMGiftBoxViewModel viewModel;
    /**
     * 礼物动画工具
     */
    public GiftBoxAnimatorUtils animatorUtils;
    /**
     * viewpager 适配
     */
    public IMGiftBoxPagerAdapter pagerAdapter;

    /**
     * Price at or above which isHideGift reports a gift as hidden. loadData reads it from local
     * storage, with 5000 as the default.
     */
    public int priceThreshold;
    public ImDialogGiftboxViewBottomBinding binding;
    /**
     * Conversation target that gifts are sent to. It stays null when the host activity does not
     * implement IMDataListener.
     */
    public String targetId;
    /**
     * Created on the first send attempt that has no selected gift, then reused.
     */
    public DialogUtils emptyGiftDialogUtils;

    /**
     * Kept so onDestroy can dismiss an error dialog that is still on screen.
     */
    public Dialog errorDialog;
    public DialogUtils errorDialogUtils;


    public static DialogFragment getInstance() {
        return new IMGiftBoxDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GiftBoxPortraitStyle);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_dialog_giftbox_view_bottom, null);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = requireActivity();
        if (activity instanceof IMDataListener) {
            targetId = ((IMDataListener) activity).getTargetId();
        }
        // The order matters. initView binds the fields that the observers and listeners touch.
        // initViewModel must come before loadData, because refreshCoin writes viewModel.coin6.
        // initListener relies on both.
        initView();
        initViewModel();
        loadData();
        initListener();
    }

    public void initView() {
        mViewPager = binding.pagerGift;
        mPayLayout = binding.rlPayBoxgift;
        mGiveGiftView = binding.giftSend;
        giftContent = binding.llGiftboxContent;
        mEmptyView = binding.nullBoxgift;
        giftCountView = binding.tnvSendGiftCount;
        sendCountArrow = binding.vSendCountArrow;
        giftCountBg = binding.vGiftCountBg;

    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMGiftBoxViewModel.class);
        viewModel.coinData.observe(this, this::onCoinUpdated);
        viewModel.giftData.observe(this, new Observer<List<WrapGiftType>>() {
            @Override
            public void onChanged(List<WrapGiftType> wrapGiftTypes) {
                showGiftList(wrapGiftTypes);

            }
        });
        viewModel.errorData.observe(this, new Observer<ServerException>() {
            @Override
            public void onChanged(ServerException serverException) {
                // Error code "105" sends the user to recharge and "5000" shows the consume-limit
                // prompt. Any other code shows its message in a dialog built from
                // errorDialogUtils, which loadData creates.
                if (TextUtils.equals("105", serverException.getErrorCode())) {
                    recharge("余额不足");
                } else if (TextUtils.equals("5000", serverException.getErrorCode())) {
                    HandleErrorUtils.showAnchorConsumeLimitPrompt(serverException.getMessage(), getContext());
                } else {
                    errorDialog = errorDialogUtils.createDiaglog(serverException.getMessage());
                    errorDialog.show();
                }
            }
        });
        // Registers balance-change listening in the view model before observing coinUpdateData,
        // which that registration feeds.
        viewModel.registCoinChange();
        //       观察coin6的变化设置余额
        viewModel.coinUpdateData.observe(this, new Observer<CoinChangeMsgBean>() {
            @Override
            public void onChanged(CoinChangeMsgBean coinChangeMsgBean) {
                // Reads the balance from the logged-in user, not from the event. A non-numeric
                // value is printed and the shown balance stays unchanged.
                UserBean loginUserBean = UserInfoUtils.getLoginUserBean();
                LogUtils.iToFile(TAG, "设置6币:" + loginUserBean.getCoin6());
                try {
                    updateCoinCount(Long.parseLong(loginUserBean.getCoin6()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void loadData() {
        // refreshCoin needs viewModel, so loadData must run after initViewModel.
        refreshCoin();
        if (errorDialogUtils == null) {
            errorDialogUtils = new DialogUtils(requireActivity(), this);
        }
        // The gift list arrives later through giftData. The count check below reads whatever
        // mNumDataList already holds at this point, and it sets the count view only when that list
        // is non-empty.
        viewModel.getIMGiftTypeList();
        if (viewModel.mNumDataList.size() > 0) {
            giftCountView.setNum(viewModel.mNumDataList.get(0).num);
        }
        // The cast assumes the stored value is an Integer. 5000 is used when nothing is stored.
        priceThreshold = (Integer) LocalKVDataStore.get("gift_box", Integer.valueOf(5000));
    }

    public final void initListener() {
        // Recharge clicks go through the RxView pipeline in disposeClick, while the other views
        // use onClick.
        disposeClick(mPayLayout, unit -> onRechargeClick(unit));
        mEmptyView.setOnClickListener(this);
        // Each selection event replaces the selected gift, rebuilds the count options and redraws
        // all pages. The animation is posted so it runs after the layout queued by
        // notifyDataSetChanged.
        V6RxBus.INSTANCE.toObservable(GIFT_EVENT_HOLDER_ID, GiftBoxSelectEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(new CommonObserver<GiftBoxSelectEvent>() {
                    @Override
                    public void onNext(GiftBoxSelectEvent event) {
                        super.onNext(event);
                        viewModel.selectGiftInfo = event.selectGiftInfo;
                        updateNumGiftView();
                        pagerAdapter.notifyDataSetChanged();
                        mViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                startCurrentAnimation();
                            }
                        });
                    }
                });
        // Count choices from RadioBoxSelectNumPop come back on a bus keyed by this class's name.
        // This subscription ends at ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(IMGiftBoxDialog.class.getName(), RadioBoxSelectNumEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(event -> onSelectNumEvent(event));
        mGiveGiftView.setOnClickListener(this);
        giftCountBg.setOnClickListener(this);


    }

    private void onSelectNumEvent(RadioBoxSelectNumEvent event) throws Exception {
        if (giftCountView != null) {
            giftCountView.setNum(event.getNum());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // giftAtomicReference is static, so it is reset here. Otherwise a later dialog instance
        // would see this one's selection in startCurrentAnimation.
        MultiGiftSecnCheckUtils.giftAtomicReference = null;
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        // Releases the gift-selection subscription registered under GIFT_EVENT_HOLDER_ID.
        V6RxBus.INSTANCE.clearObservableByHolderId(GIFT_EVENT_HOLDER_ID);
    }

    /**
     * Emits one Unit per click of the given view, passes it through the shared RxView transformer,
     * and disposes it with this fragment's lifecycle.
     */
    public void disposeClick(View mPayLayout, Consumer<? super Unit> action) {
        RxView.clicks(mPayLayout).compose(Rx2HelperUtils.INSTANCE.useRxViewTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(action);
    }


    private void onRechargeClick(Unit unit) throws Exception {
        recharge("主动点击");
    }


    @Override
    public void onShow(boolean fromErrorPage) {
        // Showing the dialog on return from the error page skips the refresh. Every other show
        // re-reads the balance.
        if (!fromErrorPage) {
            refreshCoin();
        }
    }

    public final void refreshCoin() {
        UserBean loginUserBean = UserInfoUtils.getLoginUserBean();
        // If parsing fails, coin6 keeps its previous value, and that value is still displayed.
        try {
            viewModel.coin6 = Long.parseLong(loginUserBean.getCoin6());
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateCoinCount(viewModel.coin6);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (view.getId() == R.id.null_boxgift) {
            hide();
        } else if (view.getId() == R.id.gift_send) {
            // Sending requires login. Without it the login screen opens and the dialog stays.
            if (!UserInfoUtils.isLogin()) {
                IntentUtils.gotoLogin();
                return;
            }
            // Stops here whenever the multi-send check reports true.
            if (MultiGiftSecnCheckUtils.checkIsMultiSend()) {
                return;
            }
            // The count is read before the selection check. A non-numeric count becomes "0".
            String giftNumber = String.valueOf(getGiftNumber());
            SelectGiftInfo selectGiftInfo = viewModel.selectGiftInfo;
            if (selectGiftInfo == null) {
                if (emptyGiftDialogUtils == null) {
                    emptyGiftDialogUtils = new DialogUtils(activity);
                }
                emptyGiftDialogUtils.createDiaglog(activity.getResources().getString(R.string.str_gift_empty)).show();
            } else {
                // Sends the count string and the selected gift id, then hides. Any error comes
                // back through errorData.
                viewModel.sendHeartBeatGift(targetId, giftNumber, selectGiftInfo.selectedGiftId);
                hide();
            }
        } else if (view.getId() == R.id.v_gift_count_bg) {
            int[] pos = new int[2];
            giftCountBg.getLocationOnScreen(pos);
            int screenWidth = DensityUtil.getScreenWidth();
            int widthDp = 120;
            // With END gravity the x offset is measured from the right edge, so a 120dp-wide
            // popup's left edge lines up with the view's left edge. For example, on a 1080px
            // screen at density 3 with the view at x=600: 1080 - 600 - 360 = 120.
            int offsetX = screenWidth - pos[0] - DensityUtil.dip2px(widthDp); //x坐标
            int offsetY;//y坐标
            RadioBoxSelectNumPop radioBoxSelectNumPop = new RadioBoxSelectNumPop(requireActivity(), viewModel.mNumDataList);
            // With BOTTOM gravity the y offset is measured up from the bottom. It is the view's
            // height plus 20dp, plus the navigation bar height when that bar is shown.
            offsetY = giftCountBg.getMeasuredHeight() + DensityUtil.dip2px(20);
            if (DensityUtil.isNavigationBarShown(requireActivity())) {
                offsetY = offsetY + DensityUtil.getNavigationBarHeight(requireActivity());
            }
            radioBoxSelectNumPop.showAtLocation(giftContent, Gravity.BOTTOM | Gravity.END, offsetX, offsetY);
            // The arrow points up while the popup is open. The dismiss listener turns it back
            // down.
            sendCountArrow.setBackgroundResource(R.drawable.gift_send_count_choose_arrow_up);
            radioBoxSelectNumPop.setOnDismissListener(() -> setArrowDown());
        }
    }

    private void setArrowDown() {
        sendCountArrow.setBackgroundResource(R.drawable.gift_send_count_choose_arrow_down);

    }


    public void updateNumGiftView() {
        // Only a selected gift with a non-empty send-count list replaces the options, and its
        // first entry becomes the shown count. Otherwise the previous list and count are kept.
        SelectGiftInfo selectGiftInfo = viewModel.selectGiftInfo;
        if (selectGiftInfo != null) {
            List<SendNum> sendNumList = selectGiftInfo.gift.getSendNumList();
            if (sendNumList != null && sendNumList.size() > 0) {
                viewModel.mNumDataList.clear();
                viewModel.mNumDataList.addAll(sendNumList);
                if (giftCountView != null) {
                    giftCountView.setNum(viewModel.mNumDataList.get(0).num);
                }
            }
        }

    }

    public long getGiftNumber() {
        if (giftCountView != null) {
            String giftNum = giftCountView.getGiftNum();
            if (!TextUtils.isEmpty(giftNum)) {
                // [0-9]* accepts only digits, so "10" gives 10 while "1,000" or "-1" give 0. Empty
                // text never reaches here because of the check above.
                String regex = "[0-9]*";
                if (giftNum.matches(regex)) {
                    return SafeNumberSwitchUtils.switchLongValue(giftNum);
                }
            }
        }
        return 0;
    }

    /**
     * 六币余额变化时，更新余额view
     */
    public final void updateCoinCount(long coinCount) {
        if (mPayLayout != null) {
            mPayLayout.setTextWithCoin(String.format("%1$s", df.format(coinCount)));
        }
    }

    private void onCoinUpdated(HttpContentBean httpContentBean) {
        if (httpContentBean == null) {
            return;
        }
        // Only a response with a non-empty flag and non-null content updates the balance. The cast
        // assumes that content is an IMCoinBean.
        String flag = httpContentBean.getFlag();
        if (!TextUtils.isEmpty(flag)) {
            IMCoinBean imCoinBean = (IMCoinBean) httpContentBean.getContent();
            if (imCoinBean != null) {
                updateCoinCount(imCoinBean.getCoin6());
            }
        }
    }

    public final void showGiftList(List<WrapGiftType> giftsTypeList) {
        // A null list or an unbound pager only shows a load-error toast, and the existing pages
        // stay.
        if (giftsTypeList == null || mViewPager == null) {
            ToastUtils.showToast(activity.getString(R.string.load_gift_error));
            return;
        }
        // 初始化动画管理工具
        animatorUtils = new GiftBoxAnimatorUtils();

        pagerAdapter = new IMGiftBoxPagerAdapter(activity, giftsTypeList, false);
        pagerAdapter.setAnimatorUtils(animatorUtils);
        // Must come before setAdapter, because RecyclerView throws IllegalStateException if stable
        // ids change after an adapter has registered observers.
        pagerAdapter.setHasStableIds(true);//稳定id
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(7);  // 设置预加载的页数为7
        ((RecyclerView) mViewPager.getChildAt(0)).setItemViewCacheSize(10);//加大view缓存数量
        mViewPager.setCurrentItem(0, false);
    }

    public void recharge(String source) {
        if (!UserInfoUtils.isLogin()) {
            IntentUtils.gotoLogin();
        } else {
            // The recharge service is resolved through ARouter. The source tells where the
            // recharge started: the balance error or a manual click.
            OpenRechargeService openRechargeService = ARouter.getInstance().navigation(OpenRechargeService.class);

            RechargeParams rechargeParams = new RechargeParams();
            openRechargeService
                    .createOpenRechargeHandle()
                    .needShowDialog(true)
                    .needRecoverInputMode(true)
                    .setRechargeParams(new RechargeParams("IM", source))
                    .commit()
                    .setRechargeType(0)
                    .setRechargeParams(rechargeParams)
                    .openRecharge(activity);
        }
        // Runs in both branches, so the gift box closes whether the login screen or the recharge
        // screen opens.
        hide();
    }

    /**
     * 启动当前礼物的动画
     */
    public final void startCurrentAnimation() {
        // A null reference means no gift is marked for animation, so any running animation is
        // stopped.
        if (MultiGiftSecnCheckUtils.giftAtomicReference == null) {
            if (animatorUtils != null) {
                animatorUtils.stopAnimation();
            }
            return;
        }
        if (mViewPager != null) {
            if (!(mViewPager.getChildAt(0) instanceof RecyclerView)) {
                return;
            }
            // Animates only when the visible page is the category that holds the selected gift.
            // The page's holder is looked up at the current position in the pager's internal
            // RecyclerView, and the animation runs on that page's inner gift list.
            if (mViewPager.getCurrentItem() == MultiGiftSecnCheckUtils.giftAtomicReference.typePos) {
                RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
                if (!(recyclerView.findViewHolderForAdapterPosition(mViewPager.getCurrentItem()) instanceof GiftBoxPageAdapter2.GiftViewHolder)) {
                    return;
                }
                GiftBoxPageAdapter2.GiftViewHolder giftViewHolder = (GiftBoxPageAdapter2.GiftViewHolder) recyclerView.findViewHolderForAdapterPosition(mViewPager.getCurrentItem());
                if (giftViewHolder == null || giftViewHolder.getMRecycleView() == null) {
                    return;
                }
                animatorUtils.startAnimation(giftViewHolder.getMRecycleView(), mViewPager.getCurrentItem());
            }
        }
    }


    public boolean isHideGift(Gift gift) {
        // A null gift counts as price 0. With the default threshold of 5000, a gift priced 5000
        // returns true and one priced 4999 returns false.
        long value = 0;
        if (gift != null) {
            value = gift.getPriceValue();
        }
        LogUtils.i(TAG, "gift value:" + value);
        return value >= priceThreshold;
    }

}
