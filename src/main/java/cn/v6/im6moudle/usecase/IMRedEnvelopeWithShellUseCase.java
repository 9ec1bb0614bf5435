/*
 * Builds the network requests for shell red envelopes in IM chats: the charge for sending a given
 * number of shells, the data shown before sending, a single envelope's contents, its list, its
 * status, and the send action itself. Each method fills two string maps. The first holds only the
 * padapi script name. The second holds the login uid, encpass and the call's own parameters. Both
 * maps go to the matching IMGetSendRedPacketApi method on a GSON Retrofit for UrlStrs.URL_MOBILE.
 * No state is kept between calls, so the methods can be called in any order.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeBean;
import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeStatusBean;
import cn.v6.im6moudle.bean.IMGetSendRedPacketBean;
import cn.v6.im6moudle.bean.IMRedEnvelopeListBean;
import cn.v6.im6moudle.bean.IMSendRedEnvelopeBean;
import cn.v6.im6moudle.requestApi.IMGetSendRedPacketApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IMRedEnvelopeWithShellUseCase extends BaseUseCase {
    /**
     * 接口：获取发贝壳的费率
     */
    public Observable<HttpContentBean<Integer>> getServiceChargeForObtainingShellAmount(@NonNull int totalShellNum) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-getConchCharge.php");

        Map<String, String> mEncryMap = new HashMap<>();
        // The login uid and encpass are read fresh on each call instead of being cached in the use
        // case, so the values current at request time are sent.
        mEncryMap.put("logiuid", UserInfoUtils.getLoginUID());
        mEncryMap.put("encpass", Provider.readEncpass());
        // The int is turned into text by string concatenation, so 500 becomes "500".
        mEncryMap.put("total_conch_num", totalShellNum + "");
        // observeOn moves the returned Observable's results to an io scheduler thread, so a
        // subscriber that updates views must switch back to the main thread itself. The same holds
        // for every method in this class.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMGetSendRedPacketApi.class).getServiceChargeForObtainingShellAmount(mPostMap, mEncryMap).observeOn(Schedulers.io());
    }

    /**
     * 获取要发送的红包数据
     */
    public Observable<HttpContentBean<IMGetSendRedPacketBean>> getSendRedPacketData(String groupId) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-getConchNum.php");

        Map<String, String> mEncryMap = new HashMap<>();
        //gid参数，表示待发送红包的群组id，为空时不传
        if (!TextUtils.isEmpty(groupId)) {
            mEncryMap.put("gid", groupId);
        }

        mEncryMap.put("logiuid", UserInfoUtils.getLoginUID());
        mEncryMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMGetSendRedPacketApi.class).getSendRedPacketData(mPostMap, mEncryMap).observeOn(Schedulers.io());
    }

    /**
     * 获取要查看的红包里面的信息
     */
    public Observable<HttpContentBean<IMGetSendRedEnvelopeBean>> getRedEnvelope(@NonNull String redEnvelopeId) {
        // Fetches one envelope by its id. getRedEnvelopeList and getRedEnvelopeStatus send the
        // same three keys (id, logiuid and encpass) and differ only in the padapi script and the
        // bean they parse.
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-receiveImPeopleConch.php");

        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("id", redEnvelopeId);
        mEncryMap.put("logiuid", UserInfoUtils.getLoginUID());
        mEncryMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMGetSendRedPacketApi.class).getRedEnvelope(mPostMap, mEncryMap).observeOn(Schedulers.io());
    }

    /**
     * 获取要查看的红包里面的列表
     */
    public Observable<HttpContentBean<IMRedEnvelopeListBean>> getRedEnvelopeList(@NonNull String redEnvelopeId) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-getConchList.php");

        Map<String, String> mEncryMap = new HashMap<>();
        // Concatenating with "" puts the text "null" into the map for a null id. The sibling
        // methods put redEnvelopeId as it is.
        mEncryMap.put("id", redEnvelopeId + "");
        mEncryMap.put("logiuid", UserInfoUtils.getLoginUID());
        mEncryMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMGetSendRedPacketApi.class).getRedEnvelopeList(mPostMap, mEncryMap).observeOn(Schedulers.io());
    }

    /**
     * 获取要查看的红包里面的状态
     */
    public Observable<HttpContentBean<IMGetSendRedEnvelopeStatusBean>> getRedEnvelopeStatus(@NonNull String redEnvelopeId) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-getConchStatus.php");

        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("id", redEnvelopeId);
        mEncryMap.put("logiuid", UserInfoUtils.getLoginUID());
        mEncryMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMGetSendRedPacketApi.class).getRedEnvelopeStatus(mPostMap, mEncryMap).observeOn(Schedulers.io());
    }

    /**
     * 操作：发送贝壳的操作
     */
    public Observable<HttpContentBean<IMSendRedEnvelopeBean>> setSedRedEnvelope(@NonNull int totalShellNum, int totalSendNum, String groupId, String targetUid) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-sendImPeopleConch.php");

        // Optional fields are added only when set. For a private send with totalSendNum 0, groupId
        // null and targetUid "u1", the map holds total_conch_num, logiuid, tuid and encpass, but
        // neither total_send_num nor gid.
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("total_conch_num", totalShellNum + "");
        //总打赏贝壳数
        mEncryMap.put("logiuid", UserInfoUtils.getLoginUID());
        //红包发送人的uid
        if (totalSendNum != 0) {
            mEncryMap.put("total_send_num", totalSendNum + "");//总打赏次数
        }
        if (!TextUtils.isEmpty(groupId)) {
            mEncryMap.put("gid", groupId);
        }
        if (!TextUtils.isEmpty(targetUid)) {
            mEncryMap.put("tuid", targetUid);
        }
        mEncryMap.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMGetSendRedPacketApi.class).setSedRedEnvelope(mPostMap, mEncryMap).observeOn(Schedulers.io());
    }
}
