/*
 * Drives one tab of a bottom navigation bar: a Lottie icon, a label coloured from optional tab
 * config, a red dot and a message count. StatedButtonBar must call onItemCreated first, which
 * inflates the layout and binds the lateinit views, and only then onItemChanged on each state
 * change. The animation comes from the config zip URL, installed by reflection on the view's
 * superclass, or else from a bundled asset chosen by type, and a reflected failure listener
 * reports load errors. On the message tab, a stored avatar URL swaps the animation for an image.
 * Bus events open popups on the tabs of type 1005 and 1004 unless the bar sits on the left.
 */
package cn.v6.garnetro.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import cn.v6.garnetro.R
import cn.v6.garnetro.bean.TabConfigBean
import cn.v6.garnetro.event.AttentionCountEvent
import cn.v6.garnetro.event.HallBottomNavigationEvent
import cn.v6.garnetro.event.MyAttentionMigrateGuidePopEvent
import cn.v6.garnetro.ui.view.HallNavigationItemView
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.base.StatedButtonBar
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.RenderMode
import com.common.base.image.V6ImageView
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.v6lottie.NetworkFetcher

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.reflect.Field
import java.lang.reflect.Method

class BarItemLottieDelegate(private val mContext: Context, private var mText: String, private val configVersion:String, override val type: Int,private val barUseOnLeft:Boolean) : StatedButtonBar.BarItem.BarItemDelegate {

    /**
     * Stays null when the primary constructor is used, and then label colours fall back to
     * resources and the animation to the bundled asset picked by type.
     */
    private var tabItem: TabConfigBean.TabItem? = null

    private var attentionCountPop: AttentionLiveCountPop? = null

    private var migratePop:MyAttentionMigratePop? = null

    /**
     * 动画Item
     */
    private lateinit var hallNavigationItemView: HallNavigationItemView

    private lateinit var imIconView: V6ImageView

    /**
     * 根View
     */
    private lateinit var rootView: View

    /**
     * 底部图标文字
     */
    private lateinit var mButtonText: TextView

    /**
     * 红点
     */
    private lateinit var mRedDot: View

    /**
     * 粉信数字
     */
    private lateinit var mMsgNumText: TextView

    /**
     * Also used as the subscriber tag for both V6RxBus subscriptions in subscribeEvents.
     */
    val TAG: String = "BarItemLottieDelegate"

    constructor(context: Context, mText: String, tabConfigBean: TabConfigBean.TabItem, configVersion:String, type: Int,barUseOnLeft:Boolean) : this(context, mText,configVersion, type,barUseOnLeft) {
        this.tabItem = tabConfigBean
    }

