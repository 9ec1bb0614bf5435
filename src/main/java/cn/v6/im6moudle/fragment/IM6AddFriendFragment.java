/*
 * Lets the user look up other users by room id and send friend requests. onCreateView runs
 * initData and then initView, so the request object and the result list exist before the list
 * adapter is built over that list. Pressing the keyboard's search action calls searchByRoomId. Its
 * success callback refills the result list, notifies the adapter and switches between the list and
 * the empty message. convert then renders each user and wires its status button to
 * UserRelationshipManager.addNewFriend. The keyboard is hidden after each response and whenever
 * the fragment stops being visible to the user.
 */
package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.request.GetUserInfoForImRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IM6AddFriendFragment extends BaseFragment {

    public EditText searchEditText;
    public RecyclerView resultList;
    public TextView emptyView;

    public SimpleItemTypeAdapter<UserBean> resultAdapter;
    public GetUserInfoForImRequest userInfoRequest;
    /**
     * Backing list handed to resultAdapter when it is built; searchByRoomId clears and refills
     * this same object instead of assigning a new list, then notifies the adapter that was built
     * over it.
     */
    public List<UserBean> searchResults;

    /**
     * Returns true for every action, so each editor action is reported as handled; only
     * IME_ACTION_SEARCH starts a lookup, and other actions are consumed with no effect.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        LogUtils.e("etSearch", "etSearch==actionId==" + actionId);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchByRoomId();
        }
        return true;
    }

    public final void hideKeyboard() {
        // getActivity() is dereferenced without a check, so this must only run while the fragment
        // is attached; setUserVisibleHint guards for that before calling.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * showEmptyView and hideEmptyView always toggle the list and the empty message together, so
     * exactly one of the two is visible after either call.
     */
    public final void showEmptyView() {
        resultList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void hideEmptyView() {
        resultList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public final void setupResultList() {
        resultAdapter = new SimpleItemTypeAdapter<UserBean>(getActivity(), R.layout.item_im_search_result, searchResults) {
            @Override
            public void convert(ViewHolder holder, UserBean searchResult, int position) {
                if (searchResult == null) return;
                SimpleDraweeView ivAvatar = (V6ImageView) holder.getView(R.id.sdv_avatar);
                if (searchResult.getPicuser() != null) {
                    ivAvatar.setImageURI(Uri.parse(searchResult.getPicuser()));
                }
                holder.setText(R.id.tv_alias, searchResult.getAlias());
                holder.setText(R.id.tv_rid, getString(R.string.im_search_room_id, searchResult.getRid()));
                // Wealth rank arrives as a string and must parse as a decimal integer; for example
                // "5" becomes 5, which is then mapped to its star-level drawable id.
                int resId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(searchResult.getWealthrank()));
                ImageView ivWealthRank = (ImageView) holder.getView(R.id.iv_wealth_rank);
                ivWealthRank.setImageResource(resId);
                // Only the exact string "1" marks an existing friend and gives the confirmed label
                // on the grey background; null, "0" or any other value gives the add-friend label
                // on the pink background.
                boolean isFriend = "1".equals(searchResult.getIsFriend());
                View tvStatus = holder.getView(R.id.tv_status);
                tvStatus.setClickable(isFriend);
                String status = getActivity().getString(isFriend ? R.string.search_friend_ok : R.string.search_add_friend);
                tvStatus.setBackgroundResource(isFriend ? R.drawable.shape_d2d2d2__15dp : R.drawable.shape_ffff4d78__15dp);
                holder.setText(R.id.tv_status, status);
                // The listener captures isFriend and searchResult from this bind; a friend row
                // returns before any request, and any other row asks UserRelationshipManager to
                // add the user by uid.
                tvStatus.setOnClickListener(view -> {
                    Tracker.onClick(view);
                    if (isFriend) {
                        return;
                    }
                    UserRelationshipManager.getInstance().addNewFriend(getActivity(), searchResult.getUid());
                });
            }
        };
        resultList.setAdapter(resultAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public final void initData() {
        userInfoRequest = new GetUserInfoForImRequest();
        searchResults = new ArrayList<>();
    }

    public final void initView(View rootView) {
        searchEditText = rootView.findViewById(R.id.et_search);
        resultList = rootView.findViewById(R.id.rv_result);
        emptyView = rootView.findViewById(R.id.tv_empty);
        searchEditText.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));
        setupResultList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.activity_imsearch, null);
        // initData must come first: initView builds the adapter over searchResults, which would
        // otherwise still be null.
        initData();
        initView(rootView);
        return rootView;
    }

    public final void searchByRoomId() {
        if (userInfoRequest == null) {
            return;
        }
        if (searchEditText == null) {
            return;
        }
        // Input is trimmed before the check, so whitespace alone counts as empty and shows a toast
        // asking for a room number instead of sending a request; the same trimmed text is what
        // gets sent.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            ToastUtils.showToast("请输入房间号");
            return;
        }
        userInfoRequest.getUserInfoByRid(searchEditText.getText().toString().trim(),
                new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<UserBean>>() {
                    @Override
                    public void onSucceed(List<UserBean> value) {
                        // Clearing first means a null or empty response leaves the list empty and
                        // shows the empty message, rather than keeping the results of the previous
                        // search.
                        searchResults.clear();
                        if (value != null && value.size() > 0) {
                            searchResults.addAll(value);
                        }
                        resultAdapter.notifyDataSetChanged();
                        if (searchResults.isEmpty()) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        hideKeyboard();
                    }

                    @Override
                    public Activity getShowActivity() {
                        return getActivity();
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        // On a server error or a request failure the result list is made visible
                        // again, and it still holds the previous results because searchResults is
                        // not cleared in these callbacks.
                        hideKeyboard();
                        hideEmptyView();
                    }

                    @Override
                    public void error(Throwable e) {
                        hideKeyboard();
                        hideEmptyView();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getActivity() is checked because hideKeyboard dereferences it, and the visibility hint
        // can change while the fragment is detached.
        if (!isVisibleToUser && getActivity() != null) {
            hideKeyboard();
        }
    }
}
