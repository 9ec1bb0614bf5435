/*
 * All three actions in the appeal progress list open the same web page for this order instead of
 * acting in the app.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoiceAppealDetailAdapter;

/**
 * 进度里声优的操作（同意、拒绝退款，提交申诉说明）在订单的退款、申诉网页上办：
 * 打开这一单的那一页（type 0 退款、1 申诉，identity 0 为声优一方）。
 */
final class AppealDetailClickListener implements VoiceAppealDetailAdapter.AppealDetailClickListener {

    private final VoiceAppealDetailActivity activity;

    AppealDetailClickListener(VoiceAppealDetailActivity activity) {
        this.activity = activity;
    }

    private void openRefundPage() {
        String type = activity.getIntent().getStringExtra(VoiceAppealDetailActivity.TYPE_KEY);
        // Only type "0" means refund; any other value, null included, opens the page with type 1
        // and the complaint title.
        boolean refund = "0".equals(type);
        // oid comes straight from the intent extra, so a missing extra ends up in the URL as the
        // text null.
        String url = "http://m.voice.example/yuliao/refund?type=" + (refund ? "0" : "1") + "&oid="
                + activity.getIntent().getStringExtra(VoiceAppealDetailActivity.OID_KEY) + "&identity=0";
        VoiceWebActivity.startVoiceWebActivity(activity,
                activity.getString(refund ? R.string.voice_refund_details : R.string.voice_complaint_details), url);
    }

    @Override
    public void onRefuseClick(int pos) {
        openRefundPage();
    }

    @Override
    public void onAgreeClick(int pos) {
        openRefundPage();
    }

    @Override
    public void onExplainClick(int pos) {
        openRefundPage();
    }
}
