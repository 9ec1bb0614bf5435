/*
 * Extends the Rong ImagePlugin so a click first asks PermissionManager for external storage
 * access. Once access is granted, it opens IM6PictureSelectorActivity through the extension, and
 * the result is routed back to this plugin. A denial, or a fragment without an activity, does
 * nothing.
 */
package cn.v6.im6moudle.extensionMoudle

import android.content.Intent
import androidx.fragment.app.Fragment
import cn.v6.im6moudle.activity.IM6PictureSelectorActivity
import cn.v6.garnetro.v6library.permission.PermissionManager
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.ImagePlugin

class IMImagePermissionPlugin : ImagePlugin() {
    override fun onClick(fragment: Fragment?, extension: RongExtension?) {
        fragment?.activity?.let {
            val listener = object : PermissionManager.PermissionListener{
                override fun onGranted() {
                    // Starts the picker only while the extension's fragment still has a host,
                    // since launching an activity from it needs an attached fragment.
                    if (extension != null && extension.fragment != null && extension.fragment.host != null) {
                        val intent = Intent(it, IM6PictureSelectorActivity::class.java)
                        // Passing this plugin sends the selector's result to its inherited
                        // onActivityResult under request code 23.
                        extension.startActivityForPluginResult(intent, 23, this@IMImagePermissionPlugin)

                    }
                }

                override fun onDenied() {

                }
            }
            PermissionManager.checkExternalStoragePermission(it,listener)
        }

    }
}
