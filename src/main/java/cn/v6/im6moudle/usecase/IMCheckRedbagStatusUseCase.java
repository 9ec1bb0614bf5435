/*
 * Looks up the status of one red bag by id and keeps results in an in-memory map owned by this use
 * case instance. checkRedbagStatus answers from redbagStatusCache when it holds a value for the
 * id; otherwise it posts the request. handleRedbagResponse then unwraps the content, decides
 * whether to cache it, and turns any reply without flag "001" into an error. Cached entries live
 * as long as this instance, and nothing here removes them.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.RedbagStatusBean;
import cn.v6.im6moudle.requestApi.IMCheckRedbagStatusApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class IMCheckRedbagStatusUseCase extends BaseUseCase {

    /**
     * Keyed by red bag id and shared by every call on this instance; it is public, so callers can
     * read or change it directly.
     */
    public Map<String,RedbagStatusBean> redbagStatusCache = new HashMap<>();

    public Observable<RedbagStatusBean> checkRedbagStatus(String id){
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("padapi","im-rc-getConchStatus.php");
        bodyMap.put("loginuid",UserInfoUtils.getLoginUID());
        bodyMap.put("id",id);
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("encpass", Provider.readEncpass());
        // The request maps are built before this check, so a cache hit skips only the network
        // call. Example: after id "7" came back with status "2", the next call for "7" emits that
        // same bean at once.
        if(redbagStatusCache.get(id) != null){
            return Observable.just(redbagStatusCache.get(id));
        }
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMCheckRedbagStatusApi.class)
                .checkRedbagStatus(bodyMap,headMap)
                .map(result -> {
                    return handleRedbagResponse(id,result);
                });
    }

    /**
     * Throws unless the flag is "001". Status "1" is never cached, so that id is requested
     * again on every call. Any other status stays cached.
     */
    private RedbagStatusBean handleRedbagResponse(String id,HttpContentBean response) throws Exception {
        if(response != null&& !TextUtils.isEmpty(response.getFlag())){
            if(response.getFlag().equals("001")){
                // A content with an empty status is returned but not cached, so it is requested
                // again just like status "1".
                if(!TextUtils.isEmpty(((RedbagStatusBean)response.getContent()).getStatus())){
                    if(!((RedbagStatusBean)response.getContent()).getStatus().equals("1")){
                        redbagStatusCache.put(id,(RedbagStatusBean)response.getContent());
                    }
                }
                return (RedbagStatusBean) response.getContent();
            }
        }
        // Reached for a null response, an empty flag or any flag other than "001". The message is
        // the flag, or "empty response" when the response itself is null.
        throw new Exception(response != null ? response.getFlag() : "empty response");
    }
}
