/*
 * Fetches the stream beauty color style from a remote config service and maps it to an SDK enum.
 * Each read of beautyColorStyle builds a JSON request with the login uid, the app UUID and fixed
 * sub and os fields. It Base64-encodes that request and calls CameraConfigApi on the io scheduler
 * through a string converter. Each response string goes to parseColorStyle, which stores the
 * mapped style in colorStyle and emits it.
 */
package com.taldevo.network.usecase

import android.util.Base64
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.taldevo.bean.V6BeautyColorBean
import com.taldevo.network.api.CameraConfigApi
import com.v6.core.sdk.constants.V6BeautyColorStyle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import java.nio.charset.StandardCharsets

class V6BeautyColorUseCase : BaseUseCase() {

    /**
     * Last parsed style; a response with no msg, no color or an unknown code leaves it unchanged,
     * so the earlier style is emitted again.
     */
    var colorStyle: V6BeautyColorStyle? = null

    companion object {

        const val URL = "https://liveinfo.example/"
    }

    val beautyColorStyle: Observable<V6BeautyColorStyle?>
        get() {
            val jobj = JsonObject()
            jobj.addProperty("uid", UserInfoUtils.getLoginUID() + "")
            jobj.addProperty("sub", "StreamColor")
            jobj.addProperty("user", AppInfoUtils.getUUID() + "")
            jobj.addProperty("os", "android")
            // NO_WRAP keeps the encoded payload on one line, so it can travel as a single request
            // value.
            val encode = Base64.encodeToString(
                jobj.toString().toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP
            ).trim()
            return RetrofitUtils.getAsyncRetrofit(
                RetrofitUtils.RetrofitConverter.STRING,
                URL
            )
                .create(CameraConfigApi::class.java)
                .getBeautyColorStyle(encode)
                .subscribeOn(Schedulers.io())
                .flatMap { json: String -> parseColorStyle(json) }
        }

    private fun parseColorStyle(json: String): ObservableSource<V6BeautyColorStyle?> {
        // Malformed JSON throws inside the flatMap lambda, and RxJava delivers that to subscribers
        // as onError.
        val msg = Gson().fromJson(json, V6BeautyColorBean::class.java).msg
        if (null != msg) {
            val color = msg.color
            if (null != color) {
                // Color codes "0" to "3" map in order to original, fresh, natural and ruddy; for
                // example, "2" gives TYPE_BEAUTY_COLOR_STYLE_NATURAL.
                when (color) {
                    "0" -> {
                        colorStyle = V6BeautyColorStyle.TYPE_BEAUTY_COLOR_STYLE_ORIGINAL
                    }
                    "1" -> {
                        colorStyle = V6BeautyColorStyle.TYPE_BEAUTY_COLOR_STYLE_FRESH
                    }
                    "2" -> {
                        colorStyle = V6BeautyColorStyle.TYPE_BEAUTY_COLOR_STYLE_NATURAL
                    }
                    "3" -> {
                        colorStyle = V6BeautyColorStyle.TYPE_BEAUTY_COLOR_STYLE_RUDDY
                    }
                }
            }
        }
        return Observable.just(colorStyle)
    }

}
