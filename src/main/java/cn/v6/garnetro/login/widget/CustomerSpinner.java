/*
 * Shows the chosen international dialing code as "+code title" text next to an arrow icon, and
 * opens a drop-down list of InternationalBean entries in a PopupWindow. init inflates the layout,
 * reads the drop-down size and background from styled attributes, then builds the ListView and the
 * popup around it. Clicks on the view, clicks on list rows and dismissal of the popup are each
 * handed to a listener object that receives this view. setData must be called to fill the list; it
 * installs or updates the CodeAdapter, which highlights one selected row.
 */
package cn.v6.garnetro.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;

import java.util.List;

public class CustomerSpinner extends RelativeLayout {

    TextView selectedText;

    ImageView arrowIcon;
    PopupWindow popupWindow;
    private ListView listView;
    CodeAdapter adapter;

    AdapterView.OnItemSelectedListener itemSelectedListener;

    List<InternationalBean> data;


    public CustomerSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public CustomerSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomerSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_customer_spinner, this);
        selectedText = (TextView) findViewById(R.id.customer_spinner);
        arrowIcon = (ImageView) findViewById(R.id.customer_spinner_icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerSpinner);
        int popupWidth, popupHeight;
        Drawable dropBg;

        popupWidth = typedArray.getDimensionPixelSize(R.styleable.CustomerSpinner_dropDownWidth, getWidth());
        // A missing height attribute gives MATCH_PARENT (-1), which PopupWindow takes as matching
        // the parent rather than as a pixel size.
        popupHeight = typedArray.getDimensionPixelSize(R.styleable.CustomerSpinner_dropDownHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        dropBg = typedArray.getDrawable(R.styleable.CustomerSpinner_dropBackground);

        // The values are already copied into locals, so the TypedArray can be returned to the pool
        // here and must not be read afterwards.
        typedArray.recycle();

        setOnClickListener(new OpenClickListener(this));

        listView = new ListView(context);
        listView.setId(getId());
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(true);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // The popup owns the list as its content view, sized from the attributes read above.
        popupWindow = new PopupWindow(listView, popupWidth, popupHeight);
        // setElevation only exists from API 21, so older devices skip it and show the popup flat.
        if (Build.VERSION.SDK_INT >= 21) {
            popupWindow.setElevation(16f);
        }
        popupWindow.setBackgroundDrawable(dropBg);
        // Outside touches plus focus let a tap outside close the popup and let the list receive
        // key events while it is open.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new DismissListener(this));
    }

    /**
     * The first call creates the adapter with row 0 selected; later calls give the new list to the
     * same adapter and keep its selected position. The text always shows the first entry, and a
     * null or empty list leaves the old text in place.
     */
    public void setData(List<InternationalBean> data) {
        this.data = data;
        if (adapter == null) {
            adapter = new CodeAdapter(getContext(), data);
            adapter.setSelectedPosition(0);
        } else {
            adapter.setData(data);
        }
        listView.setAdapter(adapter);

        if (data != null && data.size() > 0) {
            selectedText.setText(formatItemText(data.get(0)));
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }


    /**
     * Builds the label for both the header and the rows, e.g. code "86" and title "China" give
     * "+86 China".
     */
    static String formatItemText(InternationalBean data) {
        return "+" + (data.getCode() + " " + data.getTitle());
    }

    /**
     * Row adapter that draws every entry with formatItemText and marks the row at selectedPosition
     * with a highlight color and background.
     */
    static final class CodeAdapter extends SimpleBaseAdapter<InternationalBean> {

        private Context context;

        public final void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        private int selectedPosition = 0;

        public CodeAdapter(Context mContext, List<InternationalBean> list) {
            super(mContext, list);
            context = mContext;
        }

        @Override
        protected final int getItemViewLayoutRes() {
            return R.layout.item_code;
        }

        @Override
        protected final View getItemView(int position, View convertView, ViewHolder holder) {
            InternationalBean data = getItem(position);
            // A missing item or holder returns the row view untouched instead of failing.
            if (data == null || holder == null) {
                return convertView;
            }
            TextView tv = (TextView) holder.getView(R.id.tv_code);
            tv.setText(formatItemText(data));
            // Rows are recycled, so both branches set color, background and padding; otherwise a
            // reused row would keep the highlight. Padding is set after the background because a
            // background drawable with padding can replace the view's own padding.
            if (position == selectedPosition) {
                tv.setTextColor(context.getResources().getColor(R.color.ranking_item_num_color));
                tv.setBackgroundResource(R.drawable.spinner_drawable_item);
                tv.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.phone_sc_8dp),0,0,0);
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.common_black_textcolor));
                tv.setBackgroundResource(0);
                tv.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.phone_sc_8dp),0,0,0);
            }
            return convertView;
        }
    }
}
