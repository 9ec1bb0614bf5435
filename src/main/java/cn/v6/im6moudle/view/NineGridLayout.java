/*
 * Lays out up to maxSize image views in a grid for the V6ImageInfo list supplied by a
 * NineGridLayoutAdapter. setAdapter trims the list, picks rows and columns, creates or reuses
 * child views through getImageView, and loads a compressed URL into each one. onMeasure then picks
 * a fixed cell size from the image count and reports the resulting width through WidthCallback.
 * onLayout places each child by its index in the chosen column count. imageInfoList holds the last
 * list shown, and setAdapter uses it to know how many children already exist, so it must stay in
 * step with the child views.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 :九宫格图片显示控件
 */
public class NineGridLayout extends ViewGroup {

    /**
     * Read from ngl_maxSize; a value of zero or below turns off trimming in setAdapter.
     */
    public int maxSize = 9;

    //宫格显示模式
    public static final int MODE_FILL = 0;//填充
    public static final int MODE_GRID = 1;//宫格

    //图片的间距(dp)
    public int gridSpacing = 3;
    /**
     * Pixel size of each cell. onMeasure sets it from the image count, not from the available
     * width.
     */
    public int cellWidth, cellHeight;
    //行列数量
    public int rowCount, columnCount;

    /**
     * Null until the first non-empty setAdapter; after that it is the trimmed list currently on
     * screen, which onMeasure and onLayout read.
     */
    public List<V6ImageInfo> imageInfoList;

    /**
     * Only MODE_GRID changes the layout, and only for exactly four images, which it turns into a
     * 2x2 grid.
     */
    public int mode = MODE_FILL;

    /**
     * Corner radius in dp, passed to the adapter when a view is created; 0 means no rounded
     * hierarchy is applied.
     */
    public float radius;

    /**
     * Cleared on detach so the view no longer holds the callback.
     */
    public WidthCallback widthCallback;

    /**
     * Views cached by position. Entries are reused across setAdapter calls and this class never
     * removes them, even when the matching children are removed.
     */
    public List<V6ImageView> imageViews;

