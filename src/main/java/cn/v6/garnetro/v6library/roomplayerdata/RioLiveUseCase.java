/*
 * Resolves stream addresses from a stream id. requestRioAddress fetches a raw string response from
 * the configured address on the io scheduler and delivers it on the computation scheduler. The
 * upload variant reads the uploadip element with a pull parser and makes sure a port is present.
 * The watch variants cut out the watchip text and strip its port. Both String-returning methods
 * log the response and turn parse failures into an Observable error after reporting them. The
 * RtmpBean variant instead records the failure message in the bean.
 */
package cn.v6.garnetro.v6library.roomplayerdata;

import android.util.Xml;

import cn.v6.garnetro.bean.RtmpBean;
import cn.v6.garnetro.bugly.BuglyLogProxy;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.request.api.RioLiveApi;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.model.usecase.BaseUseCase;
import com.renbetix.config.V6RioConfig;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class RioLiveUseCase extends BaseUseCase {

    /**
     * 通过流id获取上行地址
     *
     * @param streamId 流ID
     */
    public Observable<String> getUploadRtmp(String streamId) {
        // The lambda runs on the computation scheduler set in requestRioAddress.
        return requestRioAddress(streamId).flatMap(result -> {

            try {

                LogUtils.eToFile("RioLiveUseCase", "getUploadRtmp -- result : " + result);
                BuglyLogProxy.e("RioLiveUseCase", "getUploadRtmp -- result : " + result);


                String upLoadIp = parseUploadIp(result);

                return Observable.just(upLoadIp);
            } catch (Exception e) {
                e.printStackTrace();

                LogUtils.eToFile("RioLiveUseCase", "getUploadRtmp -- Exception : " + e.toString());
                // Only the crash report gets the wrapping RioLiveException; subscribers receive
                // the original exception e.
                RioLiveException exception=new RioLiveException("getUploadRtmp -- Exception : " + e.toString());
                CrashReportProxy.postCatchedException(exception);
                return Observable.error(e);
            }
        });
    }

    /**
     * 通过流id获取观看地址
     *
     * @param streamId 流ID
     */
    public Observable<String> getWatchRtmp(String streamId) {
        return requestRioAddress(streamId).flatMap(result -> {

            try {

                LogUtils.eToFile("RioLiveUseCase", "getWatchRtmp -- result : " + result);
                BuglyLogProxy.e("RioLiveUseCase", "getWatchRtmp -- result : " + result);

                String watchIp = parseWatchIp(result);
                return Observable.just(watchIp);
            } catch (Exception e) {
                e.printStackTrace();

                LogUtils.eToFile("RioLiveUseCase", "getWatchRtmp -- Exception : " + e.toString());
                CrashReportProxy.postCatchedException(new RioLiveException("getWatchRtmp -- Exception : " + e.toString()));

                return Observable.error(e);
            }
        });
    }

    /**
     * 通过流id获取观看地址
     *
     * @param streamId 流ID
     */
    public Observable<RtmpBean> getWatchRtmp(String roomId, String streamId) {
        return requestRioAddress(streamId).flatMap(result -> {

            // A successful response always yields a bean. If parsing fails, watchIp is left unset
            // and the message goes into msg. Network errors still arrive as Observable errors.
            RtmpBean rtmpBean = new RtmpBean(roomId);

            try {
                String watchIp = parseWatchIp(result);
                rtmpBean.setWatchIp(watchIp);
            } catch (Exception e) {
                e.printStackTrace();

                rtmpBean.setMsg(e.getMessage());
            }

            return Observable.just(rtmpBean);
        });
    }

    public final Observable<String> requestRioAddress(String streamId) {

        // The same URL is used both as the Retrofit base URL and as the request argument, with
        // streamId appended as the s query value.
        String url = V6RioConfig.Companion.getRioAddress() + "?s=" + streamId;

        LogUtils.eToFile("RioLiveUseCase-V6CallHandler", "RioLiveRequest --- url  : " + url);
        BuglyLogProxy.e("RioLiveUseCase-V6CallHandler", "RioLiveRequest --- url  : " + url);

        // The STRING converter makes the response body arrive as raw text for the parsers below.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, url)
                .create(RioLiveApi.class)
                .getRioAddress(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    public final String parseUploadIp(String result) throws Exception {
        // Returns the text of the first uploadip start tag found anywhere in the document, with
        // the name compared case-insensitively. If there is no such tag, it returns an empty
        // string.
        String uploadip = "";

        StringReader reader = new StringReader(result);// 将StringReader传入到XmlPullParser
        XmlPullParser parser = Xml.newPullParser(); // 得到pull解析器
        parser.setInput(reader);// 设置解析器的数据源
        // 开始循环，
        int event = parser.getEventType();// 得到第一个事件的类型
        while (event != XmlPullParser.END_DOCUMENT) {// 判断是否为文档的结尾,不是的话进入循环
            switch (event) {
                // 如果是开始标签
                case XmlPullParser.START_TAG:
                    String name = parser.getName();// 获取标签的名称
                    // 如果，是uploadip标签怎么怎么样。
                    if ("uploadip".equalsIgnoreCase(name)) { // 跟字符串比较，忽略大小写
                        uploadip = parser.nextText();// 获取uploadip标签内容

                        // A value with no port gets 1935, so "host" becomes "host:1935";
                        // "host:8080" is left as it is.
                        if (!uploadip.contains(":")) {
                            uploadip = uploadip + ":1935";
                        }
                        LogUtils.eToFile("RioLiveUseCase-V6CallHandler", "parseUpload --- uploadip  : " + uploadip);
                        BuglyLogProxy.e("RioLiveUseCase-V6CallHandler", "parseUpload --- uploadip  : " + uploadip);

                        return uploadip;
                    }
                    break;
            }
            // 处理完后，把指针再移动到下一位，
            event = parser.next();
        }

        return uploadip;
    }

    public final String parseWatchIp(String result) throws Exception {
        String watchIp = "";
        // The offset 9 is the length of "<watchip>", so "<watchip>host:1935</watchip>" yields
        // "host:1935". If either tag is missing, substring throws, and the callers catch that.
        watchIp = result.substring(result.indexOf("<watchip>") + 9, result.indexOf("</watchip>"));

        LogUtils.eToFile("RioLiveUseCase-V6CallHandler", "rtmpAddress : " + watchIp);
        BuglyLogProxy.e("RioLiveUseCase-V6CallHandler", "rtmpAddress : " + watchIp);

        // Keeps only the text before the first colon, so "host:1935" becomes "host"; a value
        // without a colon is returned unchanged.
        if (watchIp.contains(":")) {
            String[] split = watchIp.split(":");
            if (split.length >= 2) {
                watchIp = split[0];
            }
        }

        return watchIp;
    }

    /**
     * Used only to wrap a message for crash reporting in getUploadRtmp and getWatchRtmp.
     */
    public static class RioLiveException extends Exception {

        public RioLiveException(String detailMessage) {
            super(detailMessage);
        }
    }
}
