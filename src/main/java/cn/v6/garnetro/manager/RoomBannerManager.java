/*
 * Fills two bottom-bar banner slots, positions 5 and 6, with the first event the server returns
 * for the current room, and hides a slot when there is none. registerEvent must be called first:
 * it stores the activity, observes room info from the shared RoomBusinessViewModel, and reloads
 * both slots on each LoginEvent for the holder. Room info sets ruid and calls loadAll, and each
 * setter also loads its own slot, so a request goes out whichever of the two arrives second.
 * onDestroy clears the login subscription and empties both slots.
 */
package cn.v6.garnetro.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.common.base.image.hf.HFImageView;
import com.common.bus.V6RxBus;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 房间底部栏的第五、第六个活动横幅位: 房间信息到了 (和登录后) 按房间取各位置的活动, 点开活动页; 没有活动时收起
 */
public class RoomBannerManager {

    private static final String TAG = "RoomBannerManager";
    /** 横幅位置 */
    public static final String POS_FIFTH = "5";
    public static final String POS_SIXTH = "6";

    /**
     * padapi goes out as a query parameter, while ruid and pos are sent as form fields in the POST
     * body.
     */
    interface RoomBannerApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<EventBean>>> getRoomBanner(@Query("padapi") String padapi,
                                                                  @FieldMap Map<String, String> fields);
    }

    /**
     * Holds only the login-event subscription; banner requests are not added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FragmentActivity activity;
    private V6RoomAdsBanner fifthBanner;
    private V6RoomAdsBanner sixthBanner;
    /**
     * Room id of the last room info handled; it stays empty until room info arrives, and load does
     * nothing while it is empty.
     */
    private String ruid;

    public void registerEvent(String holderId, LifecycleOwner owner, FragmentActivity activity) {
        this.activity = activity;
        // The ViewModel is scoped to the activity, so every fragment of the room sees the same
        // room info; observing through owner stops delivery once that owner is destroyed.
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().observe(owner, this::onRoomInfo);
        disposables.add(V6RxBus.INSTANCE.toObservable(holderId, LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadAll()));
    }

    private void onRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // Repeated room info for the same id is ignored, so only a change of room reloads: ids
        // 123, 123, 456 cause two loads, not three.
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null
                || TextUtils.equals(ruid, wrapRoomInfo.getRoominfoBean().getId())) {
            return;
        }
        ruid = wrapRoomInfo.getRoominfoBean().getId();
        loadAll();
    }

    public void setFifthBanner(V6RoomAdsBanner banner) {
        fifthBanner = banner;
        // If room info has not come yet, ruid is empty and this load returns early; the later
        // onRoomInfo call loads the slot instead.
        load(banner, POS_FIFTH);
    }

    public void setSixthBanner(V6RoomAdsBanner banner) {
        sixthBanner = banner;
        load(banner, POS_SIXTH);
    }

    private void loadAll() {
        load(fifthBanner, POS_FIFTH);
        load(sixthBanner, POS_SIXTH);
    }

    private void load(V6RoomAdsBanner banner, String pos) {
        // A slot that is not set yet, or a missing room id, leaves nothing to load.
        if (banner == null || TextUtils.isEmpty(ruid)) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("ruid", ruid);
        fields.put("pos", pos);
        // A new service proxy is built for each request; the scheduler helper delivers results on
        // the main thread, which show needs because it changes views.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(RoomBannerApi.class)
                .getRoomBanner("room-getBottomBanner.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<List<EventBean>>() {
                    @Override
                    public void onSucceed(List<EventBean> events) {
                        show(banner, events);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // A network error only logs and leaves the slot as it was.
                        LogUtils.e(TAG, "banner " + pos + ": " + throwable);
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                        // An error reported by the server is treated like an empty list, so the
                        // slot is hidden.
                        show(banner, null);
                    }
                }));
    }

    /** 只放这个位置的第一个活动 */
    private void show(V6RoomAdsBanner banner, List<EventBean> events) {
        // Old views are cleared first so a reload never stacks a second image over the first.
        banner.removeAllViews();
        // activity is null after onDestroy, so a late response hides the slot instead of binding a
        // click that needs the activity.
        if (events == null || events.isEmpty() || activity == null) {
            banner.setVisibility(View.GONE);
            return;
        }
        EventBean event = events.get(0);
        HFImageView imageView = new HFImageView(banner.getContext());
        imageView.setImageURI(event.getBannerimg());
        imageView.setContentDescription(event.getTitle());
        // With no URL the image still shows but does nothing when tapped.
        if (!TextUtils.isEmpty(event.getUrl())) {
            imageView.setOnClickListener(v -> IntentUtils.gotoEvent(activity, event.getUrl(), TAG));
        }
        banner.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        banner.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        // clear disposes the login subscription but leaves the container usable, unlike dispose.
        disposables.clear();
        if (fifthBanner != null) {
            fifthBanner.removeAllViews();
        }
        if (sixthBanner != null) {
            sixthBanner.removeAllViews();
        }
        activity = null;
    }
}
