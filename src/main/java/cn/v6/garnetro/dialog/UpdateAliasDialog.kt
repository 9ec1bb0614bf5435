/*
 * A dialog for editing a nickname. It shows an avatar and an edit box prefilled with a suggested
 * name cut to 10 characters, then sends the entered name to UpdateAliasViewModel. The view model
 * is fetched lazily from the given ViewModelStoreOwner. Click handlers and LiveData observers are
 * registered in onCreate only while mLifecycleOwner still holds an owner. A success result shows a
 * toast and closes the dialog, while a system-suggested name replaces the edit text.
 */
package cn.v6.garnetro.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.utils.AutoDismissDialog
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.viewmodel.UpdateAliasViewModel

import com.common.base.image.V6ImageView
import com.common.base.util.singleClick

/**
 * 描    述：修改昵称弹窗
 */
class UpdateAliasDialog(
    activity: Context?,
    viewModelStoreOwner: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner,
    recomAlias:String? ="",
    picUser:String?="",
) : AutoDismissDialog(activity, R.style.Transparent_OutClose_NoTitle, lifecycleOwner) {

    private var iconView:V6ImageView?=null
    private var aliasEdit: EditText? = null
    private var clearIcon:ImageView?=null
    private var numberText:TextView?=null
    private var sureText:TextView?=null
    private var closeIcon:ImageView?=null
    /**
     * Constructor parameters are not properties, so init copies recomAlias and picUser into these
     * fields for onCreate to read later.
     */
    private var recomAlias:String? = ""
    private var picUser:String? = ""

    /**
     * ViewModelProvider is not queried until viewModel is first read, which happens in onCreate.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(viewModelStoreOwner)[UpdateAliasViewModel::class.java]
    }

    init {
        this.recomAlias = recomAlias
        this.picUser = picUser
        window?.setWindowAnimations(0)//消除动画
        setCanceledOnTouchOutside(false)
    }

    /**
     * Runs at the end of onCreate, after the views are bound, so the observers can write into
     * aliasEdit. If no lifecycle owner is available, nothing is observed and the dialog gets no
     * result.
     */
    private fun initViewModel() {
        //lifecycle不为空，才可以注册订阅者
        mLifecycleOwner.get()?.let { lifecycleOwner ->
            viewModel.updateAliasResult.observe(lifecycleOwner, Observer { aliasName ->
                LogUtils.d("updateAliasProcess", "更新昵称成功")
                ToastUtils.showCustomToast(aliasName)
                dismiss()
            })
            viewModel.sysRecAliasLiveData.observe(lifecycleOwner, Observer {
                sysRecAlias ->
                LogUtils.d("updateAliasProcess", "昵称被占用，已为您自动调整:${sysRecAlias}")
                // A 14-character suggestion keeps only its first 10 characters, matching the "/10"
                // counter.
                var alias = sysRecAlias
                if (alias != null){
                    if(alias.length > 10){
                        alias = alias.substring(0,10)
                    }
                    aliasEdit?.setText(alias)
                    // Moves the cursor after the last character so the user can keep typing at the
                    // end.
                    aliasEdit?.text?.let {
                        val position= aliasEdit?.text?.length
                        if (position != null) {
                            aliasEdit?.setSelection(position)
                        }
                    }
                }
                // This toast is shown even when the suggested alias is null and the text is left
                // unchanged.
                ToastUtils.showCustomToast("昵称被占用，已为您自动调整")
            })
        }
    }

    private val viewModel:UpdateAliasViewModel by viewModelLazy

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_alias)

        iconView=findViewById(R.id.iv_icon)
        aliasEdit = findViewById(R.id.et_alias)
        clearIcon = findViewById(R.id.iv_clear_alias)
        numberText=findViewById<TextView>(R.id.tv_number)
        sureText=findViewById(R.id.tv_sure)
        closeIcon=findViewById(R.id.iv_close)

        aliasEdit?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Hides the clear icon while the box is empty and shows the length against 10, for
                // example "7/10". Typing past 10 is not blocked here.
                val length = s?.length
                length?.let {
                    clearIcon?.visibility= if (it > 0) View.VISIBLE else View.GONE
                    //设置个数
                    numberText?.text = "$it/10"
                }
            }

        })
        //初始化赋值
        if (recomAlias != null){
            // With the default "" the box stays empty, so afterTextChanged hides the clear icon.
            var alias = recomAlias
            if(alias!!.length > 10){
                alias = alias.substring(0,10)
            }
            aliasEdit?.setText(alias)
            aliasEdit?.text?.let {
                val position= aliasEdit?.text?.length
                if (position != null) {
                    aliasEdit?.setSelection(position)
                }
            }
        }
        iconView?.setImageURI(picUser)

        // Without a lifecycle owner, none of the three buttons gets a click handler.
        mLifecycleOwner.get()?.let {lifecycleOwner->
            //清除文本
            clearIcon?.singleClick(lifecycleOwner){
                aliasEdit?.setText("")
            }
            //关闭弹窗
            closeIcon?.singleClick(lifecycleOwner){
                dismiss()
            }
            //修改昵称
            sureText?.singleClick(lifecycleOwner){
                val name = aliasEdit?.text.toString()
                // Only an empty string is rejected; the length and the content are not checked
                // before the request.
                if(name.isEmpty()){
                    ToastUtils.showCustomToast("请填写昵称~")
                    return@singleClick
                }
                LogUtils.d("updateAliasProcess", "-----requestForUpdateAliasName-----$name")
                // The outcome comes back through updateAliasResult or sysRecAliasLiveData, which
                // initViewModel observes.
                viewModel.updateAliasName(name)
            }
        }
        initViewModel()
    }

}
