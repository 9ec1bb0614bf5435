/*
 * Stateless group-chat plugin with a fixed icon and title. Unlike the bus-based plugins, its click
 * notifies EventManager observers with a new GroupSendWelfareEvent.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.event.GroupSendWelfareEvent;
import cn.v6.garnetro.v6library.event.EventManager;

import com.example.im6moudle.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 <p>Title: IM6WelfarePlugin</p>
 <p>Description: 群聊的 福利的插件</p>
 */
public class IM6WelfarePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im_group_welfare_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "发福利";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // The second argument is passed as an empty string. The fragment and extension are not
        // used.
        EventManager.getDefault().nodifyObservers(new GroupSendWelfareEvent(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
