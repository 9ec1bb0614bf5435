/*
 * Shows a focusable popup menu with definition, stop and feedback items, each handled by its own
 * listener object that is given this popup. The popup is placed below an anchor view and shifted
 * using the screen width.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

public class LiveSettinPopWindow extends PopupWindow {
	
	
	public LiveSettinPopWindow(Context context,int width, int height) {
		super();
		this.context=context;
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		
	    // Screen size is measured once here; show uses only the width.
	    this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	    this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		
		// A background drawable is set alongside setOutsideTouchable so that touches outside the
		// popup can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());  
		
		setContentView(LayoutInflater.from(this.context).inflate(R.layout.liveroom_setting_popupwindow, null)); 
		definitionView= (TextView) getContentView().findViewById(R.id.definition);
		definitionView.setOnClickListener(new DefinitionClickListener(this));
		
		stopView= (TextView) getContentView().findViewById(R.id.stop);
		stopView.setOnClickListener(new StopClickListener(this));
		
		feedbackView= (TextView) getContentView().findViewById(R.id.feedback);
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
		
		setWidth(width);
	    setHeight(height);
	}
	
	public void setOnItemClickListener(OnPopWindowItemClickListener listener){
		itemClickListener=listener;
	}

	private Context context;
	
	private TextView definitionView,stopView,feedbackView;
	
	private int screenWidth,screenHeight;
	
	OnPopWindowItemClickListener itemClickListener;
	
	public interface OnPopWindowItemClickListener{
		void onItemClick(int clickItem);
	}
	
	
	public void show(View locatin){
		
		// The x offset is measured from the anchor's left edge. Example: a 1080-pixel-wide screen
		// at density 3 gives 1080 - 9 - 375 = 696 and y = -30.
		showAsDropDown(locatin, screenWidth-DensityUtil.dip2px(3)-DensityUtil.dip2px(125) , 0-DensityUtil.dip2px(10));
	}

}