    /**
     * 根据状态变化设置
     */
    override fun onItemChanged(button: StatedButtonBar.BarItem, buttonState: StatedButtonBar.BarItem.ButtonState, noteState: StatedButtonBar.NoteState) {
        val isCheckedState = buttonState == StatedButtonBar.BarItem.ButtonState.StateChecked
        if (isCheckedState) {
            // Color.parseColor throws on a malformed string such as "red1", so the catch falls
            // back to the resource colour instead of crashing the tab.
            if (!TextUtils.isEmpty(tabItem?.a_desc_color)) {
                try {
                    mButtonText.setTextColor(Color.parseColor(tabItem?.a_desc_color))
                } catch (e: Exception) {
                    e.printStackTrace()
                    mButtonText.setTextColor(mContext.resources.getColor(R.color.live_hall_bottom_checked))
                }
            } else {
                mButtonText.setTextColor(mContext.resources.getColor(R.color.live_hall_bottom_checked))
            }
            // The message tab is found by comparing the label with the string resource, so a label
            // changed through update no longer matches.
            if (mText == mContext.resources.getString(R.string.message)) {
                // The key is the prefix plus the login uid, so uid 123 reads "im_tab_avatar123",
                // and an absent entry yields an empty URL.
                val uid = String.format("%s%s", "im_tab_avatar", UserInfoUtils.getLoginUID())
                val avatarUrl = LocalKVDataStore.get(uid,"").toString()
                // The first refresh waits delayMillis, 300 ms; refreshIconState then sets it to 0,
                // so later refreshes run on the next message-loop pass.
                rootView.postDelayed({ refreshIconState(avatarUrl, this) }, delayMillis)
                IMTabGuidePop.dismissImPop()
            }

            hallNavigationItemView.setStateChecked(true)


            // A checked tab hides both badges; the red dot becomes INVISIBLE, which keeps its
            // space, while the count becomes GONE.
            if (mRedDot.visibility == View.VISIBLE) {
                mRedDot.visibility = View.INVISIBLE
            }
            if (mMsgNumText.visibility == View.VISIBLE) {
                mMsgNumText.visibility = View.GONE
            }
        } else {
            if (mText == mContext.resources.getString(R.string.message)) {
                val uid = String.format("%s%s", "im_tab_avatar", UserInfoUtils.getLoginUID())
                val avatarUrl = LocalKVDataStore.get(uid,"").toString()
                rootView.postDelayed({ refreshIconState(avatarUrl, this) }, delayMillis)
                // The guide popup is shown only when an avatar URL is stored for the current uid.
                if (!TextUtils.isEmpty(avatarUrl)){
                    IMTabGuidePop.showImGuidPop(mContext, rootView, "新消息")
                }

            }

            hallNavigationItemView.setStateChecked(false)
            if (!TextUtils.isEmpty(tabItem?.s_desc_color)) {
                try {
                    mButtonText.setTextColor(Color.parseColor(tabItem?.s_desc_color))
                } catch (e: Exception) {
                    e.printStackTrace()
                    mButtonText.setTextColor(mContext.resources.getColor(R.color.common_black_textcolor))
                }
            } else {
                mButtonText.setTextColor(mContext.resources.getColor(R.color.common_black_textcolor))
            }

            // State 1 shows the dot and state 2 hides it; any other value leaves its visibility as
            // it was.
            if (noteState.state == 1) {
                mRedDot.visibility = View.VISIBLE
            } else if (noteState.state == 2) {
                mRedDot.visibility = View.INVISIBLE
            }
            if (noteState.msgNum > 0) {
                // Counts above 99 are capped, so 150 shows "99+" while 7 shows "7".
                mMsgNumText.text = if (noteState.msgNum > 99) "99+" else noteState.msgNum.toString()
                mMsgNumText.visibility = View.VISIBLE
            } else {
                mMsgNumText.visibility = View.GONE
            }
        }

        // The label is set again on every change, which is how text passed to update becomes
        // visible.
        mButtonText.text = mText
    }

