/*
 * Shows one user's photo wall in a ListView. A single form POST to user-getPhotoWall.php sends the
 * target user id from the "rid" extra with the logged-in uid and encpass. The title is formatted
 * from the "alias" and "total" extras. UserListAdapter draws each photo from its "url" value with
 * a 1-based index, an empty subtitle and no action button. The request is disposed at ON_DESTROY.
 */
package cn.v6.garnetro.ui.phone;

import android.net.Uri;
import android.os.Bundle;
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
 * 相册: 用户(rid 为其用户 id)照片墙上的照片, 标题为其昵称(alias)和张数(total)
 */
public class MBlogPicActivity extends BaseFragmentActivity {

    /**
     * The response content maps keys to lists of string maps; only the "backPicAry" list is shown.
     */
    public interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<Map<String, List<Map<String, String>>>>> photos(@Query("padapi") String padapi,
                                                                                  @FieldMap Map<String, String> fields);
    }

    public UserListAdapter adapter;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.mblog_pic_title, getIntent().getStringExtra("alias"), getIntent().getStringExtra("total")),
                v -> finish(), null);
        emptyText = findViewById(R.id.tv_user_list_empty);
        emptyText.setText(R.string.mblog_pic_empty);
        // Each row shows position + 1, so the first photo is labelled "1".
        adapter = new UserListAdapter((position, item, row) -> {
            row.icon.setImageURI(Uri.parse(item.get("url")));
            row.title.setText(String.valueOf(position + 1));
            row.sub.setText("");
            row.action.setVisibility(View.GONE);
        });
        ((ListView) findViewById(R.id.lv_user_list)).setAdapter(adapter);
        // tuid is the user whose wall is shown; logiuid and encpass identify the viewer.
        Map<String, String> fields = new HashMap<>();
        fields.put("tuid", getIntent().getStringExtra("rid"));
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class)
                .photos("user-getPhotoWall.php", fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    // A flag other than "001", null content or a missing "backPicAry" key all pass
                    // null to setItems; the empty notice then follows adapter.isEmpty().
                    adapter.setItems("001".equals(bean.getFlag()) && bean.getContent() != null ? bean.getContent().get("backPicAry") : null);
                    emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> emptyText.setVisibility(View.VISIBLE));
    }
}
