/*
 * Shows a full-screen, transparent popup holding one report entry for the id given at
 * construction. A click on the report view opens the report screen through IntentUtils with the
 * captured activity and id. A click on the root layout dismisses the popup, and both clicks are
 * passed to Tracker first.
 */
package cn.v6.im6moudle.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

public class GroupInfoReportPopupWindow extends PopupWindow {
	
	public GroupInfoReportPopupWindow(final Activity activity, final String reportId) {
		super(activity);
		View mRootView = View.inflate(activity, R.layout.popupwindow_group_info_report, null);
		
		setContentView(mRootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		View mTvReport = mRootView.findViewById(R.id.tv_group_info_report);
		mTvReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				IntentUtils.openReportActivity(activity, reportId);
			}
		});
		View root = mRootView.findViewById(R.id.layout_root);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				dismiss();
			}
		});
	}
	
	public void show(View anchor) {
		// The window is match-parent, so zero offsets with NO_GRAVITY make it cover the anchor's
		// window from its top-left corner.
		showAtLocation(anchor, Gravity.NO_GRAVITY, 0,0);
	}
}
