/*
 * Shows one SignResultBean in a dialog. Before the layout is bound, the window is made
 * transparent, screen-wide and centred. Then the first bean in the "list" argument fills the text
 * and the content image. The title and background images come from fixed static paths. The button
 * only dismisses the dialog.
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
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.example.im6moudle.R
import com.example.im6moudle.databinding.DialogCpSignBinding

/**
 * Describe:CP亲密签到结果弹窗
 */
class CPSignDialog : SafeDialogFragment<DialogCpSignBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null until the fragment has built it, and in that case the whole block is
        // skipped.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = DensityUtil.getScreenWidth()
            attributes.gravity = Gravity.CENTER
        }
        return bindingContentView(R.layout.dialog_cp_sign)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws if arguments is null or has no "list", because null can't be cast to a
        // non-null List.
        val list:List<SignResultBean> = arguments?.get("list") as List<SignResultBean>
        // Only the first entry is used, and an empty list throws IndexOutOfBoundsException.
        val signResultBean = list[0]
        LogUtils.i("CPSignDialog",list.toString())
        // The bean's title is put into the string resource, and the result is parsed as HTML.
        binding.tvContent.text = Html.fromHtml(context?.resources?.getString(R.string.cp_sign_content,signResultBean.title))
        binding.tvBtn.setOnClickListener {
            dismissSafe()
        }
        binding.ivContent.setImageURI(signResultBean.url)
        binding.ivTitle.setImageURI(UrlUtils.getStaticDrawablePath("icon_cp_sign_dialog_title.png"))
        binding.ivBg.setImageURI(UrlUtils.getStaticDrawablePath("icon_cp_sign_dialog_bg.png"))
    }
}
