/*
 * Shows the result of a customer-service user search in a dialog built in code: a tip line above a
 * ListView backed by ServeAdapter. It starts with a "searching" tip; the caller later passes the
 * result to showList, which updates the tip and, when there are users, the adapter's data. Tapping
 * a row hands that row's ImServeUser to the optional CallBack and closes the dialog.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.adapter.IM.ServeAdapter;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

/**
 * 私信客服查找用户的结果: 查找中显示提示, 结果到后列出用户, 点一人交给 CallBack 并关闭; 没有结果时显示提示
 */
public class ServeSearchDialog extends Dialog {

    public interface CallBack {
        void onItemClick(ImServeUser serveUser);
    }

    private final TextView tipView;
    private final ServeAdapter adapter;
    private CallBack callback;

    public ServeSearchDialog(Context context) {
        super(context);
        // Must come before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(16);
        tipView = new TextView(context);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setText("正在查找用户…");
        adapter = new ServeAdapter(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // The dialog closes on any row tap, even with no callback set.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                // The cast relies on every adapter item being an ImServeUser.
                callback.onItemClick((ImServeUser) adapter.getItem(position));
            }
            dismiss();
        });
        layout.addView(tipView);
        layout.addView(listView);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    /**
     * 查找的结果, null 为查找失败
     */
    public void showList(List<ImServeUser> list) {
        // A null list (failed search) and an empty list show the same "not found" tip. The
        // adapter's data is not replaced then, so it keeps whatever it already held.
        if (list == null || list.isEmpty()) {
            tipView.setText("没有找到用户");
        } else {
            tipView.setText("点击用户打招呼");
            adapter.setData(list);
        }
        // Refreshes the list in both branches.
        adapter.notifyDataSetChanged();
    }
}
