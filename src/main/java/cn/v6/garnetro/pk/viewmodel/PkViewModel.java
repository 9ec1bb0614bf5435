package cn.v6.garnetro.pk.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间的 PK: 礼物 PK (1527) 和多人/团队 PK (1570) 的最新状态, 礼物宝箱按它决定送宝石还是打开宝箱
 */
public class PkViewModel extends BaseViewModel {

    public static final int TYPEID_GIFT_PK = 1527;
    public static final int TYPEID_MULTI_OR_TEAM_PK = 1570;

    private final MutableLiveData<GiftPkBean> giftPkChange = new MutableLiveData<>();
    private final MutableLiveData<V6ConnectPk1570Bean> multiOrTeamPkToGiftBoxResult = new MutableLiveData<>();

    public PkViewModel() {
        TcpPipeBus.getInstance().toObservable(TYPEID_GIFT_PK, GiftPkBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<GiftPkBean>bindLifecycle())
                .subscribe(giftPkChange::setValue);
        TcpPipeBus.getInstance().toObservable(TYPEID_MULTI_OR_TEAM_PK, V6ConnectPk1570Bean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<V6ConnectPk1570Bean>bindLifecycle())
                .subscribe(multiOrTeamPkToGiftBoxResult::setValue);
    }

    public MutableLiveData<GiftPkBean> getGiftPkChange() {
        return giftPkChange;
    }

    public MutableLiveData<V6ConnectPk1570Bean> getMultiOrTeamPkToGiftBoxResult() {
        return multiOrTeamPkToGiftBoxResult;
    }
}
