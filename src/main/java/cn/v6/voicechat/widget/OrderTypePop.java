/*
 * A drop-down popup listing order types with single selection. setData copies the caller's list
 * into the popup's own list, which backs OrderTypeAdapter. updataStatus or a tap marks one item as
 * selected. A tap also passes the item to the registered listener and closes the popup.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.OrderTypeAdapter;
import cn.v6.voicechat.bean.OrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单类型下拉菜单
 * 
 */
public class OrderTypePop extends PopupWindow implements AdapterView.OnItemClickListener {
	/**
	 * ListView的item点击事件接口
	 * 
	 */
	public interface OnItemClickListener {
		void onItemClick(OrderType v);
	}

	private final Context context;

	private View contentView;

	private ListView listView;
	private OrderTypeAdapter adapter;
	private OnItemClickListener listener;

	/**
	 * The popup owns this list and hands it to the adapter once. setData and the selection methods
	 * change it in place, so notifyDataSetChanged is enough to refresh the view.
	 */
	private List<OrderType> orderTypes = new ArrayList<OrderType>();


	public OrderTypePop(Context context) {
		super(context);
		this.context = context;
		// 获得下拉列表的布局
		contentView = View.inflate(this.context, R.layout.order_type_pop, null);
		// 设置弹出窗体的内容
		setContentView(contentView);

		// 设置宽度和高度
		setWidth(DensityUtil.dip2px(130));
		// The popup is 130 by 170 dp, converted to pixels by DensityUtil.
		setHeight(DensityUtil.dip2px(170));

		// 获取焦点
		setFocusable(true);
		// 点击外面的控件也可以使得PopUpWindow dimiss
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		// 获取自定义弹出窗中的ListView组件
		listView = (ListView) contentView.findViewById(R.id.drop_listview);
		listView.setOnItemClickListener(this);
		adapter = new OrderTypeAdapter(OrderTypePop.this.context, orderTypes);
		listView.setAdapter(adapter);
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void setData(List<OrderType> list) {

		// A null list is ignored and the current items stay.
		if (list != null) {
			orderTypes.clear();
			orderTypes.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新选中状态
	 * 
	 * @param position
	 */
	public void updataStatus(int position) {
		// A position at or past the end changes nothing. A negative position passes this check,
		// and the loop then clears the selection of every item.
		if (null == orderTypes || orderTypes.size() <= position) {
			return;
		}
		for (int i = 0; i < orderTypes.size(); i++) {
			OrderType bean = orderTypes.get(i);
			bean.selector = false;
			if (i == position) {
				bean.selector = true;
			}
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		for (OrderType bean : orderTypes) {
			bean.selector = false;
		}
		// The selection is updated before the listener hears of the item, and the popup is
		// dismissed last.
		orderTypes.get(position).selector = true;
		adapter.notifyDataSetChanged();
		if (null != this.listener) {
			listener.onItemClick(orderTypes.get(position));
		}
		dismiss();
	}

	/**
	 * 以气泡式的显示方式显示
	 * 
	 * @param parent
	 *            气泡所指向的View
	 */
	public void show(View parent) {
		// The x offset centres the popup under the anchor. Example: an anchor 300 px wide and a
		// popup 200 px wide give an offset of 50.
		this.showAsDropDown(parent, parent.getWidth() / 2 - getWidth() / 2, 0);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

}
