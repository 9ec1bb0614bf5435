/*
 * Holds phone whitelist configuration as a singleton that is created on the first getInstance call
 * through the holder class. init downloads a JSON file from the static resource host via
 * PhoneWhitelistUseCase, handleResponse parses it into whitelistBean, and download errors are only
 * logged. isX5Enable checks the built-in x5Whitelist array rather than the downloaded bean, and
 * isDebugEnable always returns false.
 */
package cn.v6.garnetro.whitelist;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;

import java.util.Arrays;

import okhttp3.ResponseBody;

public class PhoneWhitelistConfig implements IPhoneWhitelistConfig {
    public PhoneWhitelistBean whitelistBean;
    public static final String[] x5Whitelist = new String[]{};

    public static class InstanceHolder {
        public static IPhoneWhitelistConfig instance = new PhoneWhitelistConfig();
    }

    public static IPhoneWhitelistConfig getInstance() {
        return InstanceHolder.instance;
    }

    public PhoneWhitelistConfig() {

    }

    public final void loadWhitelist() {
        // The current time is appended as a query parameter, e.g. "...json?time=<millis>", so
        // every request URL differs and no cached copy is returned.
        String configUrl = UrlUtils.getStaticConfigUrl("phone_white_config.json") + "?time=" + System.currentTimeMillis();
        new PhoneWhitelistUseCase().getPhoneWhitelist(UrlStrs.STATIC_RES_URL, configUrl).flatMap(this::handleResponse).subscribe(result -> {
        }, e -> LogUtils.dToFile("PhoneWhitelistConfig", "getWhitelist error : " + e));
    }

    /**
     * Runs inside flatMap: replaces whitelistBean with the parse result and emits true, which the
     * empty onNext ignores.
     */
    private ObservableSource handleResponse(ResponseBody responseBody) throws Exception {
        whitelistBean = parseWhitelist(responseBody);
        LogUtils.dToFile("PhoneWhitelistConfig", "getWhitelist : " + whitelistBean);
        return Observable.just(true);
    }

    /**
     * Falls back to an empty PhoneWhitelistBean when the body is empty or reading or parsing
     * throws, so only a null from json2Obj itself yields a null result.
     */
    public final PhoneWhitelistBean parseWhitelist(@NonNull ResponseBody responseBody) {
        String response;
        PhoneWhitelistBean bean = new PhoneWhitelistBean();
        try {
            response = responseBody.string();
            if (!TextUtils.isEmpty(response)) {
                bean = JsonParseUtils.json2Obj(response, PhoneWhitelistBean.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public boolean isDebugEnable() {
        return false;
    }

    @Override
    public boolean isX5Enable(String model) {
        // A null or empty model is false; any other model needs an exact, case-sensitive match in
        // x5Whitelist.
        return !TextUtils.isEmpty(model) && Arrays.asList(x5Whitelist).contains(model);
    }

    @Override
    public void init() {
        loadWhitelist();
    }
}
