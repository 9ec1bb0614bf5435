/*
 * Stateless private-chat plugin with a fixed icon and title. A click posts a new IM6LoveYouEvent
 * on V6RxBus.INSTANCE, and the fragment, extension and activity results are unused.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.event.IM6LoveYouEvent;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * <p>Title:cn.v6.im6moudle.extensionMoudle</p>
 * <p>Description: 私聊中 主播的喜欢你</p>
 *
 */
public class IM6LoveYouPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im_private_love_you);
    }

    @Override
    public String obtainTitle(Context context) {
        return "喜欢你";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // Each tap posts its own event instance, so repeated taps produce repeated events.
        V6RxBus.INSTANCE.postEvent(new IM6LoveYouEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
