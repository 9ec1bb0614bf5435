/*
 * Works out real on-screen visibility for fragments built on BaseFragment and reports it through
 * onFragmentResume(isFirst) and onFragmentPause. The four inputs are the parent's stored state,
 * not being hidden, being resumed and the user-visible hint, and they are combined with AND in
 * checkVisibility. Lifecycle and view-attach hooks trigger that check. Only an actual change in
 * the result fires the callbacks and cascades to child fragments of this type, which recompute
 * against their parent.
 */
package cn.v6.garnetro.v6library.base

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.v6.garnetro.v6library.utils.LogUtils

open class LazyBaseFragment : BaseFragment(), View.OnAttachStateChangeListener {
    /**
     * Filled in onAttach only for a parent of this type; null makes the parent input true. It is
     * cleared on detach.
     */
    private var parentFragment: LazyBaseFragment? = null
    /**
     * Stored result of the last check; false initially, so the first visible computation fires a
     * callback.
     */
    private var visible: Boolean = false
    fun log(message: String?) {}

    fun isFragmentVisible(): Boolean {
        return this.visible
    }


    /**
     * Skipped unless the fragment is added and not detached. Children of other types are ignored,
     * and each tracked child recomputes using this fragment's new state.
     */
    fun notifyChildrenVisibility(visible: Boolean) {
        if (isDetached || !isAdded) {
            return
        }

        val children = childFragmentManager.fragments
        if (children.isEmpty()) {
            return
        }
        for (child in children) {
            if (child !is LazyBaseFragment) {
                continue
            }

            log("notifyChildVisibleChange visible = $visible")
            child.checkVisibility(visible)
        }
    }

    /**
     * Set true by onResume and false by onPause.
     */
    private var onResumePauseVisible = false

    /**
     * The order matters: the flag must change before checkVisibility reads it.
     */
    fun setResumePauseVisible(visible: Boolean) {
        this.onResumePauseVisible = visible
        checkVisibility(visible)
    }

    /**
     * The early return compares expected with the stored value. For example, onHiddenChanged(true)
     * while already invisible gives expected false, which equals false, so nothing happens.
     * Otherwise expected is ignored and the four inputs decide. With resumed, shown, hint true and
     * no parent of this type, the result is true and onFragmentResume fires, then children update.
     */
    fun checkVisibility(expected: Boolean) {
        log("checkVisibility expected $expected visible $visible")
        if (expected == visible) {
            return
        }

        val parentFragmentVisible = (parentFragment?.isFragmentVisible() ?: true)
        val hintVisible = !isHidden
        val userVisible = userVisibleHint
        val visible = parentFragmentVisible && hintVisible && onResumePauseVisible && userVisible
        log(
            String.format(

                "==> checkVisibility = %s  ( parentFragmentVisible = %s, hintVisible = %s," +
                        " onResumePauseVisible =%s ,userVisible = %s)",
                visible, parentFragmentVisible, hintVisible, onResumePauseVisible, userVisible
            )
        )

        if (visible != this.visible) {
            this.visible = visible
            log("==> onVisibilityChanged = $visible")
            onVisibilityChanged(visible)
            notifyChildrenVisibility(visible)
        }
    }
    /**
     * isFirst is true only for the first visible transition since creation or the last onDestroy.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            if (firstResume) {
                onFragmentResume(true)
                firstResume = false
            } else {
                onFragmentResume(false)
            }
        } else {
            onFragmentPause()
        }
    }
    open fun onFragmentResume(isFirst: Boolean) {
        LogUtils.d(TAG, "${javaClass.simpleName}  对用户可见 --> isFirst == $isFirst")
    }

    open fun onFragmentPause() {
        LogUtils.d(TAG, "${javaClass.simpleName}  对用户不可见")
    }

    /**
     * 所在分页被选中（active）或离开：由承载分页的页面在翻页时调用
     */
    open fun onSelected(active: Boolean) {
        // Only logs here; nothing in this class calls it, and it does not feed checkVisibility.
        LogUtils.d(TAG, "${javaClass.simpleName}  分页选中 --> $active")
    }
    /**
     * Restored to true in onDestroy.
     */
    private var firstResume = true

    override fun onAttach(context: Context) {
        log("onAttach")
        super.onAttach(context)

        // The parent must be recorded before the check below reads its state.
        val parent = getParentFragment()
        if (parent is LazyBaseFragment) {
            this.parentFragment = parent
        }

        // Normally computes false, because the resume flag is still false at attach time.
        checkVisibility(true)
    }

    override fun onDetach() {
        log("onDetach")
        super.onDetach()
        // The check runs while the parent link still exists; the link is dropped afterwards.
        checkVisibility(false)
        parentFragment = null
    }

    override fun onPause() {
        log("onPause")
        super.onPause()
        setResumePauseVisible(false)
    }

    override fun onResume() {
        log("onResume")
        super.onResume()
        setResumePauseVisible(true)
    }

    // 是否隐藏
    override fun onHiddenChanged(hidden: Boolean) {
        log("onHiddenChanged hidden = $hidden")
        super.onHiddenChanged(hidden)
        // Hidden makes the !isHidden input false.
        checkVisibility(!hidden)
    }

    override fun onViewAttachedToWindow(v: View) {
        log("onViewAttachedToWindow")
        checkVisibility(true)
    }

    override fun onViewDetachedFromWindow(v: View) {
        log("onViewDetachedFromWindow")
        // Detaches the listener from this view; onViewCreated registers it again on the next view.
        v.removeOnAttachStateChangeListener(this)
        checkVisibility(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        log("setUserVisibleHint = $isVisibleToUser")
        super.setUserVisibleHint(isVisibleToUser)
        // The base hint is updated first so that userVisibleHint reads the new value.
        checkVisibility(isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addOnAttachStateChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        firstResume = true
    }

    companion object {
        private const val TAG = "LazyBaseFragment"
    }
}
