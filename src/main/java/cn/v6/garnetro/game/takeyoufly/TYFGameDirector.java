/*
 * Loads bitmaps from asset paths into one indexed array and assembles per-frame layer arrays from
 * it for TYFGameAction, owning the layer, sprite and action objects. initInfo must come first:
 * setInitBg and setSpriteInfo throw while state is -1, and setInitBg builds the drawing matrices
 * that drawInitBg and start rely on. Fixed offsets into the bitmap array (2, 8, 18/19, 35) choose
 * alternative images for selected layers, tickets and the end animation. In this class state moves
 * from -1 to 0 on init, 1 on start, 2 on stop and 3 on destroy, but only -1 is tested.
 */
package cn.v6.garnetro.game.takeyoufly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class TYFGameDirector {

	TYFGameLayer layer;
	TYFGameSprite sprite;
	TYFGameAction action;
	Bitmap[] bitmaps;
	Bitmap[] defaultBitmaps;
	int[] select;
	int[] selectTicket;
	private int state = -1;
	int result;

	public TYFGameDirector() {
		action = null;
		bitmaps = null;
	}

	public void setSelect(int[] select) {
		this.select = select;
	}

	public int[] getSelect() {
		return this.select;
	}

	public void setSelectTicket(int[] selectTicket) {
		this.selectTicket = selectTicket;
	}
	
	public int getResult(){
		return this.result;
	}

	public void initInfo(Context context, SurfaceHolder surfaceHolder,
			String[] assets) {

		// Only the first call creates the objects and loads the bitmaps; later calls just set
		// state to 0 and keep the earlier ones.
		if (state == -1) {
			layer = new TYFGameLayer();
			sprite = new TYFGameSprite();
			action = new TYFGameAction(surfaceHolder);
			if (assets != null && assets.length > 0) {
				bitmaps = new Bitmap[assets.length];

				for (int i = 0; i < assets.length; i++) {
					InputStream in = null;
					try {
						in = context.getAssets().open(assets[i]);
						// Slots keep the order of the asset paths; an asset that fails to open
						// leaves its slot null.
						bitmaps[i] = BitmapFactory.decodeStream(in);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		}

		state = 0;
	}

	public void setInitBg(Context context) throws Exception {
		if (state == -1) {
			throw new Exception("GameDirector Not initInfo");
		}
		layer.setBgPosition(TYFGameValues.getDnfGameBgPosition(context));

		layer.setBgSelectPosition(TYFGameValues
				.getDnfLayerSelectPosition(context));

		// These arrays hold indices into bitmaps.
		int[] defaultSelectArray = TYFGameValues.dnfDefaultSelectLayer;

		Bitmap[] selectBitmaps = new Bitmap[defaultSelectArray.length];

		for (int i = 0; i < defaultSelectArray.length; i++) {
			selectBitmaps[i] = bitmaps[defaultSelectArray[i]];
		}

		int[] defaultLayerArray = TYFGameValues.dnfDefaultLayer;
		defaultBitmaps = new Bitmap[defaultLayerArray.length];
		for (int i = 0; i < defaultLayerArray.length; i++) {
			defaultBitmaps[i] = bitmaps[defaultLayerArray[i]];
		}
		layer.setBitmapSelectArray(selectBitmaps);
		layer.setBitmapArray(defaultBitmaps);
		// The matrices are built from these bitmaps' sizes, so this method must run before any
		// drawing.
		action.initLayerMatrix(layer);
	}

	public void setSpriteInfo(int defaultSpriteRef, int[] defaultSpritePosition)
			throws Exception {

		if (state == -1) {
			throw new Exception("GameDirector Not initInfo");
		}

		Bitmap bitmap = bitmaps[defaultSpriteRef];
		sprite.setmBitmap(bitmap);

		sprite.setPosition(defaultSpritePosition);
		// Scales the bitmap to the size in position[0] and position[1]; for example, a 50 px wide
		// bitmap with width 100 gets 2.0.
		sprite.setScaleX((float) defaultSpritePosition[0] / bitmap.getWidth());
		sprite.setScaleY((float) defaultSpritePosition[1] / bitmap.getHeight());
	}

	public void drawInitBg() throws Exception {
		if (defaultBitmaps != null) {
			// Stops any running end animation before the background is redrawn.
			action.interuptEndAnimation();
			action.drawGameDefaultBg(this);
		} else {
			throw new Exception("Not init Bg");
		}
	}

	public void stop() {
		state = 2;
	}

	public void destory() {
		state = 3;
		// Recycles each loaded bitmap once and clears its slot.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {

				if (bitmaps[i] != null) {
					if (!bitmaps[i].isRecycled()) {
						bitmaps[i].recycle();
					}
					bitmaps[i] = null;
				}
			}
		}
	}

	public void start(Context context, int resposition, TYFGameCallBack callBack, int[] effRes)
			throws Exception {
		state = 1;
		// Saves the start x, y as translate offsets before the travel line is computed from the
		// sprite.
		sprite.setTranslateOffsetX(sprite.getPosition()[2]);
		sprite.setTranslateOffsetY(sprite.getPosition()[3]);
		action.interuptEndAnimation();
		// Kept so onRunEnd can pass it to gameEnd as the selected layer.
		result = resposition;
		action.gameStart(context, this,
				TYFGameValues.getDnfTravelLine(context, sprite, resposition),
				callBack, effRes);
	}

	public Bitmap[] getLayer(int index) {

		// Copies the default layers, then for each selected s replaces layer 2 + s with bitmaps[2
		// + s + 8]; for example, select {1} puts bitmaps[11] at layer 3.
		Bitmap[] layerBitmap = new Bitmap[defaultBitmaps.length];
		for (int i = 0; i < defaultBitmaps.length; i++) {
			layerBitmap[i] = defaultBitmaps[i];
		}
		int startLayer = 2;
		if (null != select) {
			for (int selectIndex = 0; selectIndex < select.length; selectIndex++) {
				if (select[selectIndex] != -1) {
					layerBitmap[startLayer + select[selectIndex]] = bitmaps[startLayer
							+ select[selectIndex] + 8];
				}

			}
		}

		return layerBitmap;
	}

	public Bitmap[] getSelectTicketLayer() {
		// Returns null when there are no tickets; -1 entries stay null, which the draw loops skip.
		// Ticket t maps to bitmaps[t + 35], so ticket 0 uses bitmaps[35].
		Bitmap[] lastBitmaps = null;
		if (null != selectTicket && selectTicket.length != 0) {
			lastBitmaps = new Bitmap[selectTicket.length];
			int selectTicketTag = 35;
			for (int i = 0; i < selectTicket.length; i++) {
				if (selectTicket[i] != -1) {
					lastBitmaps[i] = bitmaps[selectTicket[i] + selectTicketTag];
				}
			}
		}
		return lastBitmaps;
	}

	public Bitmap[] getEndLayer(int select, boolean startTag) {
		int startLayer = 2;
		int bitmapLength = defaultBitmaps.length;
		Bitmap[] bitmapLayers = new Bitmap[bitmapLength];

		// Layer 2 + select alternates between bitmaps[18 + 2*select] and bitmaps[19 + 2*select];
		// for example, select 1 shows bitmaps 20 and 21 at layer 3.
		for (int i = 0; i < bitmapLength; i++) {
			if (select + startLayer == i) {
				if (startTag) {
					bitmapLayers[i] = bitmaps[18 + (i - startLayer)*2];
				} else {

					bitmapLayers[i] = bitmaps[19 + (i - startLayer)*2];
				}
			} else {
				bitmapLayers[i] = defaultBitmaps[i];
			}
		}
		return bitmapLayers;
	}

	public Bitmap[] getDefaultLayer() {

		return defaultBitmaps;
	}

	public TYFGameSprite getGameSprite() {

		return sprite;

	}

	public void onRunEnd() {
		// Runs gameEnd on the calling thread and returns only once the end animation is
		// interrupted.
		action.gameEnd(this, result);
	}

}
