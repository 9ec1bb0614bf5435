/*
 * Adds a redbag entry to the Rong IM extension panel, with its icon and title read from app
 * resources. A click only posts an IM6RedbagEvent on V6RxBus for some listener to handle, and no
 * activity result is ever used.
 */
package cn.v6.im6moudle.extensionMoudle

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import cn.v6.im6moudle.event.IM6RedbagEvent
import com.common.bus.V6RxBus
import com.example.im6moudle.R
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

class IM6RedbagPlugin : IPluginModule {

    /**
     * Expects a non-null context, and reads the drawable again on each call.
     */
    override fun obtainDrawable(context: Context?): Drawable {
        return context?.resources!!.getDrawable(R.drawable.send_redbag_icon)
    }

    override fun obtainTitle(context: Context?): String {
        return context?.resources!!.getString(R.string.redbag_send_title)
    }

    override fun onClick(fragment: Fragment?, extension: RongExtension?) {
        V6RxBus.postEvent(IM6RedbagEvent())
    }

    /**
     * Left empty because onClick starts no activity, so no result comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
