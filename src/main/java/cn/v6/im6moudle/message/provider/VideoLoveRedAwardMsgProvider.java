/*
 * Renders a centred, portrait-less reward notice showing a message and an amount in yuan. newView
 * caches the two TextViews in a ViewHolder tag, and bindView fills them from the message content
 * when both the message and its content are non-null.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.VideoLoveRedAwardMsg;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * showPortrait = false hides the avatar and centerInHorizontal = true centres the row, so the
 * notice does not look like a user bubble.
 */
@ProviderTag(messageContent = VideoLoveRedAwardMsg.class, showPortrait = false, centerInHorizontal = true)
public class VideoLoveRedAwardMsgProvider extends IContainerItemProvider.MessageProvider<VideoLoveRedAwardMsg> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_videolove_redaward_msg, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvContent = view.findViewById(R.id.tv_content_text);
        viewHolder.tvNum = view.findViewById(R.id.tv_content_num);
        view.setTag(viewHolder);
        return view;

    }

    @Override
    public void bindView(View view, int position, VideoLoveRedAwardMsg videoLoveRedAwardMsg, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        //设置显示的内容
        if (videoLoveRedAwardMsg != null && videoLoveRedAwardMsg.getContent() != null) {
            holder.tvContent.setText(videoLoveRedAwardMsg.getContent().getMsg());
            // The amount is joined with the yuan sign, so an rmb of 5 displays as "5元".
            holder.tvNum.setText(videoLoveRedAwardMsg.getContent().getRmb()+"元");
        }
    }

    @Override
    public Spannable getContentSummary(VideoLoveRedAwardMsg videoLoveRedAwardMsg) {
        return new SpannableString("奖励消息");
    }

    @Override
    public void onItemClick(View view, int position, VideoLoveRedAwardMsg videoLoveRedAwardMsg, UIMessage uiMessage) {

    }

    public class ViewHolder{
        public TextView tvContent;
        public TextView tvNum;
    }
}
