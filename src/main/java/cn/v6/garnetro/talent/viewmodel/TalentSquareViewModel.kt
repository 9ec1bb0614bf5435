/*
 * Loads talent square data through TalentUseCase and hands the results to the UI as LiveData or
 * V6SingleLiveEvent values. Each fetch method subscribes to a use-case stream, switches to the
 * main thread, routes the subscription through bindLifecycle() and writes its LiveData only in
 * onSucceed. The hot-list event receives pages from both getSquareTalentData overloads, and the
 * first overload also attaches the rows built by assembleTalentSquareListData. A socket stream
 * feeds a refresh event, and the four pager titles are built once and cached.
 */
package cn.v6.garnetro.talent.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.v6.garnetro.bean.TalentLabelDataBean
import cn.v6.garnetro.bean.TalentSquarePagerTitleDataBean
import cn.v6.garnetro.talent.bean.AssembleTalentSquareListData
import cn.v6.garnetro.talent.bean.SquareListDataBean
import cn.v6.garnetro.talent.bean.TalentOperationBean
import cn.v6.garnetro.talent.bean.TalentSquareBean
import cn.v6.garnetro.talent.bean.TalentSquareInitData
import cn.v6.garnetro.talent.bean.TalentSquareListModelBean
import cn.v6.garnetro.usecase.TalentUseCase
import cn.v6.garnetro.v6library.network.CommonObserverV3

import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.Lazy

class TalentSquareViewModel : BaseViewModel() {

    /**
     * Created on the first read of talentSquareInitData and filled by getSquareTalentInitData.
     */
    private val talentSquareInitLazy: Lazy<MutableLiveData<TalentSquareInitData>> = lazy(TalentSquareInitLiveDataFactory.instance)

    private val talentLabelLiveEvent: V6SingleLiveEvent<List<TalentLabelDataBean>> = V6SingleLiveEvent()

    /**
     * Fed from the socket stream in observeRefreshTalentSquareListSocketMSG.
     */
    private val refreshHotListLiveEvent: V6SingleLiveEvent<TalentOperationBean> = V6SingleLiveEvent()

    /**
     * Receives every page from the five-argument getSquareTalentData, and every page from the
     * four-argument one unless its type is "2".
     */
    private val talentSquareHotLiveEvent: V6SingleLiveEvent<TalentSquareBean> = V6SingleLiveEvent()

    /** 人气列表的一页 */
    val talentSquarePopularityLiveData: V6SingleLiveEvent<TalentSquareBean> = V6SingleLiveEvent()

    /** 广场请当前的列表 (type 0 热门, 1 人气) 换一批 */
    val talentSquareChangeData = MutableLiveData<TalentSquareListModelBean>()

    /** 列表报它第一页的条数, 广场据此显示换一批 */
    val talentSquareDataChange = MutableLiveData<TalentSquareListModelBean>()

    /**
     * Source of every network and socket stream used below.
     */
    private val talentUseCase: TalentUseCase = obtainUseCase(TalentUseCase::class.java)

    /**
     * Builds the title list on the first getTalentSquarePagerTitleList call and returns that same
     * list afterwards.
     */
    private val pagerTitleListLazy: Lazy<List<TalentSquarePagerTitleDataBean>> = lazy { this.getTalentSquarePagerTitleList1() }

    /**
     * 达人广场初始数据LiveData
     */
    val talentSquareInitData: MutableLiveData<TalentSquareInitData>
        get() = talentSquareInitLazy.value

    /**
     * 组装达人列表数据
     * 多于3条时前3条合为一项(类型1)，其余每条一项(类型2)；有广告位时追加(类型3)；无数据时为空项(类型4)
     */
    fun assembleTalentSquareListData(talentSquareBean: TalentSquareBean): List<AssembleTalentSquareListData> {
        val list = talentSquareBean.list
        val assembleList = ArrayList<AssembleTalentSquareListData>()
        // An empty or null list yields one type 4 entry and skips the banner check, so no type 3
        // entry is added.
        if (list.isNullOrEmpty()) {
            assembleList.add(AssembleTalentSquareListData(4, null, null, null))
        } else {
            /**
             * 处理普通列表数据
             */
            if (list.size > 3) {
                // For 5 items, indices 0–2 form one type 1 entry and indices 3 and 4 become two
                // type 2 entries, giving 3 entries before any banner.
                val left3RightDataList = ArrayList<SquareListDataBean>()
                list.forEachIndexed { index, squareListDataBean ->
                    if (index < 3) {
                        left3RightDataList.add(squareListDataBean)
                        // True only when index 2 is added, so the grouped entry is added once and
                        // holds all three items.
                        if (left3RightDataList.size == 3) {
                            assembleList.add(AssembleTalentSquareListData(1, null, left3RightDataList, null))
                        }
                    } else {
                        assembleList.add(AssembleTalentSquareListData(2, squareListDataBean, null, null))
                    }
                }
            } else {
                // With 1 to 3 items no group is formed; for example, 3 items give three type 2
                // entries.
                list.forEach {
                    assembleList.add(AssembleTalentSquareListData(2, it, null, null))
                }
            }
            // TextUtils.isEmpty counts null as empty, so a missing banner or either missing URL
            // leaves out the type 3 entry.
            if (!TextUtils.isEmpty(talentSquareBean.banner?.talentBannerUrl) &&
                    !TextUtils.isEmpty(talentSquareBean.banner?.talentBannerRedirectUrl)) {
                assembleList.add(AssembleTalentSquareListData(3, null, null, talentSquareBean.banner))
            }
        }
        return assembleList
    }


