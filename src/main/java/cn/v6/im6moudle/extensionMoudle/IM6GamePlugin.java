/*
 * Plugin that uses a game's local picture, scaled to a fixed square, as its icon and the game's
 * name as its title. A missing game, a blank path or a failed decode each yields an empty
 * BitmapDrawable instead of an error. Clicks and activity results do nothing.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 <p>Title: IM6GamePlugin</p>
 <p>Description: 游戏的插件 </p>
 */
public class IM6GamePlugin implements IPluginModule {
    public GroupInitBean.Game game;

    public IM6GamePlugin(GroupInitBean.Game game) {
        this.game = game;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        if (game == null || TextUtils.isEmpty(game.getLocalPicUri())) {
            return new BitmapDrawable();
        }
        Bitmap sourceBitmap = BitmapUtils.getSmallBitmapFromLocalPath(game.getLocalPicUri());

        if (sourceBitmap == null) {
            return new BitmapDrawable();
        }

        // Scales the picture to 58 dp per side, converted to pixels by DensityUtil, with filtering
        // enabled for smoother resizing.
        Bitmap resultBitmap = Bitmap.createScaledBitmap(sourceBitmap, DensityUtil.dip2px(58), DensityUtil.dip2px(58), true);
        Drawable drawable = new BitmapDrawable(context.getResources(), resultBitmap);
        // createScaledBitmap returns the same bitmap when the size already matches. The source is
        // therefore recycled only when a new copy was made, because recycling it otherwise would
        // break the returned drawable.
        if (resultBitmap != sourceBitmap) {
            sourceBitmap.recycle();
        }
        return drawable;
    }

    @Override
    public String obtainTitle(Context context) {
        return game.getName();
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
