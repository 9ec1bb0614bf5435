/*
 * Hosts two web pages, SVIP and member, in a swipeable pager with a tab indicator, and lets the
 * user share the page currently shown. onCreate resolves both URLs, then initView builds the
 * fragments, adapter, indicator and page listener; currentUrl follows the selected page so the
 * share button always uses the visible page's URL. Events from the web fragments either put a
 * share page in the overlay container (type 0) or start a camera capture (type 1). A captured
 * photo is uploaded and its URL is handed back to whichever web fragment is visible, with a
 * loading view shown for the length of the upload.
 */
package cn.v6.garnetro.ui.phone

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.v6.api.weight.OpenPhotoService
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.ActivityPrivilegeCenterBinding
import cn.v6.garnetro.event.WebViewFragmentEvent
import cn.v6.garnetro.fragment.CustomWebViewFragment
import cn.v6.garnetro.user.adapter.PrivilegePagerAdapter
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.V6UploadPicBean
import cn.v6.garnetro.v6library.constants.H5Url
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.request.V6UploadPicRequest
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.H5UrlUtil
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.widgets.phone.EventSharePage

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.singleClick

import java.io.File

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Registers this screen with ARouter under this path so other code can open it by route.
 */
@Route(path = "/garnetro/privilege_center")
class PrivilegeCenterActivity : BaseFragmentActivity() {

    private lateinit var binding: ActivityPrivilegeCenterBinding

    private var memberUrl: String? = null // 会员
    private var svipUrl: String? = null // SVIP

    /**
     * Only the share page reads this URL; onPageSelected keeps it in step with the pager position.
     */
    private var currentUrl: String? = null

    /**
     * Holds the most recent upload request; each capture replaces it.
     */
    private var uploadRequest: V6UploadPicRequest? = null
    private var openPhotoService: OpenPhotoService? = null

    private var sharePage: EventSharePage? = null
    /**
     * Both fragment references are kept so an upload result can be passed to the one that is
     * visible.
     */
    private var svipFragment: CustomWebViewFragment? = null
    private var memberFragment: CustomWebViewFragment? = null

    /**
     * Order matters: index 0 is SVIP and index 1 is member, matching titles and the mapping in
     * onPageSelected.
     */
    private val fragments = ArrayList<Fragment>()

    private val titles = arrayOf("SVIP", "会员")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android needs window features requested before any content view is set, so this call
        // must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityPrivilegeCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ARouter.getInstance().inject(this)

        // Falls back to an empty string when nothing is stored under "member_center".
        memberUrl = LocalKVDataStore.get("member_center", "") as String
        svipUrl = H5UrlUtil.generateH5Url(H5Url.H5_SVIP_URL)

        // The pager opens on item 0, the SVIP page, so the share URL starts there too.
        currentUrl = svipUrl

        // Must run after both URLs are assigned, because createFragments passes them to the web
        // fragments.
        initView()

