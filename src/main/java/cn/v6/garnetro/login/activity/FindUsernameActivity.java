/*
 * Shows the usernames found during account recovery as a two-column grid and lets the user pick
 * one. onCreate inflates the layout, and initView binds the grid and title bar. loadUsernames then
 * reads a JSON array from the launching intent, parses it with Gson into UserNameBean items and
 * hands them to UsernameAdapter. Tapping a name posts a FindUsernameEvent carrying its text
 * through EventManager and closes the activity. A missing intent or a non-array extra closes the
 * screen immediately.
 */
package cn.v6.garnetro.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.UserNameBean;
import cn.v6.garnetro.login.event.FindUsernameEvent;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.bytedance.applog.tracker.Tracker;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class FindUsernameActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key holding the JSON array of usernames; the sending screen must use the same
     * string.
     */
    public static final String KEY = "usernamesJsonStr";
    private GridView usernameListView;

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.titlebar_left_frame) {
            finish();
        }
    }

    private void loadUsernames() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String usernamesJson = intent.getStringExtra(KEY);
        // Empty or non-array text ends the screen before parsing, so json2List only receives array
        // JSON.
        if (TextUtils.isEmpty(usernamesJson) || !JsonParseUtils.isJsonArray(usernamesJson)) {
            finish();
            return;
        }

        // The anonymous TypeToken subclass keeps the generic List<UserNameBean> type that erasure
        // would drop, so Gson builds beans instead of maps.
        Type type = new TypeToken<List<UserNameBean>>() {
        }.getType();
        List<UserNameBean> usernames = JsonParseUtils.json2List(usernamesJson, type);
        // A parsed but empty list returns without finishing and leaves the grid with no adapter.
        if (null == usernames || usernames.size() == 0) {
            return;
        }
        UsernameAdapter adapter = new UsernameAdapter(this, usernames);
        usernameListView.setAdapter(adapter);
    }

    public final void initView() {
        usernameListView = (GridView) findViewById(R.id.username_listView);
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(R.id.titlebar_title);
        titleTxt.setText(getString(R.string.authorization_find_username));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_find_username_activity);
        // initView has to run first because loadUsernames sets the adapter on the grid that
        // initView looks up.
        initView();
        loadUsernames();
    }

    /**
     * 用户名adapter
     */
    public static class UsernameAdapter extends BaseListAdapter<UserNameBean> {

        private Activity activity;

        public UsernameAdapter(Context context, List<UserNameBean> usernames) {
            super(context, usernames);
            // The context must be an Activity, or the cast throws ClassCastException;
            // finishWithUsername uses it to close the screen.
            this.activity = (Activity) context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UsernameViewHolder holder = null;
            View view = convertView;
            UserNameBean username = getItem(position);

            // Only fresh rows are inflated and have their child views cached in a holder; recycled
            // rows reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new UsernameViewHolder();
                view = getLayoutInflater().inflate(R.layout.authorization_find_username_item2,
                        parent, false);
                holder.setUsernameText((TextView) view.findViewById(R.id.tv_username));
                holder.setLineView(view.findViewById(R.id.id_line));
                holder.setBottomLineView(view.findViewById(R.id.id_bottom_line));
                view.setTag(holder);
            } else {
                holder = (UsernameViewHolder) view.getTag();
            }

            /** 两列显示：偶数项显示分割线，最后一行隐藏底部分割线 */
            if (position % 2 == 0) {
                // Even positions are the left column and draw the vertical divider. With 6 items,
                // position 4 equals getCount()-2 and hides its bottom line. With 5 items, position
                // 4 equals getCount()-1 and hides its bottom line, while position 3 keeps its
                // bottom line because a row remains below it.
                holder.getLineView().setVisibility(View.VISIBLE);
                if (position == getCount() - 1 || position == getCount() - 2) {
                    holder.getBottomLineView().setVisibility(View.GONE);
                } else {
                    holder.getBottomLineView().setVisibility(View.VISIBLE);
                }
            } else { // 奇数
                // Right-column cells keep the divider's space but hide it; only the final item can
                // be a right cell in the last row.
                holder.getLineView().setVisibility(View.INVISIBLE);
                if (position == getCount() - 1) {
                    holder.getBottomLineView().setVisibility(View.GONE);
                } else {
                    holder.getBottomLineView().setVisibility(View.VISIBLE);
                }
            }

            // A null bean or name sets empty text, so a recycled row does not keep the previous
            // name.
            if (null != username && null != username.getUsername()) {
                holder.getUsernameText().setText(username.getUsername());
            } else {
                holder.getUsernameText().setText("");
            }

            // The listener is replaced on every bind and reads the displayed text, so a tap always
            // reports the name currently shown.
            holder.getUsernameText().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    TextView textView = (TextView) v;
                    finishWithUsername(textView.getText().toString());
                }
            });
            return view;
        }

        private void finishWithUsername(String username) {
            FindUsernameEvent event = new FindUsernameEvent();
            event.username = username;
            // Observers are notified of the chosen name before the activity finishes.
            EventManager.getDefault().nodifyObservers(event, null);
            activity.finish();
        }

        /**
         * Caches a row's name text, vertical divider and bottom divider; each setter returns the
         * value it just stored.
         */
        public static class UsernameViewHolder {

            private TextView usernameText;
            private View lineView;
            private View bottomLineView;

            public TextView getUsernameText() {
                return usernameText;
            }

            public TextView setUsernameText(TextView usernameText) {
                this.usernameText = usernameText;
                return this.usernameText;
            }

            public View getLineView() {
                return lineView;
            }

            public View setLineView(View lineView) {
                this.lineView = lineView;
                return lineView;
            }

            public View getBottomLineView() {
                return bottomLineView;
            }

            public View setBottomLineView(View bottomLineView) {
                this.bottomLineView = bottomLineView;
                return bottomLineView;
            }
        }
    }
}
