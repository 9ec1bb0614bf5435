/*
 * Shows a list of recommended groups under a header with create-group, create-fans-group and
 * convert-fans-group entries. newInstance stores a type and a group id as arguments, and onCreate
 * reads them back. setData passes them to IMRecommendGroupViewModel, whose LiveData delivers
 * results to updateRecommendList, which replaces contactBeans and refreshes the list. Creating a
 * group first asks the server through checkCanCreateGroup whether it is allowed, while the other
 * two header entries navigate by ARouter path. A bus subscription to fans-group-created events
 * opens once the activity is created and is tied to the fragment's lifecycle.
 */
package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.IMGroupIsCanCreateGroupBean;
import cn.v6.im6moudle.bean.IMRecommendGroupResult;
import cn.v6.im6moudle.bean.RecommendGroupBean;
import cn.v6.im6moudle.delegate.RecommendGroupDelegate;
import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.request.IMGroupIsCanCreateGroupRequest;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMRecommendGroupViewModel;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class IM6AddGroupFragment extends AddGroupBaseFragment<RecommendGroupBean> implements View.OnClickListener {

    public IMRecommendGroupViewModel viewModel;
    /**
     * Raw argument values; a non-empty groupType selects the banner statistic event name in
     * itemClick.
     */
    public String groupType;
    public String groupId;

    public static IM6AddGroupFragment newInstance(String type, String gid) {
        IM6AddGroupFragment fragment = new IM6AddGroupFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or otherwise be given an arguments bundle.
        groupType = getArguments().getString("type");
        groupId = getArguments().getString("gid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before super.onCreateView because setData dereferences viewModel; observing with
        // the view lifecycle owner stops updates once the fragment's view is destroyed.
        viewModel = new ViewModelProvider(this).get(IMRecommendGroupViewModel.class);
        viewModel.liveData.observe(getViewLifecycleOwner(), this::updateRecommendList);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (view.getId() == R.id.v_create_group) {
            // selectType "0" with option 1 opens the contact picker when creation is allowed and
            // shows the server's message when it is refused.
            checkCanCreateGroup(getActivity(), "0", 1);
        } else if (view.getId() == R.id.v_create_fans_group) {
            ARouter.getInstance().build("/im6/im_direct_create_fans_group_activity")
                    .navigation(getActivity());
        } else if (view.getId() == R.id.v_convert_fans_group) {
            ARouter.getInstance().build("/im6/im_my_group_list_activity").navigation(getActivity());
        }
    }

    private void updateRecommendList(IMRecommendGroupResult.ContentBean result) {
        // A null result or a null list leaves the current items untouched instead of clearing
        // them.
        if (result == null || result.getList() == null) {
            return;
        }
        contactBeans.clear();
        contactBeans.addAll(result.getList());
        // refreshData runs only once the adapter exists; results that arrive earlier still land in
        // contactBeans, which getAdapter hands to the adapter it builds.
        if (adapter != null) {
            refreshData();
        }
    }

    /**
     * Asks the server whether the user may create a group; with option 1 the contact
     * selection page is opened when allowed.
     */
    public final void checkCanCreateGroup(Activity activity, String selectType, int option) {
        new IMGroupIsCanCreateGroupRequest().isCanCreateGroup(new ObserverCancelableImpl<>(new RetrofitCallBack<IMGroupIsCanCreateGroupBean>() {
            @Override
            public void onSucceed(IMGroupIsCanCreateGroupBean bean) {
                if (bean == null) {
                    return;
                }
                // Only "1" allows creation, and only option 1 then opens the contact-selection
                // page with select type 1, so option 0 performs the check without navigating.
                if ("1".equals(bean.getIsCanCreate())) {
                    if (option == 1) {
                        ARouter.getInstance().build("/im6/im_6_group_contact_activity")
                                .withInt("key_group_select_contact_type", 1).navigation(activity);
                    }
                } else if ("0".equals(bean.getIsCanCreate()) && !selectType.equals("1")) {
                    // A refusal ("0") shows the server's errmsg unless selectType is "1"; any
                    // other value of isCanCreate falls through with no effect.
                    ToastUtils.showToast(bean.getErrmsg());
                }
            }

            // Request failures show a message unless selectType is "1".
            @Override
            public void error(Throwable e) {
                if (!"1".equals(selectType)) {
                    ToastUtils.showToast("网络异常，请稍后重试");
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Server error text is shown only when it is non-empty and selectType is not "1",
                // matching the silent mode that setHeader uses.
                if (!"1".equals(selectType) && !TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }
        }), selectType);
    }

    @Override
    public MultiItemTypeAdapter<RecommendGroupBean> getAdapter() {
        // Calling setData here means building the adapter also starts the recommendation request;
        // its result arrives later through the LiveData observer registered in onCreateView.
        setData();
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getActivity(), contactBeans);
        RecommendGroupDelegate contactDelegate = new RecommendGroupDelegate(getActivity(), itemLayoutListener);
        adapter.addItemViewDelegate(contactDelegate);
        return adapter;
    }

    @Override
    public void setHeader(MultiItemTypeAdapter<RecommendGroupBean> adapter, ViewGroup parent) {
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_add_group_header, parent, false);
        headerView.findViewById(R.id.v_create_group).setOnClickListener(IM6AddGroupFragment.this);
        headerView.findViewById(R.id.v_create_fans_group).setOnClickListener(IM6AddGroupFragment.this);
        headerView.findViewById(R.id.v_convert_fans_group).setOnClickListener(IM6AddGroupFragment.this);
        adapter.addHeaderView(headerView);
        // Called with selectType "1" and option 0, so none of the callbacks navigate or show a
        // toast.
        checkCanCreateGroup(getActivity(), "1", 0);
    }

    @Override
    public void itemClick(int position) {
        // position indexes contactBeans directly to pass that group's gid and alias to the detail
        // page.
        IM6IntentUtils.startGroupDetailPage(getActivity(), contactBeans.get(position).getGid(), contactBeans.get(position).getAlias());
        StatiscProxy.setIMBannerClickEvent(!TextUtils.isEmpty(groupType) ?
                "imRecBannerApplyClick" : "imRecGroupApplyClick");
    }

    @Override
    public void setData() {
        viewModel.getRecommendGroupList(groupType, groupId);
    }

    public final void subscribeFansGroupEvent() {
        // Events are filtered by getHolderId(), and bindLifecycle disposes the subscription along
        // with the fragment's lifecycle.
        V6RxBus.INSTANCE.toObservable(getHolderId(), IM6CreateFansGroupSuccessEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(event -> {
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subscribeFansGroupEvent();
    }
}
