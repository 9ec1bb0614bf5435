/*
 * Draws one banner that slides in from the right edge, rests for most of the scene, then slides
 * out to the left, with up to three lines of message text over a background image. The constructor
 * reads the AdvancedSceneParameter and calls init, which sets up a local placeholder background,
 * the paint and the keyframe evaluator. frameControl moves the background by frame number and
 * registers a tap region while it rests. drawElement positions once, requests the remote
 * background until one arrives, then draws the image and the text offset from the image's current
 * X. BitmapLoadListener swaps the downloaded image or the placeholder into the shared AnimBitmap.
 */
package cn.v6.garnetro.surfaceanim.flybanner.advanced;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.surfaceanim.AnimBitmap;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.TouchEntity;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.specialframe.SpecialElement;
import cn.v6.garnetro.surfaceanim.util.AnimIntEvaluator;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.StaticLayoutWithMaxLines;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 成为大神的元素类
 *  
 */
@Deprecated
public class AdvancedElement extends SpecialElement {

	public AnimBitmap bitmap;// 成为大神的图片资源
	public AdvancedSceneParameter parameter;// 配置参数
	public AnimSceneResManager resManager;// 资源管理类

	public TextPaint textPaint;// 画文字的画笔
	public CharSequence message;// 要画的文字
	public float textY;// 文字Y坐标
	public int textOffsetX;// 文字X坐标偏移量
	
	public int targetX;// 目标X坐标
	public AnimIntEvaluator evaluator;
	public int offsetY;// 文字相对于背景图的Y轴偏移量
	public boolean positioned;// 是否已初始化位置
	public int textSize;// 字体大小
	
	public float bitmapWidth;
	public int lineCount = 0;

	public AdvancedElement(AnimScene scene) {
		super(scene);
		// Casts without checking, so the scene must carry an AdvancedSceneParameter or
		// construction throws ClassCastException.
		parameter = (AdvancedSceneParameter) scene.getSceneParameter();
		resManager = AnimSceneResManager.getInstance();
		// init reads parameter and resManager, so both are assigned first.
		init();
	}
	
	@Override
	public IAnimEntity[] initAnimEntities() {
		// One entity slot; init puts the background AnimBitmap at mAnimEntities[0].
		return new IAnimEntity[1];
	}

