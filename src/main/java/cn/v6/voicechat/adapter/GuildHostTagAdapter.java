/*
 * Shows each tag string on a guild host card in a freshly inflated normal tag item view inside the
 * flow layout.
 */
package cn.v6.voicechat.adapter;

import android.view.View;
import android.widget.TextView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.widget.flowlayout.FlowLayout;
import cn.v6.voicechat.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * 公会主播卡片上的标签。
 */
final class GuildHostTagAdapter extends TagAdapter<String> {

    GuildHostTagAdapter(VoiceGuildHostsAdapter adapter, List<String> tags) {
        super(tags);
    }

    @Override
    public View getView(FlowLayout parent, int position, String tag) {
        // With a null root, layout params declared on the item layout's root are not applied to
        // the returned view.
        TextView textView = (TextView) View.inflate(parent.getContext(), R.layout.voice_layout_tag_item_normal, null);
        textView.setText(tag);
        return textView;
    }
}
