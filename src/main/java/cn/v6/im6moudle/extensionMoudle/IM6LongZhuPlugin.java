/*
 * Stateless plugin with a fixed icon and title. Its click posts a new IM6LongZhuEvent on
 * V6RxBus.INSTANCE and ignores the fragment, the extension and any activity results.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.event.IM6LongZhuEvent;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * <p>Title:cn.v6.im6moudle.extensionMoudle</p>
 * <p>Description: 聊天中“赠送龙珠”的插件</p>
 *
 *
 */
public class IM6LongZhuPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im_chat_long_zhu);
    }

    @Override
    public String obtainTitle(Context context) {
        return "龙珠";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // A new event object is built on each click, so no state carries over between taps.
        V6RxBus.INSTANCE.postEvent(new IM6LongZhuEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
