/*
 * Shows the message screen in its empty state with a fixed notice, hiding the conversation list
 * and keeping the title-bar link to the blacklist.
 */
package cn.v6.voicechat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.voicechat.R;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

public class ConversationEmptyListActivity extends BaseFragmentActivity {
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_conversation_empty);

        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.voice_title_bar);
        VoiceTitleBar.init(titleBar, getString(R.string.voice_message));
        VoiceTitleBar.setLeftReturn(titleBar, this);
        VoiceTitleBar.setRightText(titleBar,
                getString(R.string.voice_black_list),
                new BlacklistClickListener(this));

        statusText = (TextView) findViewById(R.id.rc_status_bar_text);
        statusText.setText("您尚未完善语聊频道资料");
        // The layout's list is hidden and its empty layout and status bar shown, so only the
        // notice and its icon are visible.
        findViewById(R.id.rc_list).setVisibility(View.GONE);
        findViewById(R.id.rc_conversation_list_empty_layout).setVisibility(
                View.VISIBLE);
        findViewById(R.id.rc_status_bar).setVisibility(View.VISIBLE);
        ImageView redView = (ImageView) findViewById(R.id.rc_status_bar_image);
        redView.setImageResource(R.drawable.rc_notification_network_available);
    }
}
