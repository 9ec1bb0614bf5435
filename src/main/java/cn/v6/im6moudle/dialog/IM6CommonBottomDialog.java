/*
 * Shows a bottom sheet that lists plain strings above a cancel row. Tapping an item hands its
 * string to the listener and closes the sheet. The constructor removes the title and pins the
 * window to the bottom at full width. onCreate, which runs on first display, builds the list,
 * divider and adapter over the items field. showDialog shows the sheet first, reapplies the window
 * layout and only then replaces the items, so the list and adapter exist before they are filled.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IM6CommonBottomDialog extends Dialog {
    /**
     * Created in onCreate, so the list is null until the first show. The adapter holds this same
     * instance, and showDialog refills it in place.
     */
    public List<String> items;
    public SimpleItemTypeAdapter<String> adapter;
    public OnIM6CommonBottomItemClickListener itemClickListener;

    public IM6CommonBottomDialog(Activity activity, OnIM6CommonBottomItemClickListener listener) {
        super(activity, R.style.BottomDialog);
        itemClickListener = listener;
        // The title feature has to be requested before any content is set, and setContentView only
        // happens later in onCreate.
        if (getWindow() != null) getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        applyWindowLayout();

        setCanceledOnTouchOutside(true);
    }

    /**
     * Anchors the window to the bottom at full width with wrapped height, a transparent background
     * and the bottom-sheet animation. It runs from the constructor and again after show in
     * showDialog.
     */
    public final void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs != null) {
                attrs.gravity = Gravity.BOTTOM;
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attrs);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setWindowAnimations(R.style.BottomDialogAnimation);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im6_dialog_common_bottom);

        items = new ArrayList<>();
        RecyclerView rvBottom = findViewById(R.id.im6_rv_bottom);
        findViewById(R.id.im6_tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Dismisses only while the sheet is showing.
            if(isShowing()){
                dismiss();
            }
        });

        // Adds a one-pixel divider in the div_bg colour between rows.
        rvBottom.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getContext(), R.color.div_bg), DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBottom.setLayoutManager(layoutManager);

        adapter = new SimpleItemTypeAdapter<String>(getContext(), R.layout.im6_item_common_bottom, items) {

            @Override
            public void convert(ViewHolder holder, String data, int pos) {
                TextView tvContent = (TextView) holder.getView(R.id.im6_tv_common_bottom_content);
                tvContent.setText(data);
            }

        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With no listener set, a tap neither reports the item nor closes the sheet.
                if (null == itemClickListener) return;
                // The position indexes items directly, which matches the rows because the adapter
                // renders this same list.
                itemClickListener.onItemClick(view, items.get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false, so long presses are not consumed.
                return false;
            }
        });
        rvBottom.setAdapter(adapter);
    }

    public void showDialog(List<String> itemList) {
        // Calls made while the sheet is already showing are ignored, and its list is not replaced.
        if (isShowing()) return;
        show();
        applyWindowLayout();
        // Refills the list that the adapter already holds and then notifies it. itemList must not
        // be null.
        items.clear();
        items.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    public interface OnIM6CommonBottomItemClickListener {
        void onItemClick(View v, String itemData);
    }
}
