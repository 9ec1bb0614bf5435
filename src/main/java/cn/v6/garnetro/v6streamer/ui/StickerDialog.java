/*
 * Shows a grid of stickers read from a JSON file in a dialog, docked at the right in landscape or
 * at the bottom in portrait. When the file has text, a close entry is put first. A sticker counts
 * as downloaded when a zip, named from the MD5 of its download URL, exists under the app's files
 * dir. updateItemLoadState and updateSelection change state and then repaint only the cells on
 * screen, through the adapter's two updateView overloads.
 */
package cn.v6.garnetro.v6streamer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.v6streamer.bean.StickerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerDialog extends Dialog {
	/**
	 * Position of the highlighted cell; 0 is the close entry whenever the list is not empty.
	 */
	int selectedPosition = 0;
	private boolean landscape = false;
	Handler handler = new Handler();
	ISticker stickerListener;
	GridView gridView;
	List<StickerBean> stickers;
	StickerGridViewAdapter adapter;

	// 更新贴纸的加载进度和下载状态
	static void updateItemLoadState(StickerDialog dialog, int position, boolean showProgress, boolean loaded) {
		// Writes the state into the bean first, so a cell rebound later by the adapter shows it,
		// and only then repaints the cell if it is on screen. Must run after onCreate, since
		// stickers, gridView and adapter are null before it.
		dialog.stickers.get(position).setLoaded(loaded);
		dialog.stickers.get(position).setShowProgress(showProgress);
		int first = dialog.gridView.getFirstVisiblePosition();
		// Cells above the first visible one have no view; for one below the last, getChildAt
		// returns null and updateView skips it. Example: first visible 6 and position 8 give child
		// 2.
		if (position - first >= 0) {
			LogUtils.i("StickerDialog", "itemIndex:" + position + " visiblePosition:" + first);
			View itemView = dialog.gridView.getChildAt(position - first);
			dialog.adapter.updateView(itemView, position, showProgress, loaded);
		}
	}

	public StickerDialog(Context context, ISticker stickerListener) {
		super(context, R.style.Transparent_Sticker);
		this.stickerListener = stickerListener;
	}

	/**
	 * The position is stored even before onCreate, but views are only repainted once the adapter
	 * exists. The old highlight is cleared first. The adapter's selectItem changes even when the
	 * new row is not visible.
	 */
	final void updateSelection(int newSelectPosition) {
		selectedPosition = newSelectPosition;
		if (adapter != null) {
			int preSelectedPosition = this.adapter.getSelectItem();
			int first = gridView.getFirstVisiblePosition();
			int preSelect = preSelectedPosition - first;
			if (preSelect >= 0) {
				View preSelectView = gridView.getChildAt(preSelect);
				this.adapter.updateView(preSelectView, false, preSelectedPosition);
			}
			int newSelect = newSelectPosition - first;
			View v = newSelect >= 0 ? gridView.getChildAt(newSelect) : null;
			this.adapter.updateView(v, true, newSelectPosition);
		}
	}

	/**
	 * Moves the highlight back to the close entry and tells the listener with two empty strings.
	 */
	public void clearSelectState() {
		updateSelection(0);
		if (stickerListener != null) {
			stickerListener.onItemSelect("", "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sticker);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Orientation is decided once here from the display size; the layout is not redone if it
		// changes while the dialog exists.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		if (width > height) {
			landscape = true;
		}

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// Landscape docks a full-height panel 252dp wide at the right; portrait docks a 240dp-high
		// strip across the bottom.
		if (landscape) {
			lp.gravity = Gravity.RIGHT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.width = DensityUtil.dip2px(252);
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			lp.gravity = Gravity.BOTTOM;
			lp.height = DensityUtil.dip2px(240);
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		gridView = (GridView) findViewById(R.id.gv_sticker);
		if (landscape) {
			// The 220dp grid plus 16dp margins on each side gives 220 + 16 + 16 = 252dp, the
			// landscape window width.
			gridView.setNumColumns(3);
			gridView.setHorizontalSpacing(DensityUtil.dip2px(20));
			gridView.setVerticalSpacing(DensityUtil.dip2px(10));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(220),
					FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.leftMargin = DensityUtil.dip2px(16);
			layoutParams.rightMargin = DensityUtil.dip2px(16);
			layoutParams.topMargin = DensityUtil.dip2px(10);
			layoutParams.bottomMargin = DensityUtil.dip2px(10);
			gridView.setLayoutParams(layoutParams);
			gridView.getLayoutParams();
		}

		stickers = loadStickers();
		adapter =  new StickerGridViewAdapter(getContext(), stickers);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new StickerItemClickListener(this));
	}

	/**
	 * Each entry of the props array gives a bean from its down URL and its pic.img3x.img icon. A
	 * read error or empty file returns an empty list without the close entry. A JSONException
	 * stops the loop but keeps the beans parsed before it, and the close entry is still added.
	 */
	private static List<StickerBean> loadStickers() {
		List<StickerBean> stickrs  = new ArrayList<>();
		String json = null;
		try {
			json = FileUtil.readFile(StreamerConfiguration.getStickPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray stickersArray = jsonObject.optJSONArray("props");
				int length = stickersArray.length();
				for (int i = 0; i < length; i ++) {
					JSONObject object = (JSONObject) stickersArray.get(i);
					JSONObject picObj = object.optJSONObject("pic");
					String download = object.getString("down");
					JSONObject img3xObj = picObj.optJSONObject("img3x");
					String imgUrl = img3xObj.optString("img");
					StickerBean bean = new StickerBean(download, imgUrl, false);
					bean.setLoaded(isStickerLoaded(download));
					stickrs.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Putting the close entry at index 0 shifts every sticker by one: JSON entry i shows
			// at grid position i + 1.
			StickerBean closeBean = new StickerBean();
			closeBean.setLoaded(true);
			closeBean.setUrl("asset:///close.png");
			stickrs.add(0, closeBean);
		}

		return stickrs;
	}

	static boolean isStickerLoaded(String url) {
		// Only the file's presence is checked, not its size or contents.
		String zipPath = getStickerDirPath() + getStickerZipName(url);
		File file = new File(zipPath);
		LogUtils.i("StickerDialog", url + " :" + file.exists());
		return file.exists();
	}

	static String getStickerDirPath() {
		return ContextHolder.getContext().getFilesDir().toString() + File.separator + "sticker/";
	}
	static String getStickerZipName(String url) {
		return MD5Utils.getMD5Str(url) + ".zip";
	}
}
