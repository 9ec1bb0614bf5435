/*
 * Draws one confession banner: a background strip that moves horizontally, carrying toUser on an
 * upper line, the message on one ellipsized centered line and fromUser right-aligned below, plus
 * two round avatars when withHeader is set. initValues reads the ConfessionSceneParameter and
 * measures text once; initPositions places everything on the first draw; frameControl retargets
 * one shared evaluator at frames 1, 10 and endFrame and moves every bitmap by its value. Remote
 * images replace the bundled drawables through image-loader callbacks, and a touch rectangle is
 * registered with SurfaceTouchManager between frames 10 and endFrame.
 */
package cn.v6.garnetro.surfaceanim.flybanner.confession;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 类描述：告白的元素
 */
@Deprecated
public class ConfessionElement extends SpecialElement {
    /**
     * Cast from the scene in the constructor, so the scene must carry a ConfessionSceneParameter.
     */
    public ConfessionSceneParameter sceneParameter;
    /**
     * topOffset sets the toUser baseline below the scene point; leftMargin and rightMargin bound
     * the text area inside the background.
     */
    public int topOffset,leftMargin,rightMargin;
    public int extraOffset = 0;
    public int textSize;
    /**
     * Its value for a frame is the x shared by the background and, offset, by both avatars.
     */
    public AnimIntEvaluator evaluator;
    public AnimBitmap bgBitmap;
    public AnimBitmap tavatarBitmap;
    public AnimBitmap uavatarBitmap;
    public Paint paint;
    public TextPaint textPaint;
    public AnimSceneResManager resManager;
    public int bgEndX;
    public String fromUser,toUser,text;
    public boolean withHeader;
    public float leftLineY,rightLineY;
    public float spaceWidth;// 空格字符宽度
    public float bgWidth,bgHeight;
    public int screenWidth;
    /**
     * Kept at 160 unless withHeader is set and showTime is at least 1.
     */
    public int endFrame = 160;//消失帧编号
    /**
     * Always endFrame + 10, so the exit run lasts ten frames.
     */
    public int removeFrame; // 移除帧编号
    public int avatarOffsetX = DensityUtil.dip2px(19);
    public int avatarOffsetY = DensityUtil.dip2px(35);
    /**
     * Ring width minus 2dp; also the square size avatars are scaled to before being cut round.
     */
    public int avatarSize;
    public int lineSpacing; // 左右两行文字行间距
    public float textLayoutY;
    /**
     * Used both to cap textWidth and as the layout width, so the centering math matches what the
     * layout draws.
     */
    public int textMaxWidthDp = 195;
    public float textWidth;
    public float fromUserWidth;
    public float trailingSpaceWidth;
    public BgLoadListener bgLoadListener = new BgLoadListener();
    /**
     * Set only by a successful background load; while false, drawElement requests the background
     * again.
     */
    public boolean bgLoaded;
    /**
     * The second avatar is shifted right by avatarSize minus this gap.
     */
    public int lineGap = DensityUtil.dip2px(1);
    public String uavatarUrl;
    public String tavatarUrl;
    /**
     * Guards initPositions so the scene point is read once, on the first draw.
     */
    public boolean positionsSet;
    /**
     * One instance reused for every registration, and the same object is later removed at
     * endFrame.
     */
    public TouchEntity touchEntity;
    public int showTime;

    public ConfessionElement(AnimScene scene) {
        super(scene);
        sceneParameter = (ConfessionSceneParameter) scene.getSceneParameter();
        resManager = AnimSceneResManager.getInstance();
        screenWidth = resManager.getScreenW();
        // initValues needs sceneParameter and resManager, so it must run after they are assigned.
        initValues();
    }