	@Override
	public void drawElement(Canvas canvas) {
		initPosition();
		// Until a download succeeds and sets bgLoaded, this request is made again on every draw; a
		// null or empty URL keeps the placeholder.
		if(!bgLoaded && !TextUtils.isEmpty(parameter.getBgUrl())){
			GiftSceneUtil.scaleBitmap(parameter.getBgUrl(),imageListener,new BitmapProcessor() {
				@Override
				public Bitmap process(Bitmap bitmap) {
					// Stretches the download to bitmapWidth wide and the current image's height;
					// e.g. a 300x100 download into a 600x150 placeholder scales by 2.0 and 1.5.
					// Returns null for a missing or recycled input or on any exception.
					try {
						if(bitmap == null || bitmap.isRecycled()){
							return null;
						}
						Matrix matrix = new Matrix();
						matrix.postScale(bitmapWidth / bitmap.getWidth(), (float)AdvancedElement.this.bitmap.getHeight() / (float)bitmap.getHeight());
						return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			});
		}
		// The text X below is taken from this image's translate X, so the text moves with the
		// banner.
		bitmap.animTranslate().animAlpha().draw(canvas);

		float textX = bitmap.getTranslateX() + textOffsetX;
		// Rebuilt every draw: wraps at 175dp and ellipsizes past three lines; message must be
		// non-null or message.length() throws.
		StaticLayout layout = StaticLayoutWithMaxLines.create(message,
				0, message.length(), textPaint,
				DensityUtil.dip2px(175),
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END,
				DensityUtil.dip2px(175), 3);
		if(lineCount==0){
			lineCount = layout.getLineCount();
			if(lineCount == 1){//单行上下居中
				textY += textSize;
			}else if(lineCount == 2){
				textY += textSize*0.5f;
			}
		}
		// save and restore keep the translate from affecting later drawing on the shared canvas.
		canvas.save();
		canvas.translate(textX, textY);
		layout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Kept so that frame 250 removes the same instance that frame 10 registered.
	 */
	public TouchEntity touchEntity;
	/**
	 * Builds the tap region from the image's current position, bitmapWidth wide and image-height
	 * tall; frameControl calls it at frame 10 right after pinning X to targetX, so it covers the
	 * resting banner.
	 */
	public final TouchEntity createTouchEntity() {
		touchEntity = new TouchEntity();
		int left = bitmap.getTranslateX();
		int right = (int) (left + bitmapWidth);
		int top = bitmap.getTranslateY();
		int bottom = top + bitmap.getHeight();
		Rect rect = new Rect(left, top, right, bottom);
		TouchEntity.TouchParameter touchParameter = new TouchEntity.TouchParameter();
		// A null or empty room id becomes an empty string; the other fields pass through
		// unchanged.
		if(TextUtils.isEmpty(parameter.getToRoomId())){
			touchParameter.setRid("");
		}else{
			touchParameter.setRid(parameter.getToRoomId());
		}
		touchParameter.setUid(parameter.getToRoomUid());
		touchParameter.setLinkUrl(parameter.getLinkurl());
		touchParameter.setRtype(parameter.getRtype());
		touchEntity.setRect(rect);
		touchEntity.setWhat(100);
		touchEntity.setTouchParameter(touchParameter);
		return touchEntity;
	}
	
	/**
	 * 初始化所有要用到的变量
	 */
	public final void init() {
		message = parameter.getMsg(); 
		bitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
		// 153 of 255 is 60% opacity for the placeholder; a downloaded image is shown at 255.
		bitmap.setAlpha(153);
		mAnimEntities[0] = bitmap;
		bitmapWidth = bitmap.getWidth();
		// Rest X that leaves the image's right edge 10 px inside the screen; e.g. screen 1080 and
		// width 600 give 470.
		targetX = (int) (resManager.getScreenW() - bitmapWidth - 10);
		// First leg: frames 1 to 10 carry X from the screen width, just off the right edge, to
		// targetX.
		evaluator = new AnimIntEvaluator(1, 10, resManager.getScreenW(), targetX);
		textSize = resManager.getResources().getDimensionPixelSize(R.dimen.anim_upgrade_text_size);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.WHITE);
		textOffsetX = resManager.dp2px(110);
		offsetY = resManager.dp2px(30);
	}

	@Override
	public boolean frameControl(int controlFrame) {
		// Legs switch only on exactly frames 1, 10 and 250; between them the evaluator keeps its
		// last leg. It returns false in every case.
		if (controlFrame == 1) {
			evaluator
					.resetEvaluator(1, 10, resManager.getScreenW(), targetX);
		} else if (controlFrame == 10) {
			// Hold leg: X stays at targetX until frame 250.
			evaluator.resetEvaluator(10, 250,
					targetX, targetX);
			bitmap.setTranslateX(targetX);
			SurfaceTouchManager.getDefault().addTouchEntity(createTouchEntity());
		} else if (controlFrame == 250) {
			// Exit leg: X goes from targetX to minus the screen width, off the left edge, by frame
			// 260, and the tap region is dropped.
			evaluator.resetEvaluator(250, 260,
					targetX, -resManager.getScreenW());
			SurfaceTouchManager.getDefault().removeTouchEntity(touchEntity);
		} 
		bitmap.setTranslateX(evaluator.evaluate(controlFrame));
		return false;
	}

	/**
	 * 初始化动画元素位置，只执行一次
	 */
	public final void initPosition() {
		// The scene point's Y is kept for the whole run; the X set here is replaced at
		// frameControl's next call.
		if (!positioned) {// 只初始化一次，动画出场的位置，即位置坐标 即场景参数的point坐标
			// 获取点
			int toPositionY = this.mAnimScene.getSceneParameter().getPoint().y;
			int toPositionX = this.mAnimScene.getSceneParameter().getPoint().x;
			bitmap.setTranslateX(toPositionX);
			bitmap.setTranslateY(toPositionY);

			// Text top starts 30dp below the image top; drawElement may add the centering shift
			// later.
			textY = toPositionY + offsetY;

			positioned = true;
		}
	}

	/**
	 * Set only by a successful download, which stops further requests in drawElement.
	 */
	public boolean bgLoaded;
	
	public BitmapLoadListener imageListener = new BitmapLoadListener();
	
	public class BitmapLoadListener implements ImageLoadingListener{

		@Override
        public void onLoadingStarted(String imageUri, View view) {
         
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        	// Here bitmap is the outer AnimBitmap field; the placeholder returns at 60% opacity.
        	bitmap.setBitmap(resManager
					.drawableToBitmap(R.drawable.become_god_bg));
			bitmap.setAlpha(153);
         
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // The parameter bitmap shadows the field, so the field is reached through
            // AdvancedElement.this.
            if (bitmap != null && !bitmap.isRecycled()) {
            	AdvancedElement.this.bitmap.setBitmap(bitmap);
				AdvancedElement.this.bitmap.setAlpha(255);
				bgLoaded = true;
            }else{
            	AdvancedElement.this.bitmap.setBitmap(resManager
    					.drawableToBitmap(R.drawable.become_god_bg));
    			AdvancedElement.this.bitmap.setAlpha(153);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {}
	}
	
	
}
