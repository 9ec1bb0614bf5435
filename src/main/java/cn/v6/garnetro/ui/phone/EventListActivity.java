/*
 * Shows current events as a vertical list of cards under a title bar, loaded by one request to
 * coop-mobile-getEventList.php. An anonymous SimpleItemTypeAdapter binds each EventBean's title
 * and banner image. It hands card clicks to BannerUtil, which decides whether to open an event
 * page or a room. The response refills the shared events list in place and sets the empty notice.
 * The request is disposed at ON_DESTROY.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 热门活动：正在进行的活动（coop-mobile-getEventList.php），点活动打开活动页或进房间
 */
public class EventListActivity extends BaseFragmentActivity {

    /**
     * The only parameter is padapi, which names the server script.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<EventBean>>> getEventList(@Query("padapi") String padapi);
    }

    /**
     * The adapter keeps this same list, so the response clears and refills it rather than
     * replacing it.
     */
    private final List<EventBean> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.hall_event_list), v -> finish(), null);
        TextView emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reuses the room-list layout's recycler with R.layout.hall_item_card as its
        // single row layout.
        SimpleItemTypeAdapter<EventBean> adapter = new SimpleItemTypeAdapter<EventBean>(this, R.layout.hall_item_card, events) {
            @Override
            protected void convert(ViewHolder holder, EventBean event, int position) {
                holder.setText(R.id.tv_card_title, event.getTitle());
                // The banner is set only when the event has an image URL.
                if (event.getBannerimg() != null) {
                    ((SimpleDraweeView) holder.getView(R.id.iv_card_pic)).setImageURI(event.getBannerimg());
                }
                // The listener is set again on every bind, so a recycled card always opens the
                // event it currently shows.
                holder.getConvertView().setOnClickListener(v -> BannerUtil.onbannerClick(EventListActivity.this, event));
            }
        };
        recyclerView.setAdapter(adapter);
        // The fetch runs on the io scheduler with results delivered on the main thread, so the
        // list and adapter are touched only on the UI thread.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getEventList("coop-mobile-getEventList.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(androidx.lifecycle.Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    // The list is cleared first, so a flag other than "001" or null content ends
                    // with an empty list and a visible notice.
                    events.clear();
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        events.addAll(bean.getContent());
                    }
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    LogUtils.e("EventListActivity", "getEventList : " + throwable);
                    // On failure only the notice is shown; the list and adapter are left as they
                    // were.
                    emptyView.setVisibility(View.VISIBLE);
                });
    }
}
