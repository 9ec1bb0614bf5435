/*
 * Runs the logged-in user's profile edit screen, covering the avatar, alias, signature and a photo
 * or video background wall. onCreate gets two activity-scoped view models and registers LiveData
 * observers, and onCreateView binds the views, adapters and drag helpers. The observers fire only
 * once the fragment is started, after the lateinit views are assigned. Pictures come from the
 * camera, the gallery or a picker activity through startActivityForResult. onActivityResult sends
 * them to UCrop and then to upload, and the shared operation field decides whether a result
 * becomes the avatar or a photo wall entry. Finished drags send the new item order to the view
 * models.
 */
package cn.v6.garnetro.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.garnetro.R
import cn.v6.garnetro.adapter.PersonalEditPhotoWallAdapter
import cn.v6.garnetro.adapter.PersonalEditVideoWallAdapter
import cn.v6.garnetro.bean.AnchorBackgroundPic
import cn.v6.garnetro.dialog.PersonalChoosePicDialog
import cn.v6.garnetro.event.SelectedUploadedSmallVideoEvent
import cn.v6.garnetro.ui.phone.PersonalChoosePicActivity
import cn.v6.garnetro.ui.phone.PersonalEditInfoActivity
import cn.v6.garnetro.ui.view.BgWallTouchHelper
import cn.v6.garnetro.v6library.base.BaseFragment
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.FileUtils
import cn.v6.garnetro.v6library.utils.GetImagePath
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.viewmodel.BgWallSmallVideoViewModel
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel
import cn.v6.garnetro.widgets.PhotoWallTypeSelectView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.yalantis.ucrop.UCrop

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PersonalEditFragment : BaseFragment() {

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var bgStand: View
    private lateinit var sdvAvatar: V6ImageView
    private lateinit var tvPhotoWall: TextView
    private lateinit var tvVideoWall: TextView
    private lateinit var tvPhotoWallSortTitle: TextView
    private lateinit var tvVideoWallSortTitle: TextView
    private lateinit var ptsSelectType: PhotoWallTypeSelectView
    private lateinit var rvVideoWall: RecyclerView
    private lateinit var rvPhotoWall: RecyclerView
    private lateinit var tvAlias: TextView
    private lateinit var tvSign: TextView
    private lateinit var tvRid: TextView
    private lateinit var tvUid: TextView

    /**
     * Set by the host through setOnBackClickListener; while it is null the back icon does nothing.
     */
    private var backClickListener: OnBackClickListener? = null

    /**
     * Holds the running three-second title-tap window; it is non-null only while that window is
     * open.
     */
    private var disposable: Disposable? = null
    /**
     * Counts title taps after the first one inside the current window, and is reset to 0 when the
     * window ends.
     */
    private var clickCount = 0

    private lateinit var mViewModel: PersonalInfoViewModel
    private lateinit var mVideoBgWallViewModel: BgWallSmallVideoViewModel
    private var mVideoAdapter: PersonalEditVideoWallAdapter? = null
    private var mPhotoAdapter: PersonalEditPhotoWallAdapter? = null

    /**
     * Handles drag reordering for the photo wall; it is created in initWalls before any long press
     * can start a drag.
     */
    private lateinit var mItemTouchHelper: BgWallTouchHelper
    private lateinit var mVideoItemTouchHelper: BgWallTouchHelper
    /**
     * Output Uri handed to the camera app. It is read back when the REQUEST_TAKE_PHOTO result
     * arrives, so it must survive until then.
     */
    private var mPhotoUri: Uri? = null
    /**
     * Set by showChoosePicDialog and read later by cropImage and uploadPicture; it decides the
     * crop size and whether the upload goes to the avatar or the photo wall.
     */
    private var operation = OPERATION_AVATAR

    companion object {
        const val TAG = "PersonalEditFragment"
        /**
         * Request codes for startActivityForResult; onActivityResult tells the flows apart only by
         * these values, so they must stay distinct.
         */
        const val REQUEST_TAKE_PHOTO = 1  // 拍照
        const val REQUEST_PHONE_GALLERY = 2 // 相册
        const val REQUEST_INFO_GALLERY = 3   // 主播照片
        const val REQUEST_POSTER = 4   // 海报
        const val REQUEST_NICK = 6  //修改昵称
        const val REQUEST_SIGN = 7  //修改签名
        /**
         * Values for the operation field, not request codes.
         */
        const val OPERATION_AVATAR = 100 //上传头像
        const val OPERATION_PHOTO_WALL = 101 //上传照片墙
        /**
         * Width and height in pixels for the square UCrop output: 300 for the avatar and 960 for
         * photo wall pictures.
         */
        const val CROP_SIZE_AVATAR = 300
        const val CROP_SIZE_PHOTO = 960
    }

    interface OnBackClickListener {
        fun onBackClick()
    }

    fun setOnBackClickListener(onBackClickListener: OnBackClickListener) {
        this.backClickListener = onBackClickListener
    }

    /**
     * 初始化viewModel
     */
    private fun initViewModel() {
        // Both view models are scoped to the host activity, so they outlive this fragment; a
        // fragment without an activity throws here.
        activity?.let {
            mViewModel = ViewModelProvider(
                it,
                ViewModelProvider.NewInstanceFactory()
            )
                .get(PersonalInfoViewModel::class.java)
        } ?: run {
            throw Exception("Invalid Activity")
        }

        //视频背景墙
        activity?.let {
            mVideoBgWallViewModel = ViewModelProvider(
                it,
                ViewModelProvider.NewInstanceFactory()
            )
                .get(BgWallSmallVideoViewModel::class.java)
        } ?: run {
            throw Exception("Invalid Activity")
        }

        //信息
        mViewModel.getUserBean()
            .observe(this) {
                // A null bean clears every field and hides the signature; a non-null bean shows
                // the signature even when its mood text is empty.
                sdvAvatar.setImageURI(it?.picuser)
                tvAlias.text = it?.alias
                tvSign.apply {
                    visibility = if (it == null) View.GONE else View.VISIBLE
                    text = it?.userMood
                }
                tvRid.text = it?.rid
                tvUid.text = it?.id
            }

        //图片背景墙
        mViewModel.getPhotoWall()
            .observe(this) { it ->
                if (it != null) {
                    mPhotoAdapter?.addData(it.backPicAry as ArrayList<AnchorBackgroundPic>)
                    // The label shows the current count against a fixed 6; for example, four
                    // pictures are formatted with the arguments 4 and 6.
                    tvPhotoWall.text =
                        getString(R.string.photo_wall_with_num, it.backPicAry?.size, 6)
                }
            }

        //视频背景墙
        mVideoBgWallViewModel.getBgWallVideoListLiveData().observe(this) { it ->
            if (null != it) {
                // The adapter receives the server's maximum, which is also the denominator of the
                // video wall label below.
                mVideoAdapter?.setMMaxVideoNum(it.maxOptNum)
                // The type selector is only made visible when more than one display type is
                // allowed; otherwise it keeps its layout visibility.
                if (it.allowDpType?.size!! > 1) {
                    ptsSelectType.visibility = View.VISIBLE

                    ptsSelectType.checkBgWallUseType(it.dpType.toString())

                }

                // With a single allowed type the screen is forced to "1", which shows the photo
                // wall because only "2" selects video. Passing false keeps this update from being
                // sent back to the server.
                if (it.allowDpType?.size!! > 1) {
                    setUseType(it.dpType.toString(), false)
                } else {
                    setUseType("1", false)
                }

                // 设置视频墙数据
                val videoList = it.videoList ?: arrayListOf()
                mVideoAdapter?.addData(videoList)


                // 设置tvVideoWall
                tvVideoWall.text = getString(
                    R.string.photo_wall_with_num,
                    it.selectedNum,
                    it.maxOptNum
                )
            }
        }


        // A successful delete or reorder only triggers a fresh fetch, so the adapter and the count
        // label always come from the server's list.
        mVideoBgWallViewModel.getDeleteOrSetVideoOrderLiveData().observe(this) { _ ->
            // 删除或者设置顺序成功
            mVideoBgWallViewModel.getBgWallSmallVideoList()
        }

        mVideoBgWallViewModel.getErrorResult().observe(this) { it ->
            // 错误处理

            if (it.msg.isEmpty()) {
                mVideoAdapter?.addData(arrayListOf())
            } else {
                ToastUtils.showToast(it.msg)
            }

        }

        mVideoBgWallViewModel.getThrowableResult().observe(this) { _ ->
            // 异常处理
            mVideoAdapter?.addData(arrayListOf())
        }

        // Starts the first video wall fetch; its result arrives through the list observer above.
        mVideoBgWallViewModel.getBgWallSmallVideoList()
    }

    /**
     * 初始化PhotoWallAdapter
     */
    private fun initPhotoWallAdapter() {
        // With no context the adapter stays null, the RecyclerView gets no adapter, and every
        // later mPhotoAdapter?. call becomes a no-op.
        mPhotoAdapter = context?.let {
            PersonalEditPhotoWallAdapter(it, object :
                PersonalEditPhotoWallAdapter.OnItemClickListener {
                // Every photo item opens the picture chooser in photo-wall mode, whatever the
                // position is.
                override fun onItemClick(position: Int) {
                    showChoosePicDialog(OPERATION_PHOTO_WALL)
                }

                override fun onItemLongClick(vh: PersonalEditPhotoWallAdapter.PhotoWallViewHolder) {
                    // A long press hands the holder to the touch helper, which then drives onMove
                    // and clearView in setupPhotoWallTouch.
                    mItemTouchHelper.startDrag(vh)
                }

                override fun onItemDelete(photoId: String) {
                    mViewModel.deletePhotoWall(UserInfoUtils.getLoginUID(), photoId)
                }

            })
        }
        rvPhotoWall.adapter = mPhotoAdapter
        rvPhotoWall.layoutManager =
            GridLayoutManager(rvPhotoWall.context, 3)
    }

    private fun initWalls() {
        // Shows a count of zero until the photo wall observer supplies the real number.
        tvPhotoWall.text = getString(R.string.photo_wall_with_num, 0, 6)
        // Each adapter is created just before the touch helper that reorders its data.
        initPhotoWallAdapter()
        setupPhotoWallTouch()
        initVideoWallAdapter()
        setupVideoWallTouch()
    }

    private fun initVideoWallAdapter() {
        mVideoAdapter = context?.let {
            PersonalEditVideoWallAdapter(
                it,
                object : PersonalEditVideoWallAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // item点击事件
                        val bean = mVideoAdapter?.getMDataList()?.get(position)

                        if (TextUtils.isEmpty(bean?.pic)) {
                            openUploadedVideos()
                        }
                    }

                    override fun onItemLongClick(vh: PersonalEditVideoWallAdapter.VideoWallViewHolder) {
                        // item长按事件
                        mVideoItemTouchHelper.startDrag(vh)
                    }
                    // The true flag marks this call as a delete; the reorder path in
                    // setupVideoWallTouch passes only the sequence string. Success leads to a
                    // refetch through the delete-or-order observer.
                    override fun onItemDelete(vidStr: String) {
                        // item删除事件
                        mVideoBgWallViewModel.deleteOrSetVideoOrder(vidStr, true)
                    }
                })
        }
        rvVideoWall.adapter = mVideoAdapter
        rvVideoWall.layoutManager =
            GridLayoutManager(rvVideoWall.context, 3)
    }


    fun showChoosePicDialog(operation: Int) {
        // Stored before the dialog opens, because the crop and upload steps read it only after the
        // chosen activity returns.
        this.operation = operation
        val dialog = when (operation) {
            // The avatar offers only camera and gallery. Other operations add the personal photo
            // set, and anchors (isAnchor == 1) also get the poster option.
            OPERATION_AVATAR -> {
                PersonalChoosePicDialog.Builder(context)
                    .addType(0)//拍照
                    .addType(1)//本地相册
                    .build()
            }

            else -> {
                val builder = PersonalChoosePicDialog.Builder(context)
                    .addType(0)//拍照
                    .addType(1)//本地相册
                    .addType(2)//个人照片集

                val bean = UserInfoUtils.getLoginUserBean()
                if (bean != null && bean.isAnchor == 1) {
                    builder.addType(3)//直播海报
                }

                builder.build()
            }
        }

        dialog.setOnChoiceAvatarClickListener(object : PersonalChoosePicDialog.OnChoiceAvatarClickListener {
            override fun onClickCamera() {
                openCamera()
            }

            override fun onClickPhoneGallery() {
                // Checks that the fragment is still attached, which the activity!! below depends
                // on.
                if (!isActivityFinish() && isAdded) {
                    activity!!.let {
                        PermissionManager.checkExternalStoragePermission(
                            it,
                            object : PermissionManager.PermissionListener {
                                override fun onGranted() {
                                    try {
                                        val intent =
                                            Intent(Intent.ACTION_PICK, null)
                                        intent.setDataAndType(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*"
                                        )
                                        startActivityForResult(
                                            intent,
                                            REQUEST_PHONE_GALLERY
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // A denied storage permission silently leaves the dialog action
                                // without effect.
                                override fun onDenied() {
                                }
                            }
                        )
                    }
                }
            }

            // The "type" extra 1 or 2 tells the picker which set to show. Its result returns a
            // "content" string that is uploaded as a URL without cropping.
            override fun onClickInfoGallery() {
                val intent =
                    Intent(context, PersonalChoosePicActivity::class.java)
                intent.putExtra("type", 1)
                startActivityForResult(intent, REQUEST_INFO_GALLERY)
            }

            override fun onClickPoster() {
                val intent =
                    Intent(context, PersonalChoosePicActivity::class.java)
                intent.putExtra("type", 2)
                startActivityForResult(intent, REQUEST_POSTER)
            }
        })
        dialog.show()
    }

    private fun subscribeVideoSelected() {
        // Only events posted for this fragment's holderId arrive here. Each one refetches the
        // video wall, and the subscription ends at ON_DESTROY.
        V6RxBus.toObservable(holderId, SelectedUploadedSmallVideoEvent::class.java)
            .subscribeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(Lifecycle.Event.ON_DESTROY))
            .subscribe {
                // 处理选中的视频事件
                // 更新视频墙
                mVideoBgWallViewModel.getBgWallSmallVideoList()
            }
    }

    /**
     * Shows the photo wall and hides the video wall. showVideoWall does the reverse, so exactly
     * one wall is visible.
     */
    private fun showPhotoWall() {
        rvPhotoWall.visibility = View.VISIBLE
        tvPhotoWall.visibility = View.VISIBLE
        tvPhotoWallSortTitle.visibility = View.VISIBLE
        rvVideoWall.visibility = View.GONE
        tvVideoWall.visibility = View.GONE
        tvVideoWallSortTitle.visibility = View.GONE
    }

    private fun showVideoWall() {
        rvVideoWall.visibility = View.VISIBLE
        tvVideoWall.visibility = View.VISIBLE
        tvVideoWallSortTitle.visibility = View.VISIBLE
        rvPhotoWall.visibility = View.GONE
        tvPhotoWall.visibility = View.GONE
        tvPhotoWallSortTitle.visibility = View.GONE
    }

    fun cropImage(uri: Uri, destinationFile: File) {
        // UCrop writes the cropped image to destinationFile. Because it is started with this
        // fragment, the result returns to onActivityResult under UCrop.REQUEST_CROP.
        val uCrop = UCrop.of(uri, Uri.fromFile(destinationFile))
        val size = if (operation == OPERATION_AVATAR) CROP_SIZE_AVATAR else CROP_SIZE_PHOTO
        applyCropSize(uCrop, size)
        applyOptions(uCrop).start(
            requireContext(),
            this
        )
    }

    /**
     * Receives either the cropped output or, when no temp file could be made, the uncropped input.
     * The Uri is resolved to a file path before it is passed to the view model.
     */
    fun uploadPicture(picUri: Uri?) {
        if (picUri == null) {
            ToastUtils.showToast("获取图片失败,请重试")
            return
        }
        val path = GetImagePath.getPath(context, picUri)
        val file = File(path)
        if (operation == OPERATION_PHOTO_WALL) {
            mViewModel.uploadPhotoWallPic(UserInfoUtils.getLoginUID(), file)
        } else {
            mViewModel.modifyAvatar(file)
        }
    }

    /**
     * Type "2" shows the video wall and any other value shows the photo wall. setType is true only
     * for a user pick in the selector, so only user choices call setBgWallType.
     */
    fun setUseType(useType: String, setType: Boolean = false) {
        // 根据使用类型切换视频墙与照片墙
        if ("2" == useType) {
            // 视频
            showVideoWall()
        } else {
            // 照片
            showPhotoWall()
        }
        if (setType) {
            mVideoBgWallViewModel.setBgWallType(useType)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UCrop reports failure with its own result code, so it is checked before the RESULT_OK
        // filter that would otherwise drop it silently.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data)
            return
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Read once for every request; only the info gallery, poster, nickname and signature
        // results use it.
        val content: String? = data?.getStringExtra("content")

        when (requestCode) {
            REQUEST_TAKE_PHOTO -> {
                // The camera writes into the file behind mPhotoUri, which openCamera set before
                // launching, so no data Uri is needed.
                startCrop(mPhotoUri)
            }
            REQUEST_PHONE_GALLERY -> {
                data?.data?.let {
                    try {
                        // A gallery result without a data Uri is ignored without any message.
                        startCrop(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            REQUEST_INFO_GALLERY,
            REQUEST_POSTER -> {
                // An empty picker result shows a toast and stops, so nothing is uploaded.
                if (content.isNullOrEmpty()) {
                    ToastUtils.showToast("获取数据发生错误，请重试")
                    return
                }
                mViewModel.uploadPhotoWallUrl(
                    UserInfoUtils.getLoginUID(),
                    content
                )
            }
            REQUEST_NICK -> {
                // The edited text arrives in the same "content" extra that
                // PersonalEditInfoActivity received as "info".
                mViewModel.modifyAlias(content)
            }

            REQUEST_SIGN -> {
                mViewModel.modifySign(content, true)
            }
            // Reached after cropImage; the crop output Uri is extracted and uploaded.
            UCrop.REQUEST_CROP -> {
                data?.let {
                    handleCropResult(it)
                }
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models must exist before the bus subscription, because its handler calls
        // mVideoBgWallViewModel.
        initViewModel()
        subscribeVideoSelected()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_personal_edit, container, false)
            ?.also { view ->
                tvTitle = view.findViewById(R.id.tv_title_bar)
                ivBack = view.findViewById(R.id.iv_back)
                bgStand = view.findViewById(R.id.bg_stand)
                sdvAvatar =
                    view.findViewById(R.id.sdv_avatar)
                tvPhotoWall = view.findViewById(
                    R.id.tv_photo_wall
                )
                tvVideoWall =
                    view.findViewById(R.id.tv_video_wall)
                tvPhotoWallSortTitle =
                    view.findViewById(R.id.tv_photo_wall_intro)
                tvVideoWallSortTitle =
                    view.findViewById(R.id.tv_video_wall_intro)
                ptsSelectType = view.findViewById(R.id.pts_select_type)
                this.rvVideoWall = view.findViewById(R.id.rv_video_wall)
                this.rvPhotoWall = view.findViewById(R.id.rv_photo_wall)
                this.tvAlias = view.findViewById(R.id.tv_alias)
                this.tvSign = view.findViewById(R.id.tv_sign)
                this.tvRid = view.findViewById(R.id.tv_rid)
                this.tvUid = view.findViewById(R.id.tv_uid)


                // Sizes the spacer to the status bar padding; the cast needs bgStand to sit inside
                // a LinearLayout in this layout.
                val layoutParams = bgStand.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = StatusUtils.getPaddingTop()
                bgStand.layoutParams = layoutParams

                // Title taps drive the hidden UID toast in onTitleClick.
                tvTitle.setOnClickListener { onTitleClick() }
                ivBack.setOnClickListener { backClickListener?.onBackClick() }

                /**
                 * 修改昵称
                 */
                tvAlias.setOnClickListener {
                    val intent = Intent(view.context, PersonalEditInfoActivity::class.java)
                    intent.putExtra("title", "昵称")
                    intent.putExtra("info", tvAlias.text.toString())
                    startActivityForResult(intent, REQUEST_NICK)
                }
                //修改签名
                tvSign.setOnClickListener {
                    val intent = Intent(view.context, PersonalEditInfoActivity::class.java)
                    intent.putExtra("title", "签名")
                    intent.putExtra("info", tvSign.text.toString())
                    startActivityForResult(intent, REQUEST_SIGN)
                }
                //弹出选择上传头像
                sdvAvatar.setOnClickListener { showChoosePicDialog(OPERATION_AVATAR) }

                // A user pick in the selector switches the visible wall and also saves the type
                // through the view model.
                ptsSelectType.setSelectListener(object : PhotoWallTypeSelectView.OnSelectListener {
                    override fun selectType(type: String) {
                        // item选中事件
                        setUseType(type, true)
                    }

                })

                // The photo wall is the default view until the video wall data calls setUseType.
                initWalls()
                showPhotoWall()
            }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Ends an open title-tap window; its doFinally then resets the counter.
        disposable?.dispose()
        disposable = null
    }

    private fun applyOptions(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        // Output is PNG with the bottom controls hidden and free-style cropping off, so the user
        // cannot change the 1:1 ratio set in applyCropSize.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        return uCrop.withOptions(options)
    }

    private fun applyCropSize(
        uCrop: UCrop,
        cropSize: Int
    ): UCrop {
        // Keeps the output square and caps both sides at cropSize; for the avatar that is 300 by
        // 300 pixels at most.
        uCrop.withMaxResultSize(cropSize, cropSize)
        uCrop.withAspectRatio(1f, 1f)
        return uCrop
    }

    private fun onTitleClick() {
        // The first tap opens a three-second window and later taps only add to clickCount. When
        // the window ends, five or more extra taps (six in total) show the UID toast. doFinally
        // runs on completion and on disposal at view destruction, and it always clears the counter
        // and the window.
        if (disposable == null) {
            disposable = Observable.timer(3, TimeUnit.SECONDS)
                .doFinally {
                    if (clickCount >= 5) {
                        ToastUtils.showToast("uid : " + UserInfoUtils.getLoginUID())
                    }
                    clickCount = 0
                    disposable = null
                }
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            viewLifecycleOwner,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe()
        } else {
            clickCount++
        }
    }

    /**
     * Makes a uniquely named .jpg in the app's external pictures folder. If there is no activity
     * the directory is null and the default temp folder is used. An IOException is left for the
     * caller.
     */
    @Throws(IOException::class)
    private fun createImageFile(imageName: String): File {
        return File.createTempFile(
            imageName,  /* prefix */
            ".jpg",  /* suffix */
            activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )
    }

    private fun setupPhotoWallTouch() {
        mItemTouchHelper = BgWallTouchHelper()
        mItemTouchHelper.createItemTouchHelper(object : BgWallTouchHelper.OnItemTouchCallback {
            // Each step of a drag moves the item inside the adapter; nothing reaches the server
            // until the drag ends.
            override fun onMove(src: Int, target: Int) {
                mPhotoAdapter?.moveData(src, target)
            }

            // When the drag ends, the adapter's order is sent as one sequence string, and an empty
            // sequence is skipped.
            override fun clearView() {
                val sequenceStr = mPhotoAdapter?.getSequenceString()
                sequenceStr?.let {
                    if (it.isNotEmpty()) {
                        mViewModel.changePosition(UserInfoUtils.getLoginUID(), it)
                    }
                }
            }
        })

        mItemTouchHelper.attachToRecyclerView(rvPhotoWall)
    }

    private fun setupVideoWallTouch() {
        mVideoItemTouchHelper = BgWallTouchHelper()
        mVideoItemTouchHelper.createItemTouchHelper(object : BgWallTouchHelper.OnItemTouchCallback {
            override fun onMove(src: Int, target: Int) {
                mVideoAdapter?.moveData(src, target)
            }

            // Works like the photo wall, except the video order goes through
            // deleteOrSetVideoOrder, whose success triggers a refetch.
            override fun clearView() {
                val sequenceStr = mVideoAdapter?.getSequenceString()
                sequenceStr?.let {
                    if (it.isNotEmpty()) {
                        mVideoBgWallViewModel.deleteOrSetVideoOrder(it)
                    }
                }
            }
        })

        mVideoItemTouchHelper.attachToRecyclerView(rvVideoWall)
    }

    /**
     * A null Uri shows a toast. If the temp file cannot be created, the image is uploaded
     * uncropped rather than dropped.
     */
    private fun startCrop(inputUri: Uri?) {
        if (inputUri == null) {
            ToastUtils.showToast("获取图片失败，请重试")
            return
        }


        val imgFile: File? = try {
            // The time in milliseconds only makes the prefix unique; createTempFile adds its own
            // random part.
            createImageFile("crop_${System.currentTimeMillis()}")
        } catch (e: IOException) {
            null
        }

        if (imgFile == null) {
            uploadPicture(inputUri)
            return
        }


        cropImage(inputUri, imgFile)

    }

    /**
     * Does nothing without an activity, a granted camera permission, an app that can handle the
     * capture intent, or a temp file. Only when all four are present is mPhotoUri set and the
     * camera started.
     */
    private fun openCamera() {
        val activity: FragmentActivity? = activity
        activity?.let {
            PermissionManager.checkCameraPermission(
                it,
                object : PermissionManager.PermissionListener {
                    override fun onGranted() {
                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        takePictureIntent.resolveActivity(it.packageManager)?.let {
                            var imgFile: File? = null
                            try {
                                imgFile = createImageFile(System.currentTimeMillis().toString())
                            } catch (ignored: IOException) {
                            }

                            imgFile?.let {
                                // The file is shared through FileUtils.getFileProviderUri, and the
                                // same Uri is stored so the REQUEST_TAKE_PHOTO result can crop it.
                                mPhotoUri = FileUtils.getFileProviderUri(context, imgFile)
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri)
                                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                            }

                        }

                    }

                    override fun onDenied() {}

                })


        }


    }

    /**
     * Opens the uploaded-videos page by route. A selection there comes back as a bus event to
     * subscribeVideoSelected, not through onActivityResult.
     */
    private fun openUploadedVideos() {
        // 跳转到已上传视频页面
        ARouter.getInstance()
            .build("/garnetro/uploaded_smallvideo_activity")
            .navigation()
    }

    private fun handleCropError(result: Intent?) {
        // An error result without an intent ends with no message shown.
        if (result == null) {
            return
        }
        val cropError = UCrop.getError(result)
        if (cropError != null) {
            LogUtils.e(TAG, "handleCropError: $cropError")
            ToastUtils.showToast("图片裁剪失败 : ${cropError.message}")
        } else {
            ToastUtils.showToast("未知错误 图片裁剪失败！")
        }
    }


    private fun handleCropResult(result: Intent) {

        // A null output Uri shows a toast and nothing is uploaded.
        val uri = UCrop.getOutput(result)

        uri?.let {
            uploadPicture(uri)
        } ?: run {
            ToastUtils.showToast("图片裁剪失败请重试")
        }
    }

}
