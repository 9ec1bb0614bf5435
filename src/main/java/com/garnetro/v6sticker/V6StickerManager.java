/*
 * Wraps a native sticker renderer: the constructor calls initialize, which sets the initialized
 * flag only when NativeApi.create returns the success code. Most operations check that flag
 * through isConnected. When it is false they silently do nothing, and texture processing returns
 * -2. getSticker and getStickerRect call native code without the check. release clears the flag
 * before freeing native state, so later calls become no-ops until initialize succeeds again.
 */
package com.garnetro.v6sticker;

import android.graphics.Rect;
import android.text.TextUtils;

import com.garnetro.v6sticker.jni.NativeApi;
import com.garnetro.v6sticker.param.SRVerifyCode;
import com.garnetro.v6sticker.param.V6StickerParam;

import java.util.concurrent.atomic.AtomicBoolean;

public class V6StickerManager {

    public final Rect stickerRect = new Rect();
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public V6StickerManager(){
        initialize();
    }

    /**
     * 初始化
    */
    public final int initialize(){
        // On failure the flag is left as it was and the code is returned for the caller to
        // inspect.
        int resultCode = NativeApi.create();
        if(resultCode == SRVerifyCode.SR_VERIFY_RETCODE_SUCC) {
            initialized.set(true);
        }
        return resultCode;
    }

    /**
     * 添加贴纸
     */
    public void addSticker(V6StickerParam param){
        if(isConnected() && null != param && null != param.getBitmap()) {
            NativeApi.addSticker(param);
        }
    }

    /**
     * 移动贴纸
     */
    public void moveSticker(String materialID,float x,float y,boolean needMirror){
        if(isConnected()) {
            NativeApi.moveSticker(materialID, x, y, needMirror);
        }
    }

    /**
     * 删除贴纸
     */
    public void removeSticker(String materialID){
        if(isConnected()) {
            NativeApi.removeSticker(materialID);
        }
    }

    /**
     * 创建Scene
     */
    public void createScene(int sceneId,int sceneWidth,int sceneHeight,int sceneOrientation){
        if(isConnected()) {
            NativeApi.createScene(sceneId, sceneWidth, sceneHeight, sceneOrientation);
        }
    }

    /**
     * 释放
     */
    public void release(){
        // Does nothing when not initialized, so a repeated release does not reach native code.
        if(isConnected()) {
            initialized.set(false);
            NativeApi.release();
        }
    }

    public String getSticker(float left,float top){
        return NativeApi.getSticker(left,top);
    }

    public void setStickerMirror(String sticker,boolean isMirrorHorizontal,boolean isMirrorVerticalFlip){
        if(isConnected() && !TextUtils.isEmpty(sticker)) {
            NativeApi.setStickerMirror(sticker, isMirrorHorizontal, isMirrorVerticalFlip);
        }
    }

    public Rect getStickerRect(String sticker) {
        // Zeroed first so a sticker the native side does not fill yields an empty rect; the same
        // Rect object goes to every caller and is overwritten by the next call.
        stickerRect.set(0, 0, 0, 0);
        NativeApi.getStickerRect(sticker, stickerRect);
        return stickerRect;
    }

    /**
     * 处理外部纹理
     */
    public int processTexture(int textureId) {
        if(isConnected()) {
            // Delegates with customData 0 and isFinalDraw false.
            return processTexture(textureId, 0, false);
        }
        return -2;
    }

    /**
     * 处理外部纹理
     */
    public int processTexture(int textureId, int customData, boolean isFinalDraw){
        if(isConnected()) {
            return NativeApi.processTexture(textureId, customData, isFinalDraw);
        }
        return -2;
    }

    public boolean isConnected(){
        return  initialized.get();
    }

}
