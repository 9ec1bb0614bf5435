/*
 * Shows two SignResultBean entries side by side in a dialog. The window is made transparent,
 * screen-wide and centred before the layout is bound. Then entries 0 and 1 of the "list" argument
 * fill the shared text and one image each. The title and background images come from fixed static
 * paths. The button only dismisses the dialog.
 */
package cn.v6.im6moudle.dialogfragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.v6.im6moudle.bean.SignResultBean
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.example.im6moudle.R
import com.example.im6moudle.databinding.DialogCpSignV2Binding

/**
 * Describe:  CP亲密签到结果v2弹窗
 */
class CPSignDialogV2 : SafeDialogFragment<DialogCpSignV2Binding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = DensityUtil.getScreenWidth()
            attributes.gravity = Gravity.CENTER
        }
        return bindingContentView(R.layout.dialog_cp_sign_v2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws if arguments is null or has no "list", because null can't be cast to a
        // non-null List.
        val list:List<SignResultBean> = arguments?.get("list") as List<SignResultBean>
        // The list needs at least two entries, or the next line throws. Any entries after the
        // second are ignored.
        val signResultBean1 = list[0]
        val signResultBean2 = list[1]
        // Both titles are put into the string resource in list order, and the result is parsed as
        // HTML.
        binding.tvContent.text = Html.fromHtml(context?.resources?.getString(R.string.cp_sign_content_v2,signResultBean1.title,signResultBean2.title))
        binding.tvBtn.setOnClickListener {
            dismissSafe()
        }
        binding.ivContent1.setImageURI(signResultBean1.url)
        binding.ivContent2.setImageURI(signResultBean2.url)
        binding.ivTitle.setImageURI(UrlUtils.getStaticDrawablePath("icon_cp_sign_dialog_title.png"))
        binding.ivBg.setImageURI(UrlUtils.getStaticDrawablePath("icon_cp_sign_dialog_bg_v2.png"))
    }
}
