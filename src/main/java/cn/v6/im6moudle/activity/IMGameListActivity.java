/*
 * Shows the game list that the caller passed in the intent bundle "bundle" under "key_game_list",
 * and marks the entry whose title matches the "key_game" entry. Tapping a row returns that game as
 * "key_game_select" with result code RESULT_GAME_SELECT and closes the screen. The back arrow
 * closes the screen without calling setResult. Nothing is loaded here, so the list shows exactly
 * what the caller sent.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.GroupInitBean;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 群的常玩游戏列表: 点一项即选定, 以结果码 11 把它("key_game_select")交回群信息页
 */
public class IMGameListActivity extends IMNewMessageDialogBaseActivity {

    /**
     * The result code sent with the chosen game. setResult is called only from a row tap.
     */
    public static final int RESULT_GAME_SELECT = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_game_list);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.im_game_list_title), v -> {
                    Tracker.onClick(v);
                    finish();
                }, null);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle or list gives the adapter an empty list, so the screen still opens.
        ArrayList<GroupInitBean.Game> games = bundle == null ? null : bundle.getParcelableArrayList("key_game_list");
        GroupInitBean.Game selected = bundle == null ? null : bundle.getParcelable("key_game");
        RecyclerView list = findViewById(R.id.rv_game_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SimpleItemTypeAdapter<GroupInitBean.Game>(this, R.layout.item_im_game, games == null ? new ArrayList<>() : games) {
            @Override
            public void convert(ViewHolder holder, GroupInitBean.Game game, int position) {
                ((V6ImageView) holder.getView(R.id.iv_game_icon)).setImageURI(game.getPicurl());
                holder.setText(R.id.tv_game_name, game.getName());
                // Matching is by title, not by object identity, because the selected game and the
                // list entries are unparcelled as separate objects. Entries with a null title are
                // never marked.
                holder.getView(R.id.iv_game_selected).setVisibility(selected != null
                        && game.getTitle() != null && game.getTitle().equals(selected.getTitle()) ? View.VISIBLE : View.GONE);
                holder.getView(R.id.layout_game_root).setOnClickListener(v -> {
                    Tracker.onClick(v);
                    // The cast picks the Parcelable overload of putExtra, so the caller can read
                    // the game back with getParcelableExtra.
                    setResult(RESULT_GAME_SELECT, new Intent().putExtra("key_game_select", (Parcelable) game));
                    finish();
                });
            }
        });
    }
}
