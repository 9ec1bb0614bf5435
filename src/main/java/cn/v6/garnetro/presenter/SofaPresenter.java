/*
 * Keeps the room's sofa seats as a map from seat number to occupant and mirrors it into a
 * SofaDialog on every change. Room info replaces the whole map and socket messages replace one
 * seat. Opening the dialog re-fetches the room's list when ruid is set. Clicking an occupied seat
 * closes the dialog and opens that user's card through the room business.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.bean.SofaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.v6.garnetro.dialog.SofaDialog;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.viewmodel.SofaViewModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 房间的沙发: 座位号到座位上的人, 由房间信息 (setSofaMap) 和 socket 的沙发消息 (updateSofa) 更新.
 * 打开沙发弹窗时先向服务器取这个主播房间当前的沙发, 点座位上的人打开他的资料卡
 */
public class SofaPresenter {

    private final Activity activity;
    private final RoomFragmentBusinessable roomBusiness;
    /**
     * A TreeMap sorts seats by key as strings, so "10" comes before "2"; the dialog gets them in
     * that order.
     */
    private final Map<String, SofaBean> sofaMap = new TreeMap<>();
    /**
     * The room owner uid; while it is empty, showDialog skips the server fetch and shows only
     * local data.
     */
    private String ruid;
    private LifecycleOwner lifecycleOwner;
    private SofaDialog sofaDialog;
    private String selectedSite;

    public SofaPresenter(Activity activity, RoomFragmentBusinessable roomBusiness) {
        this.activity = activity;
        this.roomBusiness = roomBusiness;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public void setSofaMap(Map<String, SofaBean> sofa) {
        // Clearing before the copy removes seats missing from the new map; null leaves the map
        // empty.
        sofaMap.clear();
        if (sofa != null) {
            sofaMap.putAll(sofa);
        }
        refreshDialog();
    }

    /**
     * socket 下发的一个座位的变化
     */
    public void updateSofa(SofaBean sofaBean) {
        if (sofaBean == null || TextUtils.isEmpty(sofaBean.getSite())) {
            return;
        }
        sofaMap.put(sofaBean.getSite(), sofaBean);
        refreshDialog();
    }

    public void clearSofaData() {
        sofaMap.clear();
        refreshDialog();
    }

    /**
     * 打开沙发弹窗, site 为要看的座位号, 0 为不指定
     */
    public void showDialog(int site) {
        // Stored before the finishing check, so later refreshes use this seat even if the dialog
        // does not open; showDialog(0) stores "0".
        selectedSite = String.valueOf(site);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sofaDialog == null) {
            // Created once and reused until onDestroy destroys and drops it.
            sofaDialog = new SofaDialog(activity, lifecycleOwner, this::onSeatClick);
        }
        // Pushes local seats first, so the dialog has content while the server list loads.
        refreshDialog();
        sofaDialog.show();
        if (!TextUtils.isEmpty(ruid)) {
            loadSofaList();
        }
    }

    private void loadSofaList() {
        Map<String, String> params = new HashMap<>();
        params.put("ruid", ruid);
        params.put("encpass", Provider.readEncpass());
        Observable<HttpContentBean<Map<String, SofaBean>>> request = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(SofaViewModel.SofaApi.class)
                .getSofaList("room-getSofaList.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Tied to lifecycleOwner; the success content replaces the whole map through setSofaMap,
        // which also refreshes the dialog.
        request.as(RxLifecycleUtilsKt.<HttpContentBean<Map<String, SofaBean>>>bindLifecycle(lifecycleOwner))
                .subscribe(new CommonObserverV3<Map<String, SofaBean>>() {
                    @Override
                    public void onSucceed(Map<String, SofaBean> content) {
                        setSofaMap(content);
                    }
                });
    }

    private void refreshDialog() {
        if (sofaDialog != null) {
            // Copies the values, so the dialog gets a list in key order that later map changes do
            // not touch.
            List<SofaBean> seats = new ArrayList<>(sofaMap.values());
            sofaDialog.setSofaList(seats, selectedSite);
        }
    }

    /**
     * 座位上有人时打开他的资料卡
     */
    private void onSeatClick(SofaBean sofaBean) {
        // An empty seat does nothing and the dialog stays open.
        if (TextUtils.isEmpty(sofaBean.getUid())) {
            return;
        }
        sofaDialog.dismiss();
        roomBusiness.getUserInfoDialog().show(sofaBean.getUid());
    }

    public void onDestroy() {
        if (sofaDialog != null) {
            if (sofaDialog.isShowing()) {
                sofaDialog.dismiss();
            }
            sofaDialog.onDestroy();
            sofaDialog = null;
        }
    }
}
