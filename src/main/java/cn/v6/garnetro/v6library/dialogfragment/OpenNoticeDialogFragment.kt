/*
 * A new dialog comes from newHallInstance or newIMInstance, which store the source under KEY_FROM
 * in arguments. onCreateView reads it back to pick the message, so the choice survives recreation
 * along with the arguments Bundle. The "go" button opens the settings and then dismisses; the
 * cancel button only dismisses.
 */
package cn.v6.garnetro.v6library.dialogfragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.v6.garnetro.v6library.R

/**
 * Asks the user to switch on the app's notifications, with a reason that depends on where it is
 * shown (the hall: start reminders of followed anchors; IM: private messages). "Go" opens the
 * system's notification settings of the app; both buttons close the dialog.
 */
class OpenNoticeDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Translucent_OutClose_NoTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_open_notice, container, false)
        // This is null when there are no arguments. Any value other than FROM_IM, null included,
        // selects the hall text.
        val from = arguments?.getString(KEY_FROM)
        view.findViewById<TextView>(R.id.tv_open_notice_content)!!.setText(
            if (from == FROM_IM) R.string.open_notice_content_im else R.string.open_notice_content_hall
        )
        view.findViewById<View>(R.id.tv_open_notice_go)!!.setOnClickListener {
            // The settings are opened first; dismissAllowingStateLoss then closes the dialog
            // without throwing even if state is already saved.
            openNotificationSettings()
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.tv_open_notice_cancel)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; a transparent background
        // leaves only the layout's own art visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun openNotificationSettings() {
        // If the fragment is detached, no settings page opens, but the click handler still
        // dismisses the dialog.
        val context = context ?: return
        // On API 26 and up this opens the app's notification settings directly; older versions
        // fall back to the app details page, addressed by a "package:" Uri.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private const val KEY_FROM = "from"
        /**
         * Only FROM_IM is ever compared; FROM_HALL is just the value that newHallInstance stores.
         */
        private const val FROM_HALL = "hall"
        private const val FROM_IM = "im"

        fun newHallInstance(): OpenNoticeDialogFragment = newInstance(FROM_HALL)

        fun newIMInstance(): OpenNoticeDialogFragment = newInstance(FROM_IM)

        private fun newInstance(from: String) = OpenNoticeDialogFragment().apply {
            arguments = Bundle().apply { putString(KEY_FROM, from) }
        }
    }
}
