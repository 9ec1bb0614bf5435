/*
 * Bottom sheet that lists report reasons as tappable rows and hands the chosen one to a callback.
 * setList rebuilds the rows, each showing the reason's name. Tapping a row dismisses the dialog
 * and then passes that reason to the callback from setCallback, if one is set. The cancel row only
 * dismisses.
 */
package cn.v6.smallvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.ReportInfo;

import java.util.List;

/**
 * 举报小视频：列出举报理由，选中一条交给回调
 */
public class SmallVideoReportDialog extends Dialog {

    public interface ReportDialogCallback {
        void select(ReportInfo reportInfo);
    }

    private final LinearLayout listLayout;
    private ReportDialogCallback callback;

    public SmallVideoReportDialog(Context context) {
        super(context, R.style.InputDialog);
        setContentView(R.layout.dialog_small_video_report);
        listLayout = findViewById(R.id.ll_report_list);
        findViewById(R.id.tv_report_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCallback(ReportDialogCallback callback) {
        this.callback = callback;
    }

    public void setList(List<ReportInfo> list) {
        // Clears earlier rows so a second setList replaces the list instead of appending; an empty
        // list leaves no rows, and a null list throws in the loop below.
        listLayout.removeAllViews();
        for (final ReportInfo info : list) {
            // Inflated against the container without attaching, so the row gets the list's layout
            // params and is added explicitly below; the item layout's root must be a TextView or
            // the cast fails.
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_small_video_report, listLayout, false);
            item.setText(info.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The callback is read at tap time, so one set after setList still receives
                    // the choice.
                    if (callback != null) {
                        callback.select(info);
                    }
                }
            });
            listLayout.addView(item);
        }
    }
}
