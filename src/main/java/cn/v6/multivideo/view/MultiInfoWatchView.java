/*
 * A square tile for the spectator list. It inflates its layout, looks up its child views, and
 * onMeasure forces its height to equal its width. setData either hides the info parts when the
 * user or picture is missing, or fills in location, age, nickname and a thumbnail head image, and
 * picks a silver or gold grade tag from loveLevel.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;

/**
 * 围观列表显示名字的View
 * MultiInfoWatchView
 */
public class MultiInfoWatchView extends RelativeLayout {

	public V6ImageView headImage;
	public TextView addText;
	public TextView ageView;
	public TextView nickView;
	public LinearLayout bottomInfoLayout;
	public ImageView loveGradeImage;
	public ImageView indexImage;

	public MultiInfoWatchView(Context context) {
		this(context, null);
	}

	public MultiInfoWatchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiInfoWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		View.inflate(context, R.layout.multi_watch_mere_view, this);
		LogUtils.e("muilt", "MultiInfoWatchView");
		findViews();
		init();
	}

	public final void init() {
	}

	/**
	 * Only URLs ending in ".jpg" change, and every ".jpg" in them is replaced, so "a/b.jpg"
	 * becomes "a/b_b.jpg". Empty, null and other URLs are returned unchanged.
	 */
	public final String toThumbnailUrl(String originalUrl) {
		if (!TextUtils.isEmpty(originalUrl) && originalUrl.endsWith(".jpg")) {
			return originalUrl.replace(".jpg", "_b.jpg");
		}
		return originalUrl;
	}

	/**
	 * Returns only the size part of the spec and drops the mode.
	 */
	public final int getSpecSize(int widthMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		return widthSize;
	}

	public final void findViews() {
		headImage = findViewById(R.id.multi_watch_head);
		indexImage = findViewById(R.id.multi_watch_index);
		addText = findViewById(R.id.multi_tv_add);
		ageView = findViewById(R.id.multi_tv_age);
		nickView = findViewById(R.id.multi_tv_nick);
		bottomInfoLayout = findViewById(R.id.multi_bottom_person_info);
		loveGradeImage = findViewById(R.id.multi_love_women_grade);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = getSpecSize(widthMeasureSpec);

		// Children are measured with an exact height equal to the width, and the tile is then set
		// square; a width of 360 gives 360 x 360.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec
			(widthSize, MeasureSpec.EXACTLY));

		setMeasuredDimension(widthSize, widthSize);
	}

	/**
	 * 设置数据
	 *
	 * @param userBean 用户信息
	 */
	public void setData(boolean isShowLevel, MultiMatchUserBean.UserBean userBean, String loveLevel) {
		// The head image is not cleared here, so a reused tile keeps its previous picture.
		if (userBean == null || TextUtils.isEmpty(userBean.getPicuser())) {
			bottomInfoLayout.setVisibility(GONE);
			indexImage.setVisibility(GONE);
			loveGradeImage.setVisibility(GONE);
		} else {
			bottomInfoLayout.setVisibility(VISIBLE);
			ViewDataUtils.setDataTextView(addText, userBean.getLocation());
			ViewDataUtils.setDataTextView(ageView, ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, userBean.getAge()));
			ViewDataUtils.setDataTextView(nickView, userBean.getAlias());
			ViewDataUtils.setDataSimpleDrawView(headImage, toThumbnailUrl(userBean.getPicuser()));
			if (loveGradeImage != null) {
				// "2" selects the silver tag and "3" the gold one, shown only when isShowLevel is
				// true; any other value, including null, hides the tag.
				if ("2".equals(loveLevel)) {
					loveGradeImage.setImageResource(R.drawable.multi_silver_love_women_tag);
					loveGradeImage.setVisibility(isShowLevel ? VISIBLE : GONE);
				} else if ("3".equals(loveLevel)) {
					loveGradeImage.setImageResource(R.drawable.multi_gold_love_women_tag);
					loveGradeImage.setVisibility(isShowLevel ? VISIBLE : GONE);
				} else {
					loveGradeImage.setVisibility(GONE);
				}
			}

			if (indexImage != null) {
				// The index image is always hidden once user data is shown.
				indexImage.setVisibility(GONE);
			}
		}
	}
}
