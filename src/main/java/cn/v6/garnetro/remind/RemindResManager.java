/*
 * Preloads reminder resources: RemindResUseCase supplies the resource list, each entry is turned
 * into a DownInfo by its type, and each DownInfo is passed to RemindResHelp.downZipFile one at a
 * time as the stream emits.
 */
package cn.v6.garnetro.remind;

import cn.v6.garnetro.bean.RemindResBean;
import cn.v6.garnetro.v6library.download.DownInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RemindResManager {

    public abstract static class RemindResHolder {
        /**
         * The holder class is initialised on the first getInstance call, which creates the shared
         * instance then.
         */
        public static volatile RemindResManager instance = new RemindResManager();
    }

    public static RemindResManager getInstance() {
        return RemindResHolder.instance;
    }


    public RemindResManager() {

    }

    public final List<DownInfo> toDownloadInfos(List<RemindResBean> resourceList) {
        if (resourceList == null || resourceList.size() == 0) {
            return new ArrayList<>();
        }
        List<DownInfo> downList = new ArrayList<>();
        // Type "3" maps to an Mp4Alpha download, "4" to Vap and "1" to a gift rar tagged with
        // extra info 2; other types are skipped. getType must not be null, since equals is called
        // on it.
        for (RemindResBean res : resourceList) {

            //下载Mp4Alpha礼物
            if (res.getType().equals("3")) {
                downList.add(RemindResHelp.conversionMp4Alpha(res.getUrl(), res.getMd5()));
            }

            //下载Vap
            if (res.getType().equals("4")) {
                downList.add(RemindResHelp.conversionVap(res.getUrl(), res.getMd5()));
            }

            //下载礼物rar资源
            if (res.getType().equals("1")) {
                DownInfo downInfo = RemindResHelp.conversionGiftRarDownInfo(res.getUrl(), res.getMd5());
                downInfo.setExtraInfo(2);
                downList.add(downInfo);
            }

        }
        return downList;
    }


    public void preloadRes() {
        new RemindResUseCase()
                .getResList()
                .flatMap(new Function<List<RemindResBean>, ObservableSource<DownInfo>>() {
                    @Override
                    public ObservableSource<DownInfo> apply(List<RemindResBean> resourceList) {
                        // A null list still emits one empty DownInfo, which then reaches
                        // downZipFile.
                        if (resourceList != null) {
                            List<DownInfo> result = new ArrayList<>();
                            result.addAll(toDownloadInfos(resourceList));
                            return Observable.fromIterable(result);
                        }
                        return Observable.just(new DownInfo());
                    }
                })
                .subscribe(downInfo -> {

                    RemindResHelp.downZipFile(downInfo);

                }, Throwable::printStackTrace);
    }


}
