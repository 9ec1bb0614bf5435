/*
 * Holds the state behind the private-message gift box and publishes results through LiveData
 * fields that the dialog observes. getIMGiftTypeList groups the locally parsed gifts into category
 * pages on an IO thread, then posts them to giftData on the UI thread. sendHeartBeatGift sends
 * through IMSendIMGiftUsecase. A "001" reply becomes the new balance in coin6, the login user and
 * coinData, and anything else goes to errorData. registCoinChange subscribes once to socket pushes
 * that update the login user's balance and coinUpdateData.
 */
package cn.v6.garnetro.dialog.im.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;
import com.xlog.bean.CoinChangeMsgBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.v6.giftbox.bean.IMCoinBean;
import cn.v6.im6moudle.usecase.IMSendIMGiftUsecase;
import cn.v6.garnetro.gift.SelectGiftInfo;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftTypeConfig;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SendNum;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 私信礼物盒: 礼物(本地礼物配置, 按分类分页), 选中的礼物与数量, 六币余额; 送礼走 im-rc-sendImGift.php,
 * 成功后余额换成服务端的新余额, 失败交给 errorData
 */
public class IMGiftBoxViewModel extends BaseViewModel {

    /**
     * 六币变化的推送
     */
    public static final int TYPEID_COIN_CHANGE = 1405;

    public final MutableLiveData<HttpContentBean<IMCoinBean>> coinData = new MutableLiveData<>();
    public final MutableLiveData<List<WrapGiftType>> giftData = new MutableLiveData<>();
    public final MutableLiveData<ServerException> errorData = new MutableLiveData<>();
    public final MutableLiveData<CoinChangeMsgBean> coinUpdateData = new MutableLiveData<>();
    /**
     * Send-count choices. The list starts with the single entry "1", added in the constructor.
     */
    public final List<SendNum> mNumDataList = new ArrayList<>();
    public SelectGiftInfo selectGiftInfo;
    /**
     * Within this class it is set only from a successful send reply, so it stays 0 until the first
     * one.
     */
    public long coin6;

    /**
     * Guards registCoinChange so a repeated call does not add a second socket subscription and
     * double every update.
     */
    private boolean coinChangeRegistered;

    public IMGiftBoxViewModel() {
        mNumDataList.add(new SendNum("1"));
    }

    /**
     * 礼物按分类分页(分类名称取配置中的分类, 没有时为分类 id), 在 IO 线程读配置
     */
    public void getIMGiftTypeList() {
        RxSchedulersUtil.doOnIOThread(() -> {
            // Maps category id to title from the type configs. If a cid appears twice, the later
            // config's title wins.
            Map<String, String> names = new LinkedHashMap<>();
            for (GiftTypeConfig config : GiftJsonParser.getInstance().getTypeConfigs()) {
                names.put(config.cid, config.title);
            }
            // Keyed by gift cid in first-seen order, so pages follow the order of the gift list,
            // not the config order. For example, gifts with cids a, b, a give two pages: a holding
            // two gifts, then b.
            Map<String, WrapGiftType> types = new LinkedHashMap<>();
            for (Gift gift : GiftJsonParser.getInstance().getGifts()) {
                WrapGiftType type = types.get(gift.getCid());
                if (type == null) {
                    type = new WrapGiftType();
                    type.setTag(gift.getCid());
                    // Falls back to the raw cid when the configs have no title, or an empty one,
                    // for that category.
                    type.setTagName(TextUtils.isEmpty(names.get(gift.getCid())) ? gift.getCid() : names.get(gift.getCid()));
                    type.setTypeGiftList(new ArrayList<>());
                    types.put(gift.getCid(), type);
                }
                type.getTypeGiftList().add(gift);
            }
            List<WrapGiftType> list = new ArrayList<>(types.values());
            // LiveData.setValue must run on the main thread, so the finished list is handed back
            // there before publishing.
            RxSchedulersUtil.doOnUiThread((Runnable) () -> giftData.setValue(list));
        });
    }

    /**
     * 送 num 个 propid 给 tuid
     */
    public void sendHeartBeatGift(String tuid, String num, String propid) {
        obtainUseCase(IMSendIMGiftUsecase.class).sendHeartBeatGift(tuid, num, propid)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<HttpContentBean<String>>bindLifecycle())
                .subscribe(this::onSendResult, throwable -> {
                    // Server errors pass through with their own flag and message. Any other
                    // failure becomes a generic network-error ServerException with an empty flag.
                    if (throwable instanceof ServerException) {
                        errorData.setValue((ServerException) throwable);
                    } else {
                        errorData.setValue(new ServerException("", "网络异常，请稍后再试"));
                    }
                });
    }

    private void onSendResult(HttpContentBean<String> bean) {
        // Any flag other than "001" counts as a failure, and the reply content then serves as the
        // error message.
        if (!"001".equals(bean.getFlag())) {
            errorData.setValue(new ServerException(bean.getFlag(), bean.getContent()));
            return;
        }
        // On success the content is read as the new balance. For example, content "1250" sets
        // coin6 to 1250, and that number is also copied into the login user and coinData.
        coin6 = CharacterUtils.convertToLong(bean.getContent());
        UserBean loginUser = UserInfoUtils.getLoginUserBean();
        if (loginUser != null) {
            loginUser.setCoin6(String.valueOf(coin6));
        }
        // Wraps the balance in an IMCoinBean under the same success flag, so coinData observers
        // get the balance in its usual bean form.
        HttpContentBean<IMCoinBean> coinBean = new HttpContentBean<>();
        coinBean.setFlag(bean.getFlag());
        coinBean.setContent(new IMCoinBean(coin6));
        coinData.setValue(coinBean);
    }

    /**
     * 六币变化的推送: 登录用户的余额跟着变. 只注册一次.
     */
    public void registCoinChange() {
        if (coinChangeRegistered) {
            return;
        }
        coinChangeRegistered = true;
        // Pushes are observed on the main thread, so the callback can set coinUpdateData directly.
        TcpPipeBus.getInstance().toObservable(TYPEID_COIN_CHANGE, CoinChangeMsgBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<CoinChangeMsgBean>bindLifecycle())
                .subscribe(msg -> {
                    UserBean loginUser = UserInfoUtils.getLoginUserBean();
                    // A push with an empty coin6 leaves the user's stored balance untouched but is
                    // still published to coinUpdateData.
                    if (loginUser != null && !TextUtils.isEmpty(msg.getCoin6())) {
                        loginUser.setCoin6(msg.getCoin6());
                    }
                    coinUpdateData.setValue(msg);
                });
    }
}
