/*
 * Fetches the app start-up ad and keeps its picture on local storage. getStartAd sends the request
 * with the channel number and package name; on success AdRequestCallBack gives the bean to the
 * registered callback, downloads the ad picture into the splash folder, also downloads an "@3x"
 * version on full-screen phones, and saves the bean to a file. Error results are ignored.
 * removeCallback detaches the callback so later results still download and save but update
 * nothing.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.bean.AppStartAdBean;
import cn.v6.garnetro.request.GetAppStartAdRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import java.io.File;

public class GetStartAdPresenter {
    private GetAppStartAdRequest request;
    private GetStartAdCallback callback;

    public void setGetStartAdCallback(GetStartAdCallback callback){
        this.callback = callback;
    }

    public GetStartAdPresenter(){
        if(request == null){
            request = new GetAppStartAdRequest(new AdRequestCallBack());
        }
    }

    private final class AdRequestCallBack implements CallBack{

        @Override
        public final void onSucceed(Object data) {
            // A null result skips everything; data of another type would throw ClassCastException
            // at the cast.
            AppStartAdBean startAdBean = ((AppStartAdBean)data);
            if(startAdBean != null){
                if(callback != null){
                    callback.updateInfo(startAdBean);
                }

                String eventpic = startAdBean.getEventpic();
                if(!TextUtils.isEmpty(eventpic)){
                    String s = null;
                    boolean isBangMobile = DensityUtil.isFullScreenMobile();
                    if(isBangMobile){
                        try {
                            String[] split = eventpic.split("\\.");
                            if (split != null && split.length > 1){
                                String suffix = split[split.length - 1];
                                int i = eventpic.lastIndexOf(".");
                                StringBuilder sb = new StringBuilder(eventpic.substring(0, i));
                                sb.append("@3x").append(".").append(suffix);
                                s = sb.toString();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Files are named by the MD5 of their URL, so the same URL always maps to the
                    // same file and is not fetched again once present.
                    downloadFile(eventpic, MD5Utils.getMD5Str(eventpic));
                    if(!TextUtils.isEmpty(s)){
                        downloadFile(s, MD5Utils.getMD5Str(s));
                    }
                }
                // The bean is saved even when it has no picture.
                FileUtil.saveBeanToFile(startAdBean);
            }
        }

        @Override
        public final void handleErrorInfo(String result, String msg) {

        }

        @Override
        public final void error(int type) {

        }
    }



    public void getStartAd(Activity activity) {
        request.getAppStartAd(activity, ChannelUtil.getChannelNum(), ContextHolder.getContext().getPackageName());
    }

    public void removeCallback() {
        this.callback = null;
    }

    /**
     * A missing or zero-length file is deleted and a download is queued with no listener; a file
     * with content is kept as is.
     */
    private static void downloadFile(String url, String name){
        File file = new File(SaveFileUtils.getSplashPath(), name);
        if (!file.exists() || file.length() <= 0) {
            file.delete();
            DownInfo info = new DownInfo();
            info.setDownUrl(url);
            info.setFilePath(SaveFileUtils.getSplashPath());
            info.setFileName(name);
            FileLoader.getInstance().downFile(info, null);
        }
    }



    public interface GetStartAdCallback{
        void updateInfo(AppStartAdBean appStartAdBean);
    }
}
