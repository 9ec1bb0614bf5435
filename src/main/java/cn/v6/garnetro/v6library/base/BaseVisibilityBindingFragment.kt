/*
 * Tracks whether a binding fragment is actually shown to the user and turns each change into
 * onFragmentResume or onFragmentPause. Lifecycle hooks call checkVisibility: attach, detach,
 * resume, pause, hidden changes, the user-visible hint, and view window attach and detach.
 * checkVisibility ANDs four inputs and, only when the result changes, fires the callbacks and then
 * pushes the new state down to child fragments of the same type. A child's result also reads its
 * parent's stored state, so visibility flows from parent to child.
 */
package cn.v6.garnetro.v6library.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.ui.BaseBindingFragment

open class BaseVisibilityBindingFragment<T : ViewDataBinding> : BaseBindingFragment<T>(),
    View.OnAttachStateChangeListener {
    /**
     * Set in onAttach only when the direct parent is of this type and cleared in onDetach; while
     * null, the parent input counts as visible.
     */
    private var parentFragment: BaseVisibilityBindingFragment<*>? = null
    /**
     * Last computed result; it starts false, so the first true result counts as a change.
     */
    private var visible: Boolean = false
    private fun log(message: String?) {}

    fun isFragmentVisible(): Boolean {
        return this.visible
    }


    /**
     * Does nothing when the fragment is not added or is detached. Each child of this type
     * recomputes against this fragment's new state, so an invisible parent drives every tracked
     * child to false.
     */
    private fun notifyChildrenVisibility(visible: Boolean) {
        if (isDetached || !isAdded) {
            return
        }

        val children = childFragmentManager.fragments
        if (children.isEmpty()) {
            return
        }
        for (child in children) {
            if (child !is BaseVisibilityBindingFragment<*>) {
                continue
            }

            log("notifyChildVisibleChange visible = $visible")
            child.checkVisibility(visible)
        }
    }

    /**
     * True between onResume and onPause; it is one of the four inputs ANDed in checkVisibility.
     */
    private var onResumePauseVisible = false

    /**
     * The flag is stored before the check so that the recomputation sees the new resume state.
     */
    private fun setResumePauseVisible(visible: Boolean) {
        this.onResumePauseVisible = visible
        checkVisibility(visible)
    }

    /**
     * Returns early when expected already equals the stored value, so checkVisibility(false) while
     * invisible does nothing. Otherwise the result comes from all four inputs, not from expected.
     * For example, resumed, not hidden, hint true and parent visible gives true; after onPause the
     * resume flag is false, so the result is false and onFragmentPause runs. Callbacks fire before
     * children are notified.
     */
    private fun checkVisibility(expected: Boolean) {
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
     * Only the first true transition after creation, or after onDestroy, passes isFirst = true;
     * later ones pass false.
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
     * Reset in onDestroy so that a recreated fragment reports isFirst = true again.
     */
    private var firstResume = true

    override fun onAttach(context: Context) {
       log("onAttach")
        super.onAttach(context)

        // The parent link is set before the check below so that the check can read the parent's
        // state.
        val parent = getParentFragment()
        if (parent is BaseVisibilityBindingFragment<*>) {
            this.parentFragment = parent
        }

        // onResumePauseVisible stays false until onResume, so this normally computes false.
        checkVisibility(true)
    }

    override fun onDetach() {
         log("onDetach")
        super.onDetach()
        // Runs before the parent link is cleared.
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
        // Hiding yields false through the !isHidden input; showing triggers a full recompute.
        checkVisibility(!hidden)
    }

    override fun onViewAttachedToWindow(v: View) {
         log("onViewAttachedToWindow")
        checkVisibility(true)
    }

    override fun onViewDetachedFromWindow(v: View) {
        log("onViewDetachedFromWindow")
        // The listener is removed from the old view; onViewCreated adds it to each new view.
        v.removeOnAttachStateChangeListener(this)
        checkVisibility(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
       log("setUserVisibleHint = $isVisibleToUser")
        super.setUserVisibleHint(isVisibleToUser)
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
