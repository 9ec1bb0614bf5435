/*
 * Wraps TalentUseCase requests for an anchor's talents and orders and sends each result to its own
 * LiveData on the main thread. Plain loads set the content directly. Add, edit, choose and
 * agree/refuse go through operate, which wraps the answer in a TalentOperationBean marked as
 * success or failure and picks the target LiveData by outcome. Two socket observers turn room
 * talent-change messages into refresh signals.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.v6.garnetro.bean.SubLiveListBean
import cn.v6.garnetro.bean.TalentListBean
import cn.v6.garnetro.bean.TalentPriceBean
import cn.v6.garnetro.bean.TalentSetSongSocketConvertBean
import cn.v6.garnetro.talent.bean.TalentOperationBean
import cn.v6.garnetro.usecase.TalentUseCase
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.network.CommonObserverV3

import com.common.base.viewmodel.BaseViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 主播的才艺: 列表, 价格, 添加/编辑, 点才艺, 订单和对订单的同意/拒绝; 房间里才艺变化时列表刷新
 */
class TalentViewModel : BaseViewModel() {

    private val talentUseCase: TalentUseCase = obtainUseCase(TalentUseCase::class.java)

    val talentListLiveData = MutableLiveData<TalentListBean>()
    val priceListLiveData = MutableLiveData<List<TalentPriceBean>>()
    val addTalentLiveData = MutableLiveData<TalentOperationBean>()
    val editTalentLiveData = MutableLiveData<TalentOperationBean>()
    val delTalentLiveData = MutableLiveData<TalentOperationBean>()
    val refreshTalentListLiveData = MutableLiveData<TalentOperationBean>()

    /** 主播的才艺订单的一页 */
    val orderListLiveData = MutableLiveData<List<SubLiveListBean>>()

    /** 同意/拒绝订单成功, 或房间里才艺变化: 订单列表刷新 */
    val refreshTalentOrderListLiveData = MutableLiveData<TalentOperationBean>()

    /** 点才艺的结果 (提示) */
    val chooseTalentLiveData = MutableLiveData<TalentOperationBean>()

    /** 添加/编辑, 同意/拒绝订单失败的提示 */
    val agreeOrRefuseLiveData = MutableLiveData<TalentOperationBean>()

    /**
     * Each call replaces talentListLiveData with a single page; pages are not merged here.
     */
    fun getTalentListData(page: Int, uid: String, sortKey: String) {
        talentUseCase.getTalentList(page, uid, sortKey)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<TalentListBean>() {
                override fun onSucceed(content: TalentListBean) {
                    talentListLiveData.value = content
                }
            })
    }

    fun getPriceList(uid: String) {
        talentUseCase.getPriceList(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<List<TalentPriceBean>>() {
                override fun onSucceed(content: List<TalentPriceBean>) {
                    priceListLiveData.value = content
                }
            })
    }

    fun addTalent(name: String, first: String, price: String) {
        // Adding passes an empty id where editing passes mid, so both use saveTalent; failures go
        // to agreeOrRefuseLiveData, which the order actions also use.
        operate(talentUseCase.saveTalent("", name, first, price), addTalentLiveData, agreeOrRefuseLiveData)
    }

    fun editTalent(mid: String, name: String, first: String, price: String) {
        operate(talentUseCase.saveTalent(mid, name, first, price), editTalentLiveData, agreeOrRefuseLiveData)
    }

    fun onDemand(bean: TalentSetSongSocketConvertBean) {
        // Success and failure both land in chooseTalentLiveData, and observers tell them apart by
        // the boolean the bean carries.
        operate(talentUseCase.setTalentSong(bean), chooseTalentLiveData, chooseTalentLiveData)
    }

    /**
     * As with the talent list, each page replaces the previous value of orderListLiveData.
     */
    fun getTalentCalledList(page: Int, uid: String) {
        talentUseCase.getTalentCalledList(page, uid)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<List<SubLiveListBean>>() {
                override fun onSucceed(content: List<SubLiveListBean>) {
                    orderListLiveData.value = content
                }
            })
    }

    /** status "1" 同意, "0" 拒绝; 失败的提示到 agreeOrRefuseLiveData */
    fun agreeOrRefuseTalent(id: String, status: String) {
        // Success signals refreshTalentOrderListLiveData with the server text attached, so the
        // order list reloads.
        operate(talentUseCase.agreeOrRefuseTalent(id, status), refreshTalentOrderListLiveData, agreeOrRefuseLiveData)
    }

    fun observeRefreshTalentOrderListSocketMSG() {
        // Listens to the same square-list socket stream as observeRefreshTalentListSocketMSG; only
        // the LiveData it feeds differs.
        talentUseCase.observeRefreshTalentSquareListSocketMSG()
            .`as`(bindLifecycle())
            .subscribe {
                // Uses postValue because no observeOn moves this stream to the main thread; the
                // bean carries success and no text.
                refreshTalentOrderListLiveData.postValue(TalentOperationBean(true, null))
            }
    }

    /** 房间里才艺变化的消息到来时, 列表刷新 */
    fun observeRefreshTalentListSocketMSG() {
        talentUseCase.observeRefreshTalentSquareListSocketMSG()
            .`as`(bindLifecycle())
            .subscribe {
                refreshTalentListLiveData.postValue(TalentOperationBean(true, null))
            }
    }

    /** the answer's text goes to done on success and to failed (with the error text) otherwise */
    private fun operate(request: Observable<HttpContentBean<String>>, done: MutableLiveData<TalentOperationBean>,
                        failed: MutableLiveData<TalentOperationBean>) {
        request.observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    done.value = TalentOperationBean(true, content)
                }

                override fun onFailed(e: Throwable) {
                    // The throwable's message becomes the text, and that message may be null.
                    failed.value = TalentOperationBean(false, e.message)
                }
            })
    }
}
