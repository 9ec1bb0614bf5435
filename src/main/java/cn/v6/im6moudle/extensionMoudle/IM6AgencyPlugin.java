/*
 * Chat extension plugin whose icon depends on an int type given at construction. A click only
 * posts a new IM6AgencyEvent on V6RxBus. The title is fixed, the plugin keeps no other state, and
 * activity results are ignored.
 */
package cn.v6.im6moudle.extensionMoudle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.event.IM6AgencyEvent;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 代理充值的插件
 *
 */
public class IM6AgencyPlugin implements IPluginModule {



    public int agencyType;

    public IM6AgencyPlugin(int agencyType) {
        this.agencyType = agencyType;
    }

    @Override
    public Drawable obtainDrawable(Context context) {

        // Type 1 picks the family icon and type 2 the normal icon. Any other value, such as 0 or
        // 3, falls through to the gold icon below.
        if (agencyType == 1) {
            return context.getResources().getDrawable(R.drawable.im_agency_family_plugin);
        } else if (agencyType == 2) {
            return context.getResources().getDrawable(R.drawable.im_agency_nomal_plugin);
        }
        return context.getResources().getDrawable(R.drawable.im_agency_gold_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "代理充值";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        V6RxBus.INSTANCE.postEvent(new IM6AgencyEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
