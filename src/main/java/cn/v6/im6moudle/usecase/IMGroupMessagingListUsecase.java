/*
 * Loads the list of users for a group message as a raw string and turns it into an
 * IMGroupMessagingListResult. getMessagingUserList gets the API from createMessagingApi with the
 * STRING converter and calls it with script "im-rc-batchList.php" and encpass. It subscribes on
 * io, parses inside map and delivers on the main thread.
 */
package cn.v6.im6moudle.usecase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMGroupMessagingListResult;
import cn.v6.im6moudle.requestApi.IMGroupMessagingApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class IMGroupMessagingListUsecase extends BaseUseCase {


    public final IMGroupMessagingApi createMessagingApi(@NonNull RetrofitUtils.RetrofitConverter strictGson) {
        return RetrofitUtils.getAsyncRetrofit(strictGson, UrlStrs.URL_MOBILE).create(IMGroupMessagingApi.class);
    }

    /**
     * A flag of "001" lets Gson fill the whole result. Any other flag keeps that flag and copies
     * "content" into msg. A missing key makes getString throw, and a null or empty body gives
     * null. Example: {"flag":"102","content":"no"} yields flag 102 and msg no.
     */
    public static IMGroupMessagingListResult parseMessagingListResult(String string) throws Exception {
        if(!TextUtils.isEmpty(string)){
            IMGroupMessagingListResult imGroupMessagingListResult = new IMGroupMessagingListResult();
            JSONObject jsonObject = new JSONObject(string);
            if(jsonObject.getString("flag") != null){
                String flag = jsonObject.getString("flag");
                imGroupMessagingListResult.setFlag(flag);
                if(TextUtils.equals("001",flag)){
                    imGroupMessagingListResult = new Gson().fromJson(string,IMGroupMessagingListResult.class);
                }else{
                    imGroupMessagingListResult.setMsg(jsonObject.getString("content"));
                }
            }
            return imGroupMessagingListResult;
        }
        return null;
    }

    public Observable<IMGroupMessagingListResult> getMessagingUserList(){
        return createMessagingApi(RetrofitUtils.RetrofitConverter.STRING).getBottomMenuList("im-rc-batchList.php",Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    // An empty body yields null here, and RxJava 2's map turns a null into an
                    // error for the subscriber rather than an item.
                    return parseMessagingListResult(result);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
    
}
