/*
 * Renders system alert messages as a centred card with title, formatted time and content. Tapping
 * one opens an in-app web page about the related order. The page type depends on whether the alert
 * concerns an appeal, and the viewer role depends on whether the logged-in user matches the
 * alert's tsid. newView creates the holder that bindView reads back from the view tag.
 */
package cn.v6.voicechat.rongcloud.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.VoiceWebActivity;
import cn.v6.voicechat.rongcloud.message.SysAlertMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = SysAlertMsg.class,
        centerInHorizontal = true,
        showPortrait = false,
        showSummaryWithName = false)
public class SysAlertMsgProvider extends IContainerItemProvider.MessageProvider<SysAlertMsg> {

    @Override
    public void bindView(View view, int position, SysAlertMsg sysAlertMsg, UIMessage uiMessage) {
        SysAlertViewHolder viewHolder = (SysAlertViewHolder) view.getTag();
        viewHolder.titleView.setText(sysAlertMsg.getTitle());
        // tm holds seconds; multiplying by 1000L gives milliseconds in long arithmetic before
        // formatting as month, day, hour and minute.
        String timeTemp = TimeUtils.calculateTimeWithLong(sysAlertMsg.getTm() * 1000L, "MM月dd日 HH:mm");
        viewHolder.timeView.setText(timeTemp);
        viewHolder.contentView.setText(sysAlertMsg.getContent());
    }

    @Override
    public Spannable getContentSummary(SysAlertMsg sysAlertMsg) {
        //消息列表中刷新显示
        String type = ContextHolder.getContext().getString(R.string.voice_type_sys);
        // The list summary uses the intor field, not the full content, after the system type
        // label.
        return new SpannableString(type + sysAlertMsg.getIntor());
    }

    @Override
    public void onItemClick(View view, int position, SysAlertMsg sysAlertMsg, UIMessage uiMessage) {
        //系统消息点击
        String atype = "0";
        //申诉 和 申诉结果显示为 申诉详情
        String title = view.getContext().getResources().getString(R.string.voice_refund_details);
        // Both "appeal" and "appeal_result" select type 1 with the complaint title. Every other
        // atype keeps type 0 and the refund title.
        if (sysAlertMsg.getAtype().equals("appeal") || sysAlertMsg.getAtype().equals("appeal_result")) {
            atype = "1";
            title = view.getContext().getResources().getString(R.string.voice_complaint_details);
        }

        // identity becomes "0" when the logged-in sid equals the alert's tsid and stays "1"
        // otherwise. For example, sid "123" with tsid "123" gives 0.
        String identity = "1";
        if (VoiceUserInfoUtils.getLoginSid().equals(sysAlertMsg.getTsid())) {
            identity = "0";
        }

        // The order id and both flags go straight into the query string without encoding.
        String url = "http://m.example/yuliao/refund?type=" + atype +
                "&oid=" + sysAlertMsg.getOrderid() +
                "&identity=" + identity;

        // Logs the built URL, the login sid and the sender id, then the raw JSON, for tracing
        // which page a tap opened.
        LogUtils.d("SysAlertMsgProvider", "SysAlertMsgProvider:" + url  + " login id:" + VoiceUserInfoUtils.getLoginSid() + " senderid:" + uiMessage.getSenderUserId());
        LogUtils.d("SysAlertMsgProvider", sysAlertMsg.getJson());
        // Opens the page in VoiceWebActivity using the title chosen above.
        VoiceWebActivity.startVoiceWebActivity(view.getContext(), title, url);
    }

    /**
     * Long presses on alerts do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, SysAlertMsg sysAlertMsg, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context c, ViewGroup viewGroup) {
        // Inflated without attaching to the parent. The three widgets are cached in a holder
        // stored as the view tag.
        View view = LayoutInflater.from(c).inflate(R.layout.voice_item_system_alert, viewGroup, false);
        SysAlertViewHolder viewHolder = new SysAlertViewHolder();
        viewHolder.titleView = (TextView) view.findViewById(R.id.voice_tv_alert_title);
        viewHolder.timeView = (TextView) view.findViewById(R.id.voice_tv_alert_time);
        viewHolder.contentView = (TextView) view.findViewById(R.id.voice_tv_alert_content);
        view.setTag(viewHolder);
        return view;
    }

    static final class SysAlertViewHolder {
        TextView titleView;
        TextView timeView;
        TextView contentView;
    }
}
