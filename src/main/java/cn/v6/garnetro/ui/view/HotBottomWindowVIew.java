/*
 * Floating banner at the bottom of a page that fetches one event from the server and lets a shared
 * pop manager decide when to show it. loadData registers this view with the manager and starts the
 * request, and a usable answer is handed to the manager. showBottomFloat is the callback that
 * loads the image, wires its click and makes the view visible. The view starts hidden, the close
 * button and onParentPause hide it, and release unregisters it and drops the fragment and
 * lifecycle owner.
 */
package cn.v6.garnetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.widget.FrameLayout;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 热门页底部的活动浮窗：服务端（coop-mobile-getHallBottomFloat.php）有活动时，等大厅的浮层顺序（PopEventMananger）
 * 轮到后显示活动图，点图打开活动，点关闭隐藏
 */
public class HotBottomWindowVIew extends FrameLayout implements PopEventMananger.BottomFloatView {

    /**
     * Retrofit service: the php name travels as the padapi query parameter of index.php.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<EventBean>> getBottomFloat(@Query("padapi") String padapi);
    }

    private LifecycleOwner owner;
    private Fragment fragment;

    public HotBottomWindowVIew(Context context) {
        this(context, null);
    }

    public HotBottomWindowVIew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_hot_bottom_window, this, true);
        // Starts hidden, so nothing shows until a valid event is displayed.
        setVisibility(GONE);
        findViewById(R.id.tv_bottom_window_close).setOnClickListener(v -> setVisibility(GONE));
    }

    public void loadData(Fragment fragment, LifecycleOwner owner) {
        this.fragment = fragment;
        this.owner = owner;
        // Registered before the request, so the manager already holds this view when the response
        // arrives.
        PopEventMananger.getInstance().setBottomFloatView(this);
        refreshData();
    }

    @Override
    public void refreshData() {
        // No owner means loadData has not run or release has cleared it, so no request is made.
        if (owner == null) {
            return;
        }
        // The subscription is tied to owner's lifecycle through bindLifecycle. Request errors are
        // only logged, and the current visibility is left as it was.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getBottomFloat("coop-mobile-getHallBottomFloat.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(bean -> {
                    // Content is used only when the flag equals "001"; any other flag counts as no
                    // event.
                    EventBean event = "001".equals(bean.getFlag()) ? bean.getContent() : null;
                    // A missing event or an empty banner image hides the view instead of showing
                    // an empty frame.
                    if (event == null || TextUtils.isEmpty(event.getBannerimg())) {
                        setVisibility(GONE);
                        return;
                    }
                    PopEventMananger.getInstance().setBottomBean(event);
                    PopEventMananger.getInstance().displayBottomFloat();
                }, throwable -> LogUtils.e("HotBottomWindowVIew", "refreshData : " + throwable));
    }

    @Override
    public void showBottomFloat(EventBean bean) {
        SimpleDraweeView image = findViewById(R.id.iv_bottom_window);
        image.setImageURI(bean.getBannerimg());
        image.setOnClickListener(v -> {
            // The fragment may be gone by the time of the click; a null activity is then passed on
            // to BannerUtil.
            Activity activity = fragment == null ? null : fragment.getActivity();
            BannerUtil.onbannerClick(activity, bean);
        });
        setVisibility(VISIBLE);
    }

    /**
     * 热门页不可见时收起浮窗，回来时 refreshData 再显示
     */
    public void onParentPause() {
        // Only hides the view; refreshData must be called to bring it back.
        setVisibility(GONE);
    }

    public void release() {
        PopEventMananger.getInstance().setBottomFloatView(null);
        owner = null;
        fragment = null;
    }
}
