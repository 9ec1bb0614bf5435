/*
 * Lists gifts the logged-in user received. onCreate sets the title, the empty text and the row
 * binder, then posts the login uid and encpass. On success the adapter gets the content, and the
 * empty text follows adapter.isEmpty(). On failure the empty text is shown.
 */
package cn.v6.garnetro.ui.phone;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 收到的礼物: 在直播间送给登录用户的礼物(user-getReceiveGifts.php), 新的在前
 */
public class ReceiveGiftsActivity extends BaseFragmentActivity {

    /**
     * padapi goes in the URL query, while the login fields go in the form body.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<Map<String, String>>>> list(@Query("padapi") String padapi,
                                                                   @FieldMap Map<String, String> fields);
    }

    public UserListAdapter adapter;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.receive_gifts_title), v -> finish(), null);
        emptyText = findViewById(R.id.tv_user_list_empty);
        emptyText.setText(R.string.receive_gifts_empty);
        adapter = new UserListAdapter((position, item, row) -> {
            // setImageURI is called only when "picuser" is non-empty.
            if (!TextUtils.isEmpty(item.get("picuser"))) {
                row.icon.setImageURI(Uri.parse(item.get("picuser")));
            }
            row.title.setText(item.get("alias"));
            // The subtitle is the "coin" value placed into receive_gifts_coin. The action view is
            // hidden on every row.
            row.sub.setText(getString(R.string.receive_gifts_coin, item.get("coin")));
            row.action.setVisibility(View.GONE);
        });
        ((ListView) findViewById(R.id.lv_user_list)).setAdapter(adapter);
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class)
                .list("user-getReceiveGifts.php", fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    // A flag other than "001" passes null to setItems instead of the content.
                    adapter.setItems("001".equals(bean.getFlag()) ? bean.getContent() : null);
                    emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> emptyText.setVisibility(View.VISIBLE));
    }
}