    override fun onItemCreated(button: StatedButtonBar.BarItem, inflater: LayoutInflater) {
        // With a non-null root and no attach flag, inflate attaches the layout to the button and
        // returns the button, so rootView is the button itself.
        val itemRoot = inflater.inflate(R.layout.phone_main_bottom_bar_lottie, button)
        rootView = itemRoot

        // Each !! throws if the layout lacks the id, failing item creation at once rather than
        // later in onItemChanged.
        hallNavigationItemView = itemRoot?.findViewById(R.id.lottieAnimationView)!!
        imIconView = itemRoot?.findViewById(R.id.im_icon)!!
        hallNavigationItemView.setRenderMode(RenderMode.AUTOMATIC)
        hallNavigationItemView.setImageAssetsFolder("hall")
        hallNavigationItemView.setRecycledImmediately(false)

        mButtonText = itemRoot?.findViewById(R.id.mainBottomBarButtonText)!!
        mMsgNumText = itemRoot?.findViewById(R.id.hall_red_point_im)!!
        mRedDot = itemRoot?.findViewById(R.id.red)!!

        mButtonText.textSize = 10f
        mButtonText.text = mText

        // The listener is installed before any animation is loaded so that a failing URL or asset
        // reaches it; it stores configVersion under the error key and posts
        // HallBottomNavigationEvent.
        setFailureListener(hallNavigationItemView,
            object : LottieListener<Throwable?> {
                override fun onResult(result: Throwable?) {
                    val message = result?.message
                    LogUtils.e(TAG, "$message mText $mText")
                    LocalKVDataStore.put("lottie_tab_error_ver", configVersion);
                    V6RxBus.postEvent(HallBottomNavigationEvent())
                }
            }
        )

        val animationZipUrl = tabItem?.zip

        // Each call to onItemCreated adds two more bus subscriptions.
        subscribeEvents()

        if (animationZipUrl != null) {
            LogUtils.i(TAG, "tab load config 3 url=" + animationZipUrl)
            loadCompositionFromUrl(hallNavigationItemView, animationZipUrl)
        } else {
            LogUtils.i(TAG, "load default")
            // Types outside 1001 to 1005 get no animation at all.
            when (type) {
                1001 -> hallNavigationItemView.setAnimation("hall/popular.zip")
                1002 -> hallNavigationItemView.setAnimation("hall/follow.zip")
                1003 -> hallNavigationItemView.setAnimation("hall/message.zip")
                1004 -> hallNavigationItemView.setAnimation("hall/dynamic.zip")
                1005 -> hallNavigationItemView.setAnimation("hall/mine.zip")
            }
        }
    }

    /**
     * Only the text is kept; normalRes and selectRes are ignored, and the new label shows on the
     * next onItemChanged.
     */
    override fun update(text: String, normalRes: Int, selectRes: Int) {
        this.mText = text
    }

