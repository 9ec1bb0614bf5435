/*
 * Stateless gift-box plugin with a fixed icon and title. IM6ExtensionPluginModules adds it for
 * every non-group conversation. Its click posts a new IM6GiftboxEvent on V6RxBus.INSTANCE, and
 * activity results are ignored.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.event.IM6GiftboxEvent;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * <p>Title:cn.v6.im6moudle.extensionMoudle</p>
 * <p>Description: 礼物盒子插件</p>
 *
 */
public class IMGiftboxPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im_giftbox_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "礼物宝箱";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The fragment and extension are not passed on; subscribers receive only the bare event.
        V6RxBus.INSTANCE.postEvent(new IM6GiftboxEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
