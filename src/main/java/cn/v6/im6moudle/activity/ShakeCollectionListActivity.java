package cn.v6.im6moudle.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.v6.im6moudle.fragment.ShakeCollectionConversationsListFragment;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import io.rong.imlib.model.Conversation;

/**
 * 摇一摇聚合: 摇到的人的私聊会话; 从房间里打开时带上主播 uid(extra "roomOwnerUid"), 主播本人不列出
 */
public class ShakeCollectionListActivity extends IMNewMessageDialogBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_conversation_collection);
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "",
                null,
                getResources().getString(R.string.im_shake_collection_title),
                this::onBackClick,
                null);
        // On recreation the fragment manager restores the existing fragment, so a new one is built
        // and committed only on first creation.
        if (savedInstanceState == null) {
            Uri.Builder uri = Uri.parse("rong://" + getPackageName()).buildUpon()
                    .appendPath("subconversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false");
            String roomOwnerUid = getIntent().getStringExtra("roomOwnerUid");
            // A missing or empty extra leaves the parameter out entirely instead of adding an
            // empty value.
            if (!TextUtils.isEmpty(roomOwnerUid)) {
                uri.appendQueryParameter("roomOwnerUid", roomOwnerUid);
            }
            ShakeCollectionConversationsListFragment listFragment = new ShakeCollectionConversationsListFragment();
            listFragment.setUri(uri.build());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.conversation_list_container, listFragment).commit();
        }
    }

    /**
     * Back arrow handler: records the click for tracking, then closes the screen.
     */
    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }
}