    public NineGridLayoutAdapter adapter;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 3 dp converted to pixels as the default, which ngl_gridSpacing overrides when the
        // attribute is set.
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, metrics);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        gridSpacing = (int) ta.getDimension(R.styleable.NineGridLayout_ngl_gridSpacing, gridSpacing);
        maxSize = ta.getInt(R.styleable.NineGridLayout_ngl_maxSize, maxSize);
        mode = ta.getInt(R.styleable.NineGridLayout_ngl_mode, mode);
        // Defaults to 5 dp (the adapter converts it) when ngl_radius is absent.
        radius = ta.getFloat(R.styleable.NineGridLayout_ngl_radius, 5);
        ta.recycle();

        imageViews = new ArrayList<>();
    }

    public V6ImageView getImageView(int position) {
        V6ImageView imageView;
        // Returns the cached view at this index, or asks the adapter for a new one and wires its
        // click to this position; the adapter must already be set.
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = adapter.generateImageView(getContext(), radius, getResources());
            imageView.setOnClickListener(view -> onImageClick(position, view));
            imageViews.add(imageView);
        }
        return imageView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        widthCallback = null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageInfoList == null) {
            return;
        }

        // Expects one child per info entry, in order; setAdapter adds or removes children to match
        // that count.
        int len = imageInfoList.size();
        for (int position = 0; position < len; position++) {
            V6ImageView childrenView = (V6ImageView) getChildAt(position);
            // Example: with columnCount 3, position 4 lands in row 1, column 1, so left =
            // paddingLeft + cellWidth + gridSpacing.
            int rowNum = position / columnCount;//行号
            int columnNum = position % columnCount;//列号
            int left = getPaddingLeft() + cellWidth * columnNum + gridSpacing * columnNum;
            int top = getPaddingTop() + cellHeight * rowNum + gridSpacing * rowNum;
            int right = left + cellWidth;
            int bottom = top + cellHeight;
            childrenView.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height;

        if (null != imageInfoList && imageInfoList.size() > 0) {
            // One image is a single 176 dp square. Two or four images use 105 dp cells with 7 dp
            // spacing, and any other count uses 67 dp cells with 8 dp spacing. columnCount is set
            // here only for one image; other counts keep the value setAdapter chose. These values
            // replace the gridSpacing read from attributes.
            if (imageInfoList.size() == 1) {
                cellWidth = cellHeight = DensityUtil.dip2px(176);
                columnCount = 1;
            } else {
                if (imageInfoList.size() == 2 || imageInfoList.size() == 4) {
                    cellWidth = cellHeight = DensityUtil.dip2px(105);
                    gridSpacing = DensityUtil.dip2px(7);
                } else {
                    cellWidth = cellHeight = DensityUtil.dip2px(67);
                    gridSpacing = DensityUtil.dip2px(8);
                }
            }
            // Example: three images in 3 columns and 1 row, with no padding, give width = 3*67dp +
            // 2*8dp = 217dp and height = 67dp.
            width = cellWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();

            height = cellHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            if (widthCallback != null) {
                widthCallback.setImageWidth(width);
            }
        } else {
            // An empty or unset list gives zero height, while the width stays at the spec size.
            height = 0;
        }

        setMeasuredDimension(width, height);
    }

    private void onImageClick(int position, View view) {
        Tracker.onClick(view);
        // Passes the adapter's full list, not the trimmed one; positions match because trimming
        // keeps the leading entries.
        adapter.onImageItemClick(getContext(), this, position, adapter.getImageInfo());
    }

    public void setAdapter(@NonNull NineGridLayoutAdapter adapter) {
        this.adapter = adapter;
        List<V6ImageInfo> imageInfo = adapter.getImageInfo();
        if (imageInfo == null || imageInfo.isEmpty()) {
            // A null or empty list hides the view and returns before imageInfoList is updated, so
            // the existing children and the old list remain.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int imageInfoSize = imageInfo.size();

        if (maxSize > 0 && imageInfoSize > maxSize) {
            imageInfo = imageInfo.subList(0, maxSize);
            imageInfoSize = imageInfo.size();
        }

        // Rows are the count divided by 3, rounded up. Example: 7 images give 2 + 1 = 3 rows of 3
        // columns.
        rowCount = imageInfoSize / 3 + (imageInfoSize % 3 == 0 ? 0 : 1);
        columnCount = 3;

        //宫格模式下四张图按2x2显示
        if (mode == MODE_GRID && imageInfoSize == 4) {
            rowCount = 2;
            columnCount = 2;
        }
        // Two images always use 2 columns in one row, whatever the mode.
        if (imageInfoSize == 2) {
            columnCount = 2;
        }

        // First fill: create, add and load a view for every image.
        if (imageInfoList == null) {
            for (int position = 0; position < imageInfoSize; position++) {
                ImageView childrenView = getImageView(position);
                if (childrenView == null) {
                    // If the adapter returns no view, the method returns without saving
                    // imageInfoList or requesting layout.
                    return;
                }
                addView(childrenView, generateDefaultLayoutParams());

                childrenView.setImageURI(Uri.parse(
                        V6ImageLoader.getCompressionUrl(imageInfo.get(position).uri.toString(), "_b")));
            }
        } else {
            // Later fills: oldViewCount is the size of the previous list. Surplus trailing
            // children are removed or missing ones are added and loaded.
            int oldViewCount = imageInfoList.size();
            if (oldViewCount > imageInfoSize) {
                removeViews(imageInfoSize, oldViewCount - imageInfoSize);
            } else if (oldViewCount < imageInfoSize) {
                for (int position = oldViewCount; position < imageInfoSize; position++) {
                    ImageView childrenView = getImageView(position);
                    if (childrenView == null) {
                        return;
                    }
                    addView(childrenView, generateDefaultLayoutParams());

                    childrenView.setImageURI(Uri.parse(
                            V6ImageLoader.getCompressionUrl(imageInfo.get(position).uri.toString(), "_b")));
                }
            }
            // Reloads only the positions that already existed; positions added above were loaded
            // there.
            for (int position = 0; position < Math.min(oldViewCount, imageInfoSize); position++) {
                getImageView(position).setImageURI(Uri.parse(
                        V6ImageLoader.getCompressionUrl(imageInfo.get(position).uri.toString(), "_b")));
            }
        }

        // Saved only after the children match the new count, so the next call compares against
        // this size.
        imageInfoList = imageInfo;
        // Triggers onMeasure and onLayout with the new row and column counts.
        requestLayout();
    }

    public interface WidthCallback {
        void setImageWidth(int width);
    }

    public void setWidthCallback(WidthCallback widthCallback) {
        this.widthCallback = widthCallback;
    }

}
