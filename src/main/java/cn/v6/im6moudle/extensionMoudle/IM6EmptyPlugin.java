/*
 * Plugin that fills a slot with a placeholder icon and an empty title, and does nothing on click
 * or on activity results.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.im6moudle.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 <p>Title: IM6EmptyPlugin</p>
 */
public class IM6EmptyPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.placeholder);
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    /**
     * Clicks are ignored, so the slot is only visual.
     */
    @Override
    public void onClick(Fragment fragment, RongExtension extension) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
