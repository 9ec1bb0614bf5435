/*
 * Passes the row position fixed at construction to the adapter's buttonClickListener when the
 * remove button is clicked, and does nothing when no listener is set.
 */
package cn.v6.voicechat.adapter;

import android.view.View;

/**
 * 黑名单一行的“移除”按钮：把行号交给页面。
 */
final class BlackListRemoveClickListener implements View.OnClickListener {

    private final BlackListAdapter adapter;
    private final int position;

    BlackListRemoveClickListener(BlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.buttonClickListener != null) {
            adapter.buttonClickListener.onButtonClick(position);
        }
    }
}
