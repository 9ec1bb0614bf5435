/*
 * Lists live rooms in a two-column grid under a title bar. Subclasses supply the title, a list key
 * and an optional type, which become the key and type query parameters of one index.php request.
 * onCreate builds the views and an adapter over the shared rooms list, then calls loadRooms.
 * loadRooms fetches off the main thread, delivers on it, refills that list in place and refreshes
 * both the grid and the empty notice. Tapping a card opens the anchor held in the card view's tag.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.hall.HotAnchorDelegate;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 大厅进入的房间列表页（标签、萌新、专题、电台、排行）：标题栏和两列主播卡片，
 * 列表按子类给出的分类从服务端（coop-mobile-getRoomList.php）取，点卡片进房间
 */
public abstract class BaseRoomListActivity extends BaseFragmentActivity {

    /**
     * The padapi parameter names the server script; key and type pick which room list it returns.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<WrapperRoom>>> getRoomList(@Query("padapi") String padapi,
                                                                   @Query("key") String key,
                                                                   @Query("type") String type);
    }

    /**
     * The adapter is built over this same list, so it is only cleared and refilled in place, never
     * replaced, and the adapter sees every change.
     */
    protected final List<WrapperRoom> rooms = new ArrayList<>();
    protected MultiItemTypeAdapter<WrapperRoom> adapter;
    private TextView emptyView;

    /**
     * 页面标题
     */
    protected abstract String pageTitle();

    /**
     * 列表的分类
     */
    protected abstract String listKey();

    /**
     * 分类的类型，可为 ""
     */
    protected String listType() {
        // Returns an empty string for categories with no type; subclasses override it when a type
        // applies.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                pageTitle(), v -> finish(), null);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MultiItemTypeAdapter<>(this, rooms);
        // View type 140 maps rooms to HotAnchorDelegate cards; the click handler casts the clicked
        // view's tag to LiveItemBean, so the delegate must store that bean as the tag.
        adapter.addItemViewDelegate(140, new HotAnchorDelegate(getLifecycle(), this,
                v -> IntentUtils.anchorJump((LiveItemBean) v.getTag(), this)));
        recyclerView.setAdapter(adapter);
        // Runs last because showRooms needs both adapter and emptyView to be assigned.
        loadRooms();
    }

    protected void loadRooms() {
        // The request runs on the io scheduler and results arrive on the main thread, so list
        // changes and adapter refreshes stay on the UI thread; bindLifecycle ends the subscription
        // at ON_DESTROY.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getRoomList("coop-mobile-getRoomList.php", listKey(), listType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(androidx.lifecycle.Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    // Clearing before the flag check means any flag other than "001", or a null
                    // content, leaves the list empty and the empty notice shown.
                    rooms.clear();
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        rooms.addAll(bean.getContent());
                    }
                    showRooms();
                }, throwable -> {
                    // On failure the list keeps whatever it held, so the notice appears only if
                    // nothing was loaded earlier.
                    LogUtils.e(getClass().getSimpleName(), "loadRooms : " + throwable);
                    showRooms();
                });
    }

    private void showRooms() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
