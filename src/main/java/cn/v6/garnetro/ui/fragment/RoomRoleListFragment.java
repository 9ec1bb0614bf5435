/*
 * Loads one kind of role list for the logged-in host's room and shows it in a list view.
 * Subclasses pick the kind through roleType and, when rows may be removed, the server action
 * through revokePadapi. The list is requested once, when the content view is created. The activity
 * switches edit mode through refreshEditState, which only redraws the rows. A tap on a row's
 * remove button sends a revoke; on success the row is dropped locally, the empty view is updated,
 * and an event is sent once no rows remain.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.RoomManagerEvent;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * 角色管理页的一类名单 (RoomManagerActivity 的四页): 向服务器要登录主播自己房间的这类名单
 * (room-getRoleList.php, type), 编辑状态下每行可以移除 (revokePadapi 不为空的名单)
 */
public abstract class RoomRoleListFragment extends BaseFragment {

    /**
     * Both calls post to the same index.php and choose the server action with the padapi query
     * value.
     */
    interface RoleApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<UserBean>>> list(@Query("padapi") String padapi, @Field("type") String type,
                                                         @Field("encpass") String encpass);

        /**
         * tuid is the user being removed and rid is the logged-in user's room, as passed in
         * revoke.
         */
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> revoke(@Query("padapi") String padapi, @Field("tuid") String tuid,
                                                   @Field("rid") String rid, @Field("encpass") String encpass);
    }

    private RoleAdapter adapter;
    private TextView emptyView;
    /**
     * 编辑状态: 每行显示移除
     */
    boolean editMode;

    /**
     * 名单的类型: admin 房间管理, manager 房间总管, love 爱心管理, mine 我管理的
     */
    abstract String roleType();

    /**
     * 移除一人的接口, 不能移除的名单为 null
     */
    String revokePadapi() {
        return null;
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_role_list, container, false);
        emptyView = view.findViewById(R.id.tv_empty);
        adapter = new RoleAdapter();
        ((ListView) view.findViewById(R.id.lv_role)).setAdapter(adapter);
        // Requested only after the adapter exists, since the success callback writes into it.
        loadList();
        return view;
    }

    /**
     * 编辑/取消 (RoomManagerActivity)
     */
    public void refreshEditState(boolean editMode) {
        // Must be called after the content view is created, because the adapter is built there.
        // Only the flag changes, and the rows redraw to show or hide their remove buttons.
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
    }

    private RoleApi api() {
        // Builds a new service instance on the mobile base URL for each request.
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(RoleApi.class);
    }

    private void loadList() {
        // The server list replaces the adapter data and the empty view follows. The subscription
        // is tied to ON_DESTROY through bindLifecycle.
        api().list("room-getRoleList.php", roleType(), Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    adapter.setData(bean.getContent());
                    showEmpty();
                }, throwable -> HandleErrorUtils.showSystemErrorByRetrofit(throwable, getActivity(), getClass().getSimpleName()));
    }

    private void revoke(UserBean user) {
        api().revoke(revokePadapi(), user.getId(), UserInfoUtils.getLoginRid(), Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    ToastUtils.showToast(bean.getContent());
                    // Removes this exact UserBean from the adapter's list, so the row disappears
                    // without reloading the list.
                    adapter.getData().remove(user);
                    adapter.notifyDataSetChanged();
                    showEmpty();
                    // 名单空了就退出编辑状态
                    if (adapter.getCount() == 0) {
                        EventManager.getDefault().nodifyObservers(new RoomManagerEvent(), "FLAG_CANCLE_EDIT_STATE");
                    }
                }, throwable -> HandleErrorUtils.showSystemErrorByRetrofit(throwable, getActivity(), getClass().getSimpleName()));
    }

    private void showEmpty() {
        // Visible whenever the adapter holds no rows, whether after a load or after a removal.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * An inner class, so each row can read editMode and revokePadapi and call revoke on the
     * fragment.
     */
    private final class RoleAdapter extends SimpleBaseAdapter<UserBean> {

        RoleAdapter() {
            super(getContext());
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.item_room_role;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewHolder holder) {
            UserBean user = getItem(position);
            ((TextView) holder.getView(R.id.tv_alias)).setText(user.getAlias());
            ((TextView) holder.getView(R.id.tv_rid)).setText(getString(R.string.room_role_rid, user.getRid()));
            View removeView = holder.getView(R.id.tv_remove);
            // Both conditions are needed: edit mode alone shows no remove button on a list whose
            // revokePadapi is null.
            removeView.setVisibility(editMode && revokePadapi() != null ? View.VISIBLE : View.GONE);
            // Rebound on every bind because row views are reused, so the listener always points at
            // the current row's user.
            removeView.setOnClickListener(v -> revoke(user));
            return convertView;
        }
    }
}
