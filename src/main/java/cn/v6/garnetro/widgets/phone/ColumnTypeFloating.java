/*
 * A full-screen popup that lists column type strings in a grid through ColumnTypeAdapter. The
 * constructor inflates the layout first and sets size, focus and touch behaviour, then initView
 * looks up the views in that root, so the order matters. The close icon and the bottom area both
 * dismiss the popup through onClick. Grid item clicks go to a ColumnTypeItemClickListener that
 * receives this popup.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.v6.garnetro.adapter.ColumnTypeAdapter;
import cn.v6.xiuchang.R;

import java.util.List;

public class ColumnTypeFloating extends PopupWindow implements OnClickListener {
	private View rootView;
	private ImageView closeView;
	private GridView gridView;
	private List<String> types;
	private Context context;
	private RelativeLayout bottomLayout;
	/**
	 * Package-visible so code outside this class can reach the listener passed to the constructor.
	 */
	ColumnTypeFloatingClickListener clickListener;
	private ColumnTypeAdapter adapter;
	public interface ColumnTypeFloatingClickListener {
		void onColumnTypeItemClick(int position);
	}

	@SuppressWarnings("deprecation")
	public ColumnTypeFloating(Context context, List<String> types,
			ColumnTypeFloatingClickListener clickListener) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.dialog_hall_column_type, null);
		this.setContentView(rootView);
		this.types = types;
		this.context = context;
		this.clickListener = clickListener;
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Focusable together with outside-touchable and a background drawable lets touches outside
		// the content and the back key dismiss the popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Zero turns off the enter and exit animations.
		this.setAnimationStyle(0);
		this.setBackgroundDrawable(new BitmapDrawable());

		// 初始化控件
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		closeView = (ImageView) rootView.findViewById(R.id.dialog_close);
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.column_type_bottom);
		gridView = (GridView) rootView.findViewById(R.id.gv_column_type);

		adapter = new ColumnTypeAdapter(context, types);

		gridView.setAdapter(adapter);
		closeView.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		gridView.setOnItemClickListener(new ColumnTypeItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		// Both registered views share this handler, so there is no id check.
		ColumnTypeFloating.this.dismiss();
	}
}
