/*
 * Answers the close mic confirmation: the positive answer passes the stored seat bean to the
 * position listener's onCloseClick, skipped when that listener is null, and the negative answer
 * changes nothing.
 */
package cn.v6.voicechat.adapter;

import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.voicechat.bean.MICListBean;

/**
 * 关闭麦位确认弹窗的应答：确定时把该麦位交给麦位监听去关闭，取消时麦位不变。
 */
class CloseMicDialogListener implements DialogUtils.DialogListener {
	private final SessionMICListAadpter.MICPositionListener listener;
	private final MICListBean data;

	CloseMicDialogListener(SessionMICListAadpter adapter, SessionMICListAadpter.MICPositionListener listener, MICListBean data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public void positive(int id) {
		if (listener != null) {
			listener.onCloseClick(data);
		}
	}

	@Override
	public void negative(int id) {
		// 取消：麦位保持打开
	}
}
