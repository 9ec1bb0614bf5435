/*
 * Dialog that builds its view in code: a vertical white list inside a ScrollView. It first shows
 * the messages held by TouristIMUseCase, then redraws the whole list each time a
 * TouristImDataEvent arrives for this holder, on the main thread, until the view is destroyed.
 */
package cn.v6.garnetro.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.v6.garnetro.bean.TouristIMMsgListData
import cn.v6.garnetro.event.TouristImDataEvent
import cn.v6.garnetro.usecase.TouristIMUseCase
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 游客 (未登录) 的私信: 服务端发给这台设备的私信, 一条一行 "昵称: 内容"
 */
class TouristIMDialogFragment : SafeDialogFragment<ViewDataBinding>() {

    private var listLayout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Padding is in raw pixels, not dp.
            setPadding(24, 24, 24, 24)
        }
        listLayout = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are delivered through observeOn, so they land after the synchronous first draw
        // below.
        V6RxBus.toObservable(holderId, TouristImDataEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(viewLifecycleOwner))
            .subscribe { showMessages(it.msgList) }
        showMessages(obtainUseCase(TouristIMUseCase::class.java).getIMData())
    }

    private fun showMessages(messages: List<TouristIMMsgListData>?) {
        // Returns early once the view is gone, so a late event can't touch a destroyed layout.
        val list = listLayout ?: return
        // Clearing first makes each call a full replace; a null list leaves it empty.
        list.removeAllViews()
        messages?.forEach { msg ->
            list.addView(TextView(list.context).apply {
                text = "${msg.alias}: ${msg.msg}"
                setTextColor(Color.BLACK)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so showMessages stops drawing after the view dies.
        listLayout = null
    }

    companion object {
        private const val KEY_FROM_HALL = "fromHall"

        fun newInstance(fromHall: Boolean) = TouristIMDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_FROM_HALL, fromHall) }
        }
    }
}