        subscribeWebViewEvents()
    }

    /**
     * Event type 0 shows the fragment's own share page and type 1 opens the camera for the given
     * side; any other type is ignored.
     */
    private fun subscribeWebViewEvents() {
        toObservable(WebViewFragmentEvent::class.java) { event ->
            when (event.eventType) {
                0 -> {
                    updateSharePage(event)
                }
                1 -> {
                    openCamera(event.getpSide())
                }
            }
        }
    }

    private fun initView() {
        setupTitleBarAndClicks()

        createFragments()

        // The fragments list has to be filled before the adapter is built from it.
        binding.mViewPager.adapter = PrivilegePagerAdapter(supportFragmentManager, 1, fragments)

        // Runs after the adapter is set so the indicator can be bound to a pager that already has
        // pages.
        initMagicIndicator()

        binding.mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // no-op
            }

            override fun onPageSelected(position: Int) {
                // Example: swiping to position 1 makes the share button use memberUrl; position 0
                // switches it back to svipUrl.
                currentUrl = if (position == 0) svipUrl else memberUrl
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }
        })

    }

    /**
     * Clears the overlay first so only one share page is ever inside flSharePage, then shows both
     * the page and the container.
     */
    private fun updateSharePage(it: WebViewFragmentEvent?) {
        val page = it?.getmSharePage()
        binding.flSharePage.removeAllViews()
        binding.flSharePage.addView(page)
        page?.visibility = View.VISIBLE
        binding.flSharePage.visibility = View.VISIBLE
    }

    /**
     * Runs with the path of the captured photo; an empty path ends here without showing the
     * loading view or uploading.
     */
    private fun onCameraFileSelected(
        activity: PrivilegeCenterActivity,
        pSide: String,
        filePath: String
    ) {
        LogUtils.d("openCamera", "resultFilePath==filePath--$filePath")
        if (TextUtils.isEmpty(filePath)) return

        // Loading is shown before the request is built, and each callback below hides it again:
        // success, error info and throwable.
        activity.showLoading()

        activity.uploadRequest = V6UploadPicRequest(
            ObserverCancelableImpl(object : ShowRetrofitCallBack<V6UploadPicBean?> {
                override fun onSucceed(pV6UploadPicBean: V6UploadPicBean?) {
                    activity.hideLoading()
                    // If the response has no URL, nothing is forwarded to the web pages, but
                    // loading is still hidden.
                    if (pV6UploadPicBean?.url != null) {
                        // Each fragment is checked on its own, so the URL reaches whichever page
                        // is visible at the moment the upload finishes.
                        if (activity.svipFragment?.isVisible == true) {
                            activity.svipFragment?.setUploadCompleteToH5(
                                pV6UploadPicBean.url,
                                pSide
                            )
                        }
                        if (activity.memberFragment?.isVisible == true) {
                            activity.memberFragment?.setUploadCompleteToH5(
                                pV6UploadPicBean.url,
                                pSide
                            )
                        }
                    }
                }

                override fun getShowActivity(): Activity = activity
                override fun handleErrorInfo(flag: String, content: String) {
                    activity.hideLoading()
                }

                override fun error(throwable: Throwable) {
                    activity.hideLoading()
                }
            })
        )
            .also {
                // The upload starts as soon as the request object exists, with this file and these
                // fixed arguments.
                it.uploadPic(File(filePath), "1023", "")
            }
    }


    private fun createFragments() {
        // Both pages come from the same route and differ only in the "url" argument.
        svipFragment = ARouter.getInstance()
            .build("/garnetro/custom_webview")
            .withString("url", svipUrl)
            .navigation() as CustomWebViewFragment

        memberFragment = ARouter.getInstance()
            .build("/garnetro/custom_webview")
            .withString("url", memberUrl)
            .navigation() as CustomWebViewFragment

        // The non-null assertions hold because both fields were assigned just above.
        fragments.add(svipFragment!!)
        fragments.add(memberFragment!!)
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode splits the bar width evenly between the two titles, and a pivot of 0.5 keeps
        // the selected title centred when scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.5f

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = createTitleView()
                titleView.text = titles[index]
                titleView.setOnClickListener {
                    // Tapping a title moves the pager, and the pager's page change then moves the
                    // indicator through the binding below.
                    binding.mViewPager.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    // In exact mode the line is drawn at lineWidth instead of stretching to the
                    // width of the title.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = DensityUtil.dip2px(3f).toFloat()
                    lineWidth = DensityUtil.dip2px(20f).toFloat()
                    roundRadius = DensityUtil.dip2px(2f).toFloat()
                    setColors(Color.parseColor("#E2BD66"))
                    yOffset = DensityUtil.dip2px(5f).toFloat()
                }
                return indicator
            }
        }
        binding.mIndicator.navigator = commonNavigator
        // Forwards pager scroll and selection changes to the indicator so the line follows swipes.
        ViewPagerHelper.bind(binding.mIndicator, binding.mViewPager)
    }

    fun createTitleView(): SimplePagerTitleView {
        val titleView: SimplePagerTitleView = object : SimplePagerTitleView(this) {
            // Text size is the same in both states, so only the weight changes between selected
            // and unselected.
            override fun onSelected(index: Int, totalCount: Int) {
                super.onSelected(index, totalCount)
                typeface = Typeface.DEFAULT_BOLD
                textSize = 15F
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                super.onDeselected(index, totalCount)
                typeface = Typeface.DEFAULT
                textSize = 15F
            }
        }

        // Unselected titles use the grey colour and the selected title is black; the base class
        // switches between them.
        titleView.setNormalColor(resources.getColor(R.color.color_a4a4a4))
        titleView.setSelectedColor(resources.getColor(R.color.black))
        titleView.setPadding(0, 0, 0, 0)
        return titleView
    }

    private fun setupTitleBarAndClicks() {
        StatusUtils.setTransparentBar(this)
        StatusUtils.setStatusDarkBarMode(this)
        StatusUtils.setWhiteStatusBar(this)

        // The back button closes the screen, and the share button opens a share page for
        // currentUrl.
        binding.tvTitleLeft.singleClick(this) {
            finish()
        }
        binding.btWebviewShare.singleClick(this) {
            showSharePage()
        }
    }

    /**
     * Builds a new share page each time for the URL of the visible tab and puts it in place of
     * whatever the overlay showed.
     */
    private fun showSharePage() {
        sharePage = EventSharePage(this@PrivilegeCenterActivity, currentUrl, "")
        binding.flSharePage.removeAllViews()
        binding.flSharePage.addView(sharePage)
        binding.flSharePage.visibility = View.VISIBLE
        sharePage?.visibility = View.VISIBLE
    }

    /**
     * The photo service is looked up through ARouter; if none is found, nothing happens and no
     * upload starts.
     */
    fun openCamera(pSide: String) {
        openPhotoService =
            ARouter.getInstance().navigation(OpenPhotoService::class.java)
        openPhotoService?.let { service ->
            service.openPhoneCamera(
                this@PrivilegeCenterActivity,
                { filePath ->
                    onCameraFileSelected(this@PrivilegeCenterActivity, pSide, filePath)
                },
                false
            )
        }
    }

    private fun showLoading() {
        // Posting to the UI thread lets the upload callbacks call this from any thread.
        runOnUiThread { showLoadingView(this@PrivilegeCenterActivity) }
    }

    private fun showLoadingView(activity: PrivilegeCenterActivity) {
        activity.showView(R.layout.phone_custom_loading)
    }

    /**
     * Public so it can be reached from the upload callbacks; like showLoading, it runs its work on
     * the UI thread.
     */
    fun hideLoading() {
        runOnUiThread { hideLoadingView(this@PrivilegeCenterActivity) }
    }

    private fun hideLoadingView(activity: PrivilegeCenterActivity) {
        activity.hideView(R.layout.phone_custom_loading)
    }
}