    /**
     * The method is looked up on the view's immediate superclass with a parameter type equal to
     * the runtime class of the fetched task; any exception is printed and the view keeps whatever
     * animation it had.
     */
    private fun loadCompositionFromUrl(view: HallNavigationItemView, url: String) {
        try {
            // 反射调用父类的 setCompositionTask 方法
            val compositionTask = NetworkFetcher.fetch(ContextHolder.getContext(), url)
            val superClass: Class<*> = view.javaClass.superclass
            val setCompositionTaskMethod: Method =
                superClass.getDeclaredMethod("setCompositionTask", compositionTask.javaClass)
            setCompositionTaskMethod.setAccessible(true)
            setCompositionTaskMethod.invoke(
                view,
                compositionTask
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true once the superclass field is written; only NoSuchFieldException and
     * IllegalAccessException are caught and turn into false, any other exception propagates.
     */
    private fun setFailureListener(view: HallNavigationItemView, listener: LottieListener<*>):Boolean {
        try {
            // 反射设置父类的 failureListener 成员变量
            val superClass: Class<*> = view.javaClass.superclass
            val failureListenerField: Field =
                superClass.getDeclaredField("failureListener")
            failureListenerField.setAccessible(true)
            failureListenerField.set(
                view,
                listener
            )
            LogUtils.e("lottie", "set failureListener success")
            return true
        } catch (nsfe: NoSuchFieldException) {
            LogUtils.e("lottie", "set failureListener fail")
            nsfe.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            LogUtils.e("lottie", "set failureListener fail")
        }
        return false
    }

    /**
     * Holds the animation view's drawable from the moment the avatar replaced it, so it can be
     * restored when the avatar URL becomes empty.
     */
    private var savedDrawable: Drawable? = null

    /**
     * Acts only when the visible view differs from the wanted one, so repeated calls with the same
     * URL change nothing except resetting delayMillis. When restoring, a saved drawable is
     * preferred, then the config zip, then the bundled message asset.
     */
    private fun refreshIconState(avatarUrl: String?, delegate: BarItemLottieDelegate) {
        if (TextUtils.isEmpty(avatarUrl)) {
            if (delegate.hallNavigationItemView.visibility != View.VISIBLE) {
                delegate.hallNavigationItemView.visibility = View.VISIBLE
                delegate.imIconView.visibility = View.GONE
                if (delegate.savedDrawable != null) {
                    delegate.hallNavigationItemView.setImageDrawable(delegate.savedDrawable)
                } else {
                    val animationZipUrl = delegate.tabItem?.zip
                    if (animationZipUrl != null) {
                        delegate.loadCompositionFromUrl(delegate.hallNavigationItemView, animationZipUrl)
                    } else {
                        delegate.hallNavigationItemView.setAnimation("hall/message.zip")
                    }
                }
            }
        } else {
            if (delegate.hallNavigationItemView.visibility == View.VISIBLE) {
                savedDrawable = delegate.hallNavigationItemView.drawable as? Drawable
                // INVISIBLE rather than GONE keeps the animation view's space in the layout while
                // the avatar is shown.
                delegate.hallNavigationItemView.visibility = View.INVISIBLE
                delegate.imIconView.visibility = View.VISIBLE
                // 加载头像
                delegate.imIconView.setImageURI(avatarUrl)
            }
        }
        delayMillis = 0
    }

    private fun subscribeEvents() {

        // mContext is cast to LifecycleOwner, so a context that is not one throws
        // ClassCastException here; events are delivered on the main thread and stop with that
        // lifecycle.
        V6RxBus.toObservable(
            TAG,
            MyAttentionMigrateGuidePopEvent::class.java
        ).observeOn(AndroidSchedulers.mainThread()).`as`(bindLifecycle(mContext as LifecycleOwner))
            .subscribe(this@BarItemLottieDelegate::acceptMigrateEvent)

        V6RxBus.toObservable(
            TAG,
            AttentionCountEvent::class.java
        ).observeOn(AndroidSchedulers.mainThread()).`as`(bindLifecycle(mContext as LifecycleOwner))
            .subscribe(this@BarItemLottieDelegate::acceptCountEvent)
    }

    /**
     * On the type 1005 tab, a previous popup is dismissed before a new one opens, the new one
     * closes itself after 5000 ms, and a flag records that the guide was shown.
     */
    private fun acceptMigrateEvent(it: MyAttentionMigrateGuidePopEvent?) {
        if (barUseOnLeft) {
            return
        }
        LogUtils.e(TAG, "MyAttentionMigrateGuidePopEvent type = $type")
        if(type == 1005){
            migratePop?.dismiss()
            migratePop = MyAttentionMigratePop(mContext)
            migratePop!!.showPopupWindow(hallNavigationItemView)
            hallNavigationItemView.postDelayed(
                {
                    migratePop?.dismiss()
                }, 5000
            )
            LocalKVDataStore.put("my_attention_migrated_guide_pop_show", true)
        }

    }

    /**
     * 关注数弹窗，只处理类型 1004
     */
    private fun acceptCountEvent(it: AttentionCountEvent) {
        // Left-side bars ignore attention counts; on the right, only type 1004 reacts.
        if (barUseOnLeft) {
            return
        }
        when(type){
            1004->{
                val number = it.num
                attentionCountPop?.dismiss()
                // A count of 0 only dismisses the current popup; otherwise a new popup shows the
                // number.
                if(number!=0){
                    attentionCountPop = AttentionLiveCountPop(mContext,number)
                    attentionCountPop!!.showPopupWindow(hallNavigationItemView)
                }
                // The 30000 ms timer dismisses whichever popup is current when it fires, which may
                // be one opened by a later event.
                hallNavigationItemView.postDelayed(
                    {
                        try {
                            attentionCountPop?.dismiss()
                        }catch (e:Exception){}
                    }, 30000
                )
            }
            else->{}
        }

    }

    /**
     * 刷新消息图标前的延迟时间
     */
    var delayMillis: Long = 300

}
