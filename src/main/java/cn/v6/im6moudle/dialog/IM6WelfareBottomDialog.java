/*
 * Bottom sheet that lists DataItem options in a vertical RecyclerView above a cancel row. The
 * constructor removes the title and pins the window full width to the screen bottom. onCreate
 * builds the empty item list, the adapter that reads that same list, and the click handling.
 * showDialog shows the sheet and then refills the shared list. Tapping a row passes that item to
 * the listener and closes the sheet.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.DataItem;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  更多选项
 */
public class IM6WelfareBottomDialog extends Dialog {
    /**
     * Shared with the adapter, which renders this list directly; it is null until onCreate runs
     * and is refilled by showDialog.
     */
    public List<DataItem> items;
    public SimpleItemTypeAdapter<DataItem> adapter;
    public OnIM6CommonBottomItemClickListener itemClickListener;

    public IM6WelfareBottomDialog(Activity context, OnIM6CommonBottomItemClickListener listener) {
        super(context, R.style.BottomDialog);
        this.itemClickListener = listener;
        if (getWindow() != null) {
            // requestFeature must come before any content is set, which is why it runs here,
            // before onCreate's setContentView.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setWindowLayout();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Called from the constructor and again right after show(), so the bottom gravity, full width
     * and slide animation are applied once more when the sheet is visible.
     */
    public final void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                // A transparent window background lets the layout's own shape show at the edges.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setWindowAnimations(R.style.BottomDialogAnimation);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im6_dialog_common_bottom);
        // Created before the adapter so the adapter and showDialog both refer to this one list
        // instance.
        items = new ArrayList<>();

        RecyclerView rv_bottom = findViewById(R.id.im6_rv_bottom);
        View tv_cancel = findViewById(R.id.im6_tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Cancel dismisses only while the sheet is showing.
                if (isShowing()){
                    dismiss();
                }
            }
        });

        // Draws a one-pixel divider in the div_bg colour between rows.
        rv_bottom.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getContext(), R.color.div_bg),
                DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_bottom.setLayoutManager(linearLayoutManager);

        adapter = new SimpleItemTypeAdapter<DataItem>(getContext(), R.layout.im6_item_common_bottom, items) {
            @Override
            public void convert(ViewHolder holder, DataItem item, int position) {
                TextView tv_content = holder.getView(R.id.im6_tv_common_bottom_content);
                // Items tagged "name" get their price appended in full-width brackets with the
                // unit 六币; for example, title "A" with price 10 shows "A（10六币）". Any other tag
                // shows only the title.
                if ("name".equals(item.getTag())){
                    String price = "（"+item.getPrice()+"六币）";
                    tv_content.setText(item.getTitle() + price);
                } else {
                    tv_content.setText(item.getTitle());
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With no listener, taps do nothing and the sheet stays open.
                if (null == itemClickListener) {
                    return;
                }
                itemClickListener.onItemClick(view, items.get(position));
                // The listener runs before the sheet is dismissed.
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        rv_bottom.setAdapter(adapter);
    }

    public void showDialog(List<DataItem> list) {
        // A call made while the sheet is already visible is ignored, so the list on screen is not
        // replaced.
        if (isShowing()) {
            return;
        }
        // show() must come before the list is filled, because the first show triggers onCreate,
        // which creates items and adapter; filling them first would reach null fields.
        show();
        setWindowLayout();
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public interface OnIM6CommonBottomItemClickListener {
        void onItemClick(View view, DataItem item);
    }
}
