/*
 * Fetches the assistant's bottom menu as a raw string and turns it into an IMAssistantInitResult.
 * getBottomMenuList gets the API from createAssistantInitApi with the STRING converter, so the
 * body arrives unparsed. parseAssistantInitResult then uses the "flag" field to choose between
 * mapping the whole body with Gson and keeping only the error text. The request is subscribed on
 * the io scheduler and results are delivered on the Android main thread.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMAssistantInitResult;
import cn.v6.im6moudle.requestApi.IMAssistantInitApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class IMAssistantInitUsecase extends BaseUseCase {


    /**
     * Each call builds a fresh Retrofit proxy against URL_MOBILE; the converter passed in decides
     * whether replies come back as a string or through Gson.
     */
    public final IMAssistantInitApi createAssistantInitApi(@NonNull RetrofitUtils.RetrofitConverter strictGson) {
        return RetrofitUtils.getAsyncRetrofit(strictGson, UrlStrs.URL_MOBILE).create(IMAssistantInitApi.class);
    }

    /**
     * Returns null for a null or empty string. A flag of "001" makes Gson map the whole body,
     * replacing the partly filled object; any other flag keeps that flag and copies "content" into
     * msg. Example: {"flag":"105","content":"x"} gives flag 105 and msg x. JSONObject.getString
     * throws when "flag", or "content" on the error path, is absent, and that error reaches the
     * subscriber.
     */
    public static IMAssistantInitResult parseAssistantInitResult(String string) throws Exception {
        if(!TextUtils.isEmpty(string)){
            IMAssistantInitResult imGroupMessagingListResult = new IMAssistantInitResult();
            JSONObject jsonObject = new JSONObject(string);
            if(jsonObject.getString("flag") != null){
                String flag = jsonObject.getString("flag");
                imGroupMessagingListResult.setFlag(flag);
                if(TextUtils.equals("001",flag)){
                    imGroupMessagingListResult = new Gson().fromJson(string,IMAssistantInitResult.class);
                }else{
                    imGroupMessagingListResult.setMsg(jsonObject.getString("content"));
                }
            }
            return imGroupMessagingListResult;
        }
        return null;
    }

    public Observable<IMAssistantInitResult> getBottomMenuList(){
        return createAssistantInitApi(RetrofitUtils.RetrofitConverter.STRING).getBottomMenuList("im-rc-helper.php",Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    IMAssistantInitResult parsed = parseAssistantInitResult(result);
                    // An empty body parses to null, which is swapped for an empty result because
                    // RxJava 2's map may not emit null.
                    return parsed != null ? parsed : new IMAssistantInitResult();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    
}
