/*
 * Lists posts as lines of the form "alias：msg". onCreate sets up the title bar and an ArrayAdapter
 * over the shared lines list, then calls loadMessages. That method posts a form request on an IO
 * thread, handles the reply on the main thread, and stops with the activity's destroy. Success and
 * failure both end in showMessages, which refreshes the list and toggles the empty text.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 动态：一个用户（tuid）发的动态，或 all 为 true 时所有关注的人的动态（message-message_list.php），标题为 nickname
 */
public class PersonMsgActivity extends BaseFragmentActivity {

    /**
     * This is a single form-encoded POST to index.php. The server endpoint is picked by the
     * "padapi" entry in the field map.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<Map<String, String>>>> list(@FieldMap Map<String, String> params);
    }

    /**
     * The adapter reads this list directly, so loadMessages rewrites it in place instead of
     * replacing it.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_msg);
        // The title comes from the "nickname" extra. The back click is reported to Tracker before
        // the page finishes.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getIntent().getStringExtra("nickname"), v -> {
                    Tracker.onClick(v);
                    finish();
                }, null);
        emptyView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_person_msg);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "message-message_list.php");
        params.put("tuid", getIntent().getStringExtra("tuid"));
        // The boolean extra is sent as "1" or "0". A missing extra sends "0".
        params.put("all", getIntent().getBooleanExtra("all", false) ? "1" : "0");
        // The login uid and encpass tell the server who is asking.
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class)
                .list(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    // The list is cleared first so each reply replaces the earlier rows. A flag
                    // other than "001", or null content, leaves the list empty, and the empty text
                    // then shows.
                    lines.clear();
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        for (Map<String, String> message : bean.getContent()) {
                            // A message without "alias" or "msg" prints "null" in that place,
                            // because string concatenation turns a null value into that text.
                            lines.add(message.get("alias") + "：" + message.get("msg"));
                        }
                    }
                    showMessages();
                }, throwable -> {
                    // On failure the old rows stay. showMessages still runs so the empty view
                    // matches whatever the list holds.
                    LogUtils.e("PersonMsgActivity", "loadMessages : " + throwable);
                    showMessages();
                });
    }

    /**
     * Call this on the main thread after lines changes. The empty text is visible exactly when the
     * list has no rows.
     */
    private void showMessages() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
