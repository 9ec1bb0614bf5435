/*
 * Shows the pictures the server returns for the "type" extra and returns the address of the tapped
 * one. The type also picks the page title. The adapter is filled once the request succeeds.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import java.util.List;
import java.util.Map;

/**
 * 从个人照片集(type 1)或直播海报(type 2)选一张图, 地址作为 "content" 交回
 */
public class PersonalChoosePicActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // A missing extra means 1. Any value other than 2 gets the gallery title but is still sent
        // to the server unchanged.
        int type = getIntent().getIntExtra("type", 1);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(type == 2 ? R.string.choose_pic_poster : R.string.choose_pic_info_gallery), v -> finish(), null);
        // Each row shows the picture from "url" and the text from "name". The subtitle is set to
        // an empty string.
        UserListAdapter adapter = new UserListAdapter((position, item, row) -> {
            row.icon.setImageURI(Uri.parse(item.get("url")));
            row.title.setText(item.get("name"));
            row.sub.setText("");
        });
        ListView listView = findViewById(R.id.lv_user_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The caller reads the picked address from the "content" extra of a RESULT_OK result,
            // then this page closes.
            setResult(RESULT_OK, new Intent().putExtra("content", adapter.getItem(position).get("url")));
            finish();
        });
        TextView emptyText = findViewById(R.id.tv_user_list_empty);
        UserCenterRequest.send(UserCenterRequest.api().list("user-getPersonalPics.php", UserCenterRequest.params("type", String.valueOf(type))),
                new UserCenterRequest.Result<List<Map<String, String>>>() {
                    @Override
                    public void onSucceed(List<Map<String, String>> pics) {
                        adapter.setItems(pics);
                        // The empty text changes only on success, because the Result here
                        // implements only onSucceed.
                        emptyText.setText(R.string.choose_pic_empty);
                        emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
