/*
 * Turns team-fight socket messages into single-fire events for the UI, and marks which seats show
 * the losing border. registerSocketMessage subscribes to six message type ids on the TCP bus. Each
 * message is delivered on the main thread, and the subscription ends at the owner's ON_DESTROY.
 * handleRemoteMsg parses each message's content into a bean and posts it to one of the lazily
 * created events. Messages that change the game phase also write "1", "2" or "0" to gameStates.
 * changeSeatGameResult stands apart and edits the caller's mic list in place.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.v6.multivideo.bean.FightResultBean
import cn.v6.multivideo.bean.StartBean
import cn.v6.multivideo.bean.VideoGameCutDownBean
import cn.v6.multivideo.bean.VideoGameOverBean
import cn.v6.multivideo.bean.VideoLoveOverBean
import cn.v6.multivideo.bean.VideoTeamFightProgressBean
import cn.v6.multivideo.bean.VideoTeamFightResultBean
import cn.v6.multivideo.bean.VideoTeamFightScoreBean
import cn.v6.multivideo.bean.VideoTeamFightStartBean
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver
import com.common.base.event.V6SingleLiveEvent
import com.common.base.util.bindLifecycle
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.BaseMsg
import com.v6.room.bean.MultiCallBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoTeamFightViewModel : BaseViewModel() {


    val cutDownBean by lazy {
        V6SingleLiveEvent<VideoGameCutDownBean>()
    }

    val startBean by lazy {
        V6SingleLiveEvent<VideoTeamFightStartBean>()
    }

    /**
     * Typed as BaseMsg because a 3362 progress message can post either a VideoTeamFightStartBean
     * or a VideoTeamFightResultBean here, so observers must check the runtime type.
     */
    val startProgressBean by lazy {
        V6SingleLiveEvent<BaseMsg>()
    }

    /**
     * Holds the last phase string: "1" after a start, "2" after a result and "0" after the game is
     * over. Score and countdown messages leave it unchanged.
     */
    val gameStates by lazy {
        V6SingleLiveEvent<String>()
    }

    val overBean by lazy {
        V6SingleLiveEvent<VideoLoveOverBean>()
    }


    val scoreBean by lazy {
        V6SingleLiveEvent<VideoTeamFightScoreBean>()
    }

    val resultBean by lazy {
        V6SingleLiveEvent<VideoTeamFightResultBean>()
    }


    /**
     * Only the exact strings "0" and "2" match, so a null or unknown seat is neither even nor odd.
     */
    fun isEvenSeat(seat: String?) = "0" == seat || "2" == seat

    /**
     * 位置是否为单数，单数：1、3
     */
    fun isOddSeat(seat: String?) = "1" == seat || "3" == seat


    /**
     * 给结果动画赋值
     */
    fun changeSeatGameResult(bean: FightResultBean?, micBeans: List<MultiCallBean>) {
        // A null bean, or a win value other than the three below, matches no branch and leaves
        // every borderFail as it was.
        when (bean?.win) {
            "draw" -> {
                // On a draw, every seat's borderFail is cleared to an empty string.
                for (i in micBeans) {
                    i.multiUserBean.borderFail = ""
                }
            }

            "left" -> {    //左边赢的时候，只用给单数位置的值就行了
                for (i in micBeans) {
                    // Example: with bean.borderFail set, seats "1" and "3" receive it, while seats
                    // "0", "2", null or anything else are cleared.
                    if (isOddSeat(i.multiUserBean.seat)) i.multiUserBean.borderFail =
                        bean.borderFail
                    else i.multiUserBean.borderFail = ""
                }
            }

            "right" -> {
                for (i in micBeans) {    //右边赢的时候，只用给双数位置的值就行了
                    // Mirror of the left case: only seats "0" and "2" receive bean.borderFail, and
                    // every other seat is cleared.
                    if (isEvenSeat(i.multiUserBean.seat)) i.multiUserBean.borderFail =
                        bean.borderFail
                    else i.multiUserBean.borderFail = ""
                }
            }
        }
    }


    fun handleRemoteMsg(remoteMsgReceiver: RemoteMsgReceiver?) {
        // A null receiver or a typeId of 0 posts nothing. Type ids not listed below also fall
        // through without effect.
        if (remoteMsgReceiver == null) return
        if (remoteMsgReceiver.typeId == 0) return
        when (remoteMsgReceiver.typeId) {
            3333 -> {
                cutDownBean.value =
                    remoteMsgReceiver.getRemoteContentValue(VideoGameCutDownBean::class.java)
            }

            3361 -> {
                startBean.value =
                    remoteMsgReceiver.getRemoteContentValue(VideoTeamFightStartBean::class.java)
                gameStates.value = "1"
            }

            3362 -> {
                val remoteContentValue = remoteMsgReceiver.
                getRemoteContentValue(VideoTeamFightProgressBean::class.java)
                // If the content is null, progress is null, no branch runs and nothing is posted.
                val progressBean = remoteContentValue.content
                when (progressBean?.progress) {
                    "1" -> {
                        //组装成原版需要的对象
                        val startBean = StartBean(
                            progressBean.progress,
                            progressBean.roundId,
                            progressBean.animateUrl,
                            progressBean.duration?.sec.toString(),
                            progressBean.leftIntegral,
                            progressBean.rightIntegral,
                            progressBean.background,
                            progressBean.list,
                            progressBean.borderWin,
                            progressBean.borderFail
                        )
                        // The progress fields are repacked into a StartBean, with the duration's
                        // seconds passed as text, then wrapped with the game value.
                        val vTeamBean = VideoTeamFightStartBean(
                            remoteContentValue.game,
                            startBean)
                        startProgressBean.value = vTeamBean

                        gameStates.value = "1"
                    }

                    "2" -> {
                        val cutDownBean = VideoGameCutDownBean(
                           remoteContentValue.game, progressBean.duration,
                        )
                        // countDown is left null, and timing travels in the cutDownBean built from
                        // the progress duration.
                        val resultBean = FightResultBean(
                            progressBean.roundId,
                            progressBean.win,
                            progressBean.borderWin,
                            progressBean.borderFail,
                            countDown = null,
                            cutDownBean,
                            progressBean.list,
                            progressBean.animateUrl,
                            progressBean.leftIntegral,
                            progressBean.rightIntegral,
                        )
                        // A result reached through a progress message goes to startProgressBean.
                        // resultBean is filled only by type 3364.
                        startProgressBean.value =
                            VideoTeamFightResultBean(remoteContentValue.game, resultBean)
                        gameStates.value = "2"
                    }

                    "0", "3" -> {
                        // Progress "0" and "3" both end the game. Only the background is carried
                        // over, and the first field is null.
                        val overBean =
                            VideoGameOverBean(
                                null, progressBean.background
                            )
                        this.overBean.value = VideoLoveOverBean(remoteContentValue.game, overBean)
                        gameStates.value = "0"
                    }
                }
            }

            // Score updates do not touch gameStates.
            3363 -> {
                scoreBean.value =
                    remoteMsgReceiver.getRemoteContentValue(VideoTeamFightScoreBean::class.java)
            }

            3364 -> { //游戏结果
                resultBean.value =
                    remoteMsgReceiver.getRemoteContentValue(VideoTeamFightResultBean::class.java)
                gameStates.value = "2"
            }

            3365 -> {
                overBean.value =
                    remoteMsgReceiver.getRemoteContentValue(VideoLoveOverBean::class.java)
                gameStates.value = "0"
            }
        }
    }



    /**
     * Each call creates its own subscription, so it should be made once per lifecycle owner.
     */
    fun registerSocketMessage(lifecycleOwner: LifecycleOwner) {
        TcpPipeBus.getInstance()
            .filterObservable(
                listOf(
                    3361,
                    3365,
                    3362,
                    3333,
                    3363,
                    3364
                )
            )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(lifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe {
                // observeOn above means handleRemoteMsg, and all its .value assignments, run on
                // the main thread.
                handleRemoteMsg(it)
            }
    }

}