    public final void initValues() {

        fromUser = sceneParameter.getFromUser();
        toUser = sceneParameter.getToUser();
        text = sceneParameter.getText();
        withHeader = sceneParameter.isWithHeader();
        showTime = sceneParameter.getShowtm();
        bgBitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
        if(withHeader){
            tavatarBitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.bg_header_ring));
            uavatarBitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.bg_header_ring));
            // Both rings use the same drawable, so either width gives the size.
            avatarSize = tavatarBitmap.getWidth() - DensityUtil.dip2px(2);
            uavatarUrl = sceneParameter.getUavatar();
            tavatarUrl = sceneParameter.getTavatar();

            if(showTime>=1){
                // For example showTime 5 gives endFrame 130 and removeFrame 140, inside the 150
                // frames ConfessionScene allows.
                endFrame = showTime*30-20;
            }
        }
        removeFrame = endFrame + 10;
        // 153 of 255 is 60% opacity for the bundled background; a loaded image is shown at 255.
        bgBitmap.setAlpha(153);
        // The single slot created by initAnimEntities holds the background; the avatars are drawn
        // directly instead.
        mAnimEntities[0] = bgBitmap;
        bgWidth = bgBitmap.getWidth();
        bgHeight = bgBitmap.getHeight();

        // Leaves the strip 10px from the right edge: screen 1080 and background 900 give bgEndX
        // 170.
        bgEndX = (int) (resManager.getScreenW()-bgWidth-10);
        // Same arguments frameControl uses at frame 1, so the evaluator is valid before the first
        // reset.
        evaluator = new AnimIntEvaluator(1,10,resManager.getScreenW(),bgEndX);

        textSize = resManager.getResources().getDimensionPixelSize(R.dimen.anim_upgrade_text_size);
        paint = new Paint();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        paint.setColor(resManager.getResources().getColor(R.color.anim_become_god_text_color));
        leftMargin = resManager.dp2px(90);
        topOffset = resManager.dp2px(38);
        lineSpacing = resManager.getResources().getDimensionPixelOffset(R.dimen.anim_upgrade_text_line_spacing);
        rightMargin = resManager.dp2px(15);

        // The widths of a space are measured once here and reused for the padding spaces drawn
        // each frame.
        spaceWidth = textPaint.measureText(" ");
        trailingSpaceWidth = textPaint.measureText(" ");

        fromUserWidth = textPaint.measureText(fromUser);

        textWidth = textPaint.measureText(text);
        // Clamped so centering never uses more than the layout width: a message measuring 300dp is
        // treated as 195dp.
        if (textWidth > DensityUtil.dip2px(textMaxWidthDp)) {
            textWidth = DensityUtil.dip2px(textMaxWidthDp);
        }
    }

    public final void initPositions() {
        if (!positionsSet) {
            int top= mAnimScene.getSceneParameter().getPoint().y;//顶部偏移
            int leftParentOffsetX = mAnimScene.getSceneParameter().getPoint().x;
            bgBitmap.setTranslateX(leftParentOffsetX);
            bgBitmap.setTranslateY(top);

            if(withHeader){
                tavatarBitmap.setTranslateX(leftParentOffsetX + avatarOffsetX);
                tavatarBitmap.setTranslateY(top + avatarOffsetY);
                uavatarBitmap.setTranslateX(leftParentOffsetX + avatarSize - lineGap + avatarOffsetX);
                uavatarBitmap.setTranslateY(top + avatarOffsetY);
            }
            // With top 100, topOffset 38, lineSpacing 4 and textSize 30: leftLineY 138,
            // textLayoutY 142, rightLineY 206, leaving two text heights for the message block
            // between the name lines.
            leftLineY = top + topOffset;
            textLayoutY = leftLineY + lineSpacing;
            rightLineY = leftLineY + lineSpacing * 2 + textSize * 2;
            positionsSet = true;
        }
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        // One slot, filled with the background in initValues.
        return new IAnimEntity[1];
    }

    @Override
    public void drawElement(Canvas canvas) {
        initPositions();

        // Until bgLoaded turns true this branch runs on every draw, so requests repeat; with an
        // empty bgUrl nothing is requested and the bundled background stays.
        if(!bgLoaded){
           if(!TextUtils.isEmpty(sceneParameter.getBgUrl())){
               GiftSceneUtil.scaleBitmap(sceneParameter.getBgUrl(), bgLoadListener, new BitmapProcessor() {
                   @Override
                   public Bitmap process(Bitmap bitmap) {
                       try {
                           if(bitmap!=null && !bitmap.isRecycled()){
                               Matrix matrix = new Matrix();

                               // Stretches the download to the bundled background's size: a 450 by
                               // 100 image under a 900 by 200 strip scales by 2 on both axes.
                               matrix.postScale(bgWidth/bitmap.getWidth(),(float)bgBitmap.getHeight()/bitmap.getHeight());
                               return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                       // A null or recycled input, or any exception, yields null from the
                       // processor.
                       return null;
                   }
               });
               // Avatar loads sit inside the same branch, so they are only requested when a
               // background URL exists and the background is not loaded yet.
               if(withHeader){
                   loadAvatar(tavatarBitmap,tavatarUrl);
                   loadAvatar(uavatarBitmap, uavatarUrl);
               }
           }
        }

        // The background is drawn first so avatars and text appear above it.
        bgBitmap.animTranslate().animAlpha().draw(canvas);
        if(withHeader){
            tavatarBitmap.animTranslate().animAlpha().draw(canvas);
            uavatarBitmap.animTranslate().animAlpha().draw(canvas);
        }
        int translateX = bgBitmap.getTranslateX();
        // The toUser text starts after the left margin, one line-spacing gap and the space drawn
        // at leftStartOffset.
        float leftTextXOffset = translateX + leftMargin + lineSpacing + spaceWidth;
        // Ends the padding space lineSpacing before fromUser, which is right-aligned at
        // rightEndOffset.
        float rightTextXOffset = translateX+ bgWidth - rightMargin - fromUserWidth - lineSpacing - trailingSpaceWidth;

        // Centers the clamped message in the span between margins: bgWidth 900, margins 90 and 15,
        // textWidth 500 gives 90 + 147.5 from the strip's left.
        float textXOffset = translateX+leftMargin + (bgWidth - rightMargin - leftMargin - textWidth)/2;

        float leftStartOffset = translateX+leftMargin;
        float rightEndOffset = translateX+bgWidth-rightMargin;

        canvas.drawText(" ",leftStartOffset,leftLineY,textPaint);
        canvas.drawText(toUser,leftTextXOffset,leftLineY,paint);
        canvas.drawText(fromUser,rightEndOffset-fromUserWidth,rightLineY,paint);
        canvas.drawText(" ",rightTextXOffset,rightLineY,textPaint);

        // The layout is rebuilt every frame, width 195dp, ellipsized at the end and limited to one
        // line.
        StaticLayout staticLayout = StaticLayoutWithMaxLines.create(text, 0, text.length(), textPaint,
                DensityUtil.dip2px(textMaxWidthDp), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false,
                TextUtils.TruncateAt.END, DensityUtil.dip2px(textMaxWidthDp), 1);
        // save and restore undo the translate so later drawing is not shifted.
        canvas.save();
        canvas.translate(textXOffset, textLayoutY);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 设置点击事件
     */
    public final TouchEntity buildTouchEntity() {
        // Created once; later calls only update its rectangle and parameters.
        if(touchEntity==null){
            touchEntity = new TouchEntity();
        }
        // The rectangle follows the strip's current x but takes top from the scene point, spanning
        // the background's width and height.
        int left = bgBitmap.getTranslateX();
        int right = (int) (bgBitmap.getTranslateX()+bgWidth);
        int top = sceneParameter.getPoint().y;
        int bottom = (int) (top+bgHeight);
        Rect rect = new Rect(left,top,right,bottom);

        TouchEntity.TouchParameter touchParameter = new TouchEntity.TouchParameter();
        touchParameter.setRid(sceneParameter.getRid());
        touchParameter.setUid(sceneParameter.getUid());
        touchEntity.setRect(rect);
        touchEntity.setWhat(100);
        touchEntity.setTouchParameter(touchParameter);
        return touchEntity;
    }

    @Override
    public boolean frameControl(int frame) {
        // If endFrame is 10 or less (showTime 1 gives 10), frame 10 fails the hold test and takes
        // the exit branch instead.
        if(frame==1){ // 进入
            evaluator.resetEvaluator(1,10,resManager.getScreenW(),bgEndX);
        }else if(frame == 10 && endFrame > 10){ // 停留
            evaluator.resetEvaluator(10,endFrame,bgEndX,bgEndX);
        }else if(10<frame && frame<endFrame){
            // Re-added on every frame of the hold with the current rectangle.
            SurfaceTouchManager.getDefault().addTouchEntity(buildTouchEntity());
        }else  if(frame == endFrame){ // 出去
            // Exit run from endFrame to removeFrame, ending at minus the screen width, and the
            // touch area is dropped at the same frame.
            evaluator.resetEvaluator(endFrame,removeFrame,bgEndX,-resManager.getScreenW());
            SurfaceTouchManager.getDefault().removeTouchEntity(touchEntity);
        }
        // Frames that match no branch keep the last evaluator settings; every frame reapplies its
        // value to all bitmaps.
        bgBitmap.setTranslateX(evaluator.evaluate(frame));
        if(withHeader){
            tavatarBitmap.setTranslateX(evaluator.evaluate(frame)+avatarOffsetX);
            uavatarBitmap.setTranslateX(evaluator.evaluate(frame)+avatarSize-lineGap+avatarOffsetX);
        }
        // Always false.
        return false;
    }

    /**
     * Loads the URL into the given ring bitmap; on failure or cancellation the ring drawable
     * stays.
     */
    public final void loadAvatar(final AnimBitmap avatarBitmap,String url) {

        GiftSceneUtil.scaleBitmap(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, View view) {

            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason reason) {

            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap avatarBm) {

                // A null or recycled result is ignored and the bundled ring remains at its current
                // alpha.
                if(avatarBm!=null && !avatarBm.isRecycled()) {
                    avatarBitmap.setBitmap(avatarBm);
                    avatarBitmap.setAlpha(255);
                }
            }

            @Override
            public void onLoadingCancelled(String url, View view) {

            }
        }, new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {

                try {
                    if(bitmap!=null && !bitmap.isRecycled()){
                        LogUtils.d("socket","bitmap bu shi kong ");
                        // Scales to avatarSize square first, then cuts a circle of that size.
                        Bitmap circleImage = GiftSceneUtil.createCircleImage(GiftSceneUtil.scaleBitmap(bitmap, avatarSize, avatarSize), avatarSize);
                        return circleImage;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Swaps the bundled background for the downloaded one; only a successful load stops further
     * requests.
     */
    public class BgLoadListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String url, View view) {

        }

        @Override
        public void onLoadingFailed(String url, View view, FailReason reason) {

            // 设置默认的背景
            bgBitmap.setBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
            bgBitmap.setAlpha(153);
        }

        @Override
        public void onLoadingComplete(String url, View view, Bitmap loadedImage) {

            // A null or recycled image is treated like a failure.
            if(loadedImage!=null && !loadedImage.isRecycled()){

                bgBitmap.setBitmap(loadedImage);
                bgBitmap.setAlpha(255);
                bgLoaded = true;
            }else{
                bgBitmap.setBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
                bgBitmap.setAlpha(153);
            }
        }

        @Override
        public void onLoadingCancelled(String url, View view) {

        }

    }
}