    /**
     * 获取达人广场的初始数据
     */
    fun getSquareTalentInitData() {
        talentUseCase.squareTalentInitData
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(this.bindLifecycle())
                .subscribe(object : CommonObserverV3<TalentSquareInitData>() {
                    override fun onSucceed(content: TalentSquareInitData) {
                        // observeOn above puts this callback on the main thread, so value is set
                        // directly.
                        talentSquareInitData.value = content
                    }
                })
    }

    /**
     * 获取达人广场的标签列表
     */
    fun getTalentLabelList() {
        talentUseCase.talentSquareLabelList
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(this.bindLifecycle())
                .subscribe(object : CommonObserverV3<ArrayList<TalentLabelDataBean>>() {
                    override fun onSucceed(content: ArrayList<TalentLabelDataBean>) {
                        // postValue hands the list to the main thread asynchronously, so observers
                        // receive it after this callback returns.
                        talentLabelLiveEvent.postValue(content)
                    }
                })
    }

    /**
     * 获取达人广场的标签列表的LiveEvent
     */
    val talentLabelDataBean: V6SingleLiveEvent<List<TalentLabelDataBean>>
        get() = talentLabelLiveEvent

    /**
     * 获取达人广场列表
     */
    fun getSquareTalentData(type: String, name: String, id: String, page: String, pageSize: String) {
        talentUseCase.getSquareTalentList(type, name, id, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(this.bindLifecycle())
                .subscribe(object : CommonObserverV3<TalentSquareBean>() {
                    override fun onSucceed(content: TalentSquareBean) {
                        content.run {
                            // The assembled rows are stored on the bean before it is emitted, so
                            // observers get the page and its rows together.
                            this.assembleTalentSquareListData = assembleTalentSquareListData(this)
                            talentSquareHotLiveEvent.value = this
                        }
                    }
                })
    }

    /**
     * 广场页的列表: type "1" 热门 (name 为选中的标签, 空为全部), "2" 人气; 各自的 LiveData 收到这一页
     */
    fun getSquareTalentData(type: String, name: String, page: String, pageSize: String) {
        // Passes an empty id and does not assemble rows, so observers get the raw page.
        talentUseCase.getSquareTalentList(type, name, "", page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(this.bindLifecycle())
                .subscribe(object : CommonObserverV3<TalentSquareBean>() {
                    // Type "2" goes to the popularity event; any other type, including "1", goes
                    // to the hot-list event.
                    override fun onSucceed(content: TalentSquareBean) {
                        (if (type == "2") talentSquarePopularityLiveData else talentSquareHotLiveEvent).value = content
                    }
                })
    }

    /**
     * 监听刷新达人广场列表的Socket消息，并Post到LiveEvent
     */
    fun observeRefreshTalentSquareListSocketMSG() {
        // No observeOn is applied here, so postValue is used to deliver each message to the main
        // thread from whatever thread emits it.
        talentUseCase.observeRefreshTalentSquareListSocketMSG()
                .`as`(this.bindLifecycle())
                .subscribe {
                    refreshHotListLiveEvent.postValue(it)
                }
    }

    /**
     * 返回刷新达人广场列表的LiveEvent
     */
    val refreshTalentSquareHotListLiveData: V6SingleLiveEvent<TalentOperationBean>
        get() = refreshHotListLiveEvent

    val talentSquareHotLiveData: V6SingleLiveEvent<TalentSquareBean>
        get() = talentSquareHotLiveEvent


    fun getTalentSquarePagerTitleList(): List<TalentSquarePagerTitleDataBean> {
        return pagerTitleListLazy.value
    }

    /**
     * Each direct call builds a new list of four fixed titles with ids "1" to "4", each with its
     * last argument false.
     */
    fun getTalentSquarePagerTitleList1(): List<TalentSquarePagerTitleDataBean> {
        return mutableListOf(
                TalentSquarePagerTitleDataBean("1", "唱歌", "icon_talent_square_pager_title_1", false),
                TalentSquarePagerTitleDataBean("2", "热舞", "icon_talent_square_pager_title_2", false),
                TalentSquarePagerTitleDataBean("3", "特色", "icon_talent_square_pager_title_3", false),
                TalentSquarePagerTitleDataBean("4", "精选", "icon_talent_square_pager_title_4", false)
        )
    }


    /**
     * Passed to lazy() for talentSquareInitLazy; each invoke returns a new, empty LiveData.
     */
    private class TalentSquareInitLiveDataFactory : () -> MutableLiveData<TalentSquareInitData> {
        override fun invoke(): MutableLiveData<TalentSquareInitData> {
            return MutableLiveData()
        }

        companion object {
            val instance = TalentSquareInitLiveDataFactory()
        }
    }
}
