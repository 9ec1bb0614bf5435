/*
 * Drop-down list popup that shows any list of items through LotteryDownTypeAdapter and reports the
 * tapped position to a listener before closing itself. It is 250dp wide, as tall as its content,
 * takes focus and closes on an outside touch.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.garnetro.adapter.LotteryDownTypeAdapter;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

import java.util.List;

/**
 * 抽奖小弹出框
 */
public class LotteryPopupWindow extends PopupWindow{
	private View  contentView;
	private ListView typeListView;
	private Context context;
	LotteryDownTypeAdapter downTypeAdapter;
	LotteryPopupWindowClickListener listener;
	/**
	 * Raw list of any element type; the adapter decides how each is drawn.
	 */
	private List items;
	public LotteryPopupWindow(Context context,List items , LotteryPopupWindowClickListener listener) {
		 contentView =LayoutInflater.from(context).inflate(R.layout.popupwindow_lottery_down_list, null);
		 setContentView(contentView);
		 this.items=items;
		 this.context=context;
		 this.listener=listener;
		 setWidth(DensityUtil.dip2px(250));
		 setHeight(LayoutParams.WRAP_CONTENT);
		 setFocusable(true);
		 setOutsideTouchable(true);
		 update();
		 // Style 0 turns off the show and hide animations.
		 setAnimationStyle(0);
		 // An empty drawable background lets outside touches close the popup on older platform
		 // versions.
		 setBackgroundDrawable(new BitmapDrawable());
		 
		 typeListView=(ListView) contentView.findViewById(R.id.lv_type);
		 downTypeAdapter= new LotteryDownTypeAdapter(this.context, this.items );
		 typeListView.setAdapter(downTypeAdapter);
		 typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The listener must be non-null; the position is the row index, e.g. tapping the
				// third row passes 2.
				LotteryPopupWindow.this.listener.onItemClick(position);
				dismiss();			
			}
		});
	}
	
	public interface LotteryPopupWindowClickListener{
		void onItemClick(int pos);
	}

}
