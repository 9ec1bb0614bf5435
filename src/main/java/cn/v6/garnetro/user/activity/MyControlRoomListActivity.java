/*
 * Lists the rooms where the logged-in user is a room manager and enters a room on tap. onCreate
 * sets the title bar, then builds a UserListAdapter whose binder fills each row from a string map
 * (picuser, alias, live, rid). It then requests user-getControlRooms.php and hands the returned
 * list to the adapter. The adapter is the shared state: the click listener reads rows back from it
 * by position, so taps only reach entries that have already loaded.
 */
package cn.v6.garnetro.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.Map;

/**
 * 我管理的房间: 我是房管的直播间, 点击进房
 */
@Route(path = "/user6/my_contron_room_list")
public class MyControlRoomListActivity extends BaseFragmentActivity {
    public UserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.control_room_title), v -> finish(), null);
        adapter = new UserListAdapter((position, item, row) -> {
            // The icon is set only when picuser is non-empty, so Uri.parse never gets an empty or
            // missing value.
            if (!TextUtils.isEmpty(item.get("picuser"))) {
                row.icon.setImageURI(Uri.parse(item.get("picuser")));
            }
            row.title.setText(item.get("alias"));
            // A live value of "1" picks the live text; any other value, or a missing key, picks
            // the resting text. The rid is formatted into either string.
            row.sub.setText(getString("1".equals(item.get("live")) ? R.string.control_room_live : R.string.control_room_rest, item.get("rid")));
            // Rows on this screen have no action button, so the shared row layout's action view is
            // hidden.
            row.action.setVisibility(View.GONE);
        });
        ListView listView = findViewById(R.id.lv_user_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, String> room = adapter.getItem(position);
            // The room bean is built from the tapped row's uid and rid.
            IntentUtils.gotoRoomForOutsideRoom(this, IntentUtils.generateSimpleRoomBean(room.get("uid"), room.get("rid")));
        });
        TextView emptyText = findViewById(R.id.tv_user_list_empty);
        UserCenterRequest.send(UserCenterRequest.api().list("user-getControlRooms.php", UserCenterRequest.params()),
                new UserCenterRequest.Result<List<Map<String, String>>>() {
                    @Override
                    public void onSucceed(List<Map<String, String>> rooms) {
                        adapter.setItems(rooms);
                        // The empty text is set only after the response arrives, and it is shown
                        // only when the list came back empty or null, since setItems treats null
                        // as empty.
                        emptyText.setText(R.string.control_room_empty);
                        emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
