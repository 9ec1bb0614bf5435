/*
 * Fetches recommended groups as a raw string and parses it into an IMRecommendGroupResult.
 * getRecommendGroupList fills one parameter map and gets the API from createRecommendGroupApi with
 * the STRING converter. It calls the API with script "im-group-recommend.php", subscribes on io,
 * parses inside map and delivers on the main thread. parseRecommendGroupResult uses the same flag
 * rule as the other string-parsing use cases.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMRecommendGroupResult;
import cn.v6.im6moudle.requestApi.IMRecommendGroupApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class IMRecommendGroupUsecase extends BaseUseCase {


    /**
     * Builds a new Retrofit proxy on each call; the converter chooses string or Gson replies.
     */
    public final IMRecommendGroupApi createRecommendGroupApi(@NonNull RetrofitUtils.RetrofitConverter strictGson) {
        return RetrofitUtils.getAsyncRetrofit(strictGson, UrlStrs.URL_MOBILE).create(IMRecommendGroupApi.class);
    }

    /**
     * Example: a body with flag "001" is mapped whole by Gson, while
     * {"flag":"104","content":"busy"} keeps flag 104 and msg busy. A missing "flag" makes
     * getString throw, and a null or empty string gives null.
     */
    public static IMRecommendGroupResult parseRecommendGroupResult(String string) throws Exception {
        if(!TextUtils.isEmpty(string)){
            IMRecommendGroupResult imRecommendGroupResult = new IMRecommendGroupResult();
            JSONObject jsonObject = new JSONObject(string);
            if(jsonObject.getString("flag") != null){
                String flag = jsonObject.getString("flag");
                imRecommendGroupResult.setFlag(flag);
                if(TextUtils.equals("001",flag)){
                    imRecommendGroupResult = new Gson().fromJson(string,IMRecommendGroupResult.class);
                }else{
                    imRecommendGroupResult.setMsg(jsonObject.getString("content"));
                }
            }
            return imRecommendGroupResult;
        }
        return null;
    }

    /**
     * type and gid are optional: each is added only when non-empty, so ("", "12") sends gid but no
     * type.
     */
    public Observable<IMRecommendGroupResult> getRecommendGroupList(String type,String gid){
        HashMap<String,String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        if(!TextUtils.isEmpty(type)){
            map.put("type", type);
        }
        if(!TextUtils.isEmpty(gid)){
            map.put("gid", gid);
        }
        // The login uid is sent under the key "logiuid". encpass lives in this same map as the
        // query values, and the second put below just overwrites the first with a fresh read.
        map.put("logiuid",UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        return createRecommendGroupApi(RetrofitUtils.RetrofitConverter.STRING)
                .getRecommendGroupList("im-group-recommend.php",map)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    IMRecommendGroupResult parsed = parseRecommendGroupResult(result);
                    // An empty body parses to null, which is swapped for an empty result because
                    // RxJava 2's map may not emit null.
                    return parsed != null ? parsed : new IMRecommendGroupResult();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    
}
