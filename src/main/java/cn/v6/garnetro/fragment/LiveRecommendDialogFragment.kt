/*
 * Dialog that reads the recommended anchor from its arguments in onCreate, then fills picture and
 * alias in onCreateView. Tapping go marks the enter source and posts a reset to the activity's
 * RoomBusinessViewModel; both buttons close the dialog.
 */
package cn.v6.garnetro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.LiveRecommendAnchorBean
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.statistic.StatisticValue
import com.common.base.image.V6ImageView
import com.v6.room.bean.ResetData
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 房间里推荐另一个正在直播的主播：头像、昵称，点“去看看”切到那个房间
 */
class LiveRecommendDialogFragment : SafeDialogFragment<ViewDataBinding>() {

    private var anchorBean: LiveRecommendAnchorBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong-typed argument leaves the bean null instead of throwing.
        anchorBean = arguments?.getSerializable(KEY_ANCHOR) as? LiveRecommendAnchorBean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_live_recommend, container, false)
        // Copied to a local val so the click lambda sees one smart-cast value.
        val bean = anchorBean
        view.findViewById<V6ImageView>(R.id.iv_live_recommend_pic).setImageURI(bean?.pic)
        view.findViewById<TextView>(R.id.tv_live_recommend_alias).text = bean?.alias
        view.findViewById<View>(R.id.tv_live_recommend_go).setOnClickListener {
            if (bean != null) {
                StatisticValue.getInstance().setEnterRoomSource("live_recommend")
                // Activity scope means the room screen hosting this dialog shares the same view
                // model instance and sees the new ResetData.
                ViewModelProvider(requireActivity()).get(RoomBusinessViewModel::class.java)
                    .resetData.value = ResetData(bean.rid, bean.uid, null)
            }
            // Dismisses even with a null bean, so the button never leaves the dialog open.
            dismissSafe()
        }
        view.findViewById<View>(R.id.tv_live_recommend_close).setOnClickListener { dismissSafe() }
        return view
    }

    companion object {
        private const val KEY_ANCHOR = "anchor"

        fun newInstance(anchorBean: LiveRecommendAnchorBean?): LiveRecommendDialogFragment =
            LiveRecommendDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_ANCHOR, anchorBean) }
            }
    }
}
