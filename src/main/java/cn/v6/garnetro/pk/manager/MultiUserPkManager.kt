/*
 * Keeps the multi-user PK view and its entry marker in step with server data. Results arrive two
 * ways: socket messages of type 1570 whose pkType is "3", and the reply to pk_manyList. Both go
 * through show, which passes the data to the view and then shows or hides the marker by state.
 * init must set the anchor uid before sendManyVideoList, because that uid goes into the request.
 * Every subscription sits in one CompositeDisposable, which onDestroy clears.
 */
package cn.v6.garnetro.pk.manager

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.R
import cn.v6.garnetro.pk.converter.PkCommandConverter
import cn.v6.garnetro.pk.event.PkEvent
import cn.v6.garnetro.pk.view.MultiUserPkView
import cn.v6.garnetro.pk.viewmodel.PkViewModel
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * 多人连麦房 (观看页) 的多人 PK (1570, pkType "3"): 进行中时在 multi_indicate_stub 放一个标记,
 * 点它把名次 (MultiUserPkView) 放进 PK 层; 连麦的人变了时向服务器要一次当前的名次 (pk_manyList)
 */
class MultiUserPkManager(
    private val multiUserPkView: MultiUserPkView?,
    private val multiStub: ViewStub?,
    owner: ViewModelStoreOwner?,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Anchor uid sent with pk_manyList. It stays empty until init is called.
     */
    private var uid: String = ""
    /**
     * Marker inflated from multiStub on the first running result. It is null until then.
     */
    private var indicate: View? = null
    private val disposables = CompositeDisposable()

    /**
     * @param uid 本房主播
     */
    fun init(uid: String) {
        this.uid = uid
    }

    fun setMultiUserPkSocket() {
        // Clearing first means a second call still leaves a single socket subscription. It also
        // drops any pk_manyList reply still pending.
        disposables.clear()
        disposables.add(TcpPipeBus.getInstance()
            .toObservable(PkViewModel.TYPEID_MULTI_OR_TEAM_PK, V6ConnectPk1570Bean::class.java)
            .filter { TextUtils.equals(MULTI_USER_PK, it.pkType) }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<V6ConnectPk1570Bean>(lifecycleOwner))
            .subscribe({ show(it) }, { LogUtils.e(TAG, "1570: $it") }))
    }

    fun sendManyVideoList() {
        disposables.add(TcpPipeBus.getInstance()
            .sendTcpCmd(PkCommandConverter("pk_manyList", JSONObject().put("uid", uid)))
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<TcpResponse>(lifecycleOwner))
            .subscribe({ response ->
                val answer = JSONObject(response.content)
                val content = answer.optJSONObject("content")
                // Only a reply whose flag is "001" and that carries a content object is shown. Any
                // other reply is dropped without a log.
                if ("001" == answer.optString("flag") && content != null) {
                    show(JsonParseUtils.json2Obj(content.toString(), V6ConnectPk1570Bean::class.java))
                }
            }, { LogUtils.e(TAG, "pk_manyList: $it") }))
    }

    private fun show(pkResult: V6ConnectPk1570Bean) {
        multiUserPkView?.setData(pkResult)
        // State 0 ends the PK. The view still gets the final data, but the marker is hidden.
        if (pkResult.state == 0) {
            indicate?.visibility = View.GONE
            return
        }
        // A ViewStub loses its parent once inflated, so this inflates at most once. Later results
        // only toggle visibility.
        if (indicate == null && multiStub?.parent != null) {
            multiStub.layoutResource = R.layout.pk_multi_indicate
            indicate = multiStub.inflate()
            indicate?.setOnClickListener { V6RxBus.postEvent(PkEvent("location")) }
        }
        indicate?.visibility = View.VISIBLE
    }

    fun onDestroy() {
        disposables.clear()
        indicate?.visibility = View.GONE
        multiUserPkView?.onDestroy()
    }

    companion object {
        private const val TAG = "MultiUserPkManager"
        private const val MULTI_USER_PK = "3"
    }
}
