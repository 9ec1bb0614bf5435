/*
 * Lazily created singleton that keeps a downloadable beauty-effect resource pack on disk and shows
 * download progress in a notification. A config request is started by init, by a login event or by
 * the resource check. From the returned patch entries, the one whose tag matches the ST patch tag
 * becomes a DownInfo for a zip under the resource directory. FileLoader checks that zip, and
 * ZipDownloadObserver then either unpacks it or downloads it again. The inherited isDownLoad flag
 * keeps a second request from starting while one is running; it is cleared again when a step fails
 * or an unpack finishes, along with mInitialized, which the progress listener reads to decide
 * whether to post progress. destroy cancels the pending request and detaches the login observer
 * before dropping the instance.
 */
package cn.v6.garnetro.v6library.effect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.PatchConfigBean;
import cn.v6.garnetro.v6library.constants.PatchTagStrs;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.PatchConfigRequest;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class BeautyEffectResPresenter extends BasePatchConfigPresenter {
    public static final String TAG = "BeautyEffectResPresenter";
    /**
     * Volatile so the double-checked getInstance sees a fully constructed instance without taking
     * the lock after the first call.
     */
    public static volatile BeautyEffectResPresenter mInstance;
    public Notification notification = null;
    public NotificationManager notificationManager = null;
    public NotificationCompat.Builder notificationBuilder = null;
    public final EffectResourceUtil effectResourceUtil;
    public volatile boolean mInitialized = false;
    public PatchConfigRequest patchConfigRequest;


    /**
     * The unlocked null test keeps later calls cheap. The second test inside the lock stops two
     * threads from both constructing an instance.
     */
    public static BeautyEffectResPresenter getInstance() {
        if (mInstance == null) {
            synchronized (BeautyEffectResPresenter.class) {
                if (mInstance == null) {
                    mInstance = new BeautyEffectResPresenter();
                }
            }
        }
        return mInstance;
    }

    public BeautyEffectResPresenter() {
        effectResourceUtil = new EffectResourceUtil(ContextHolder.getContext());
        // loginObserver is already set here because field initializers run before the constructor
        // body. From now on, each LoginEvent re-runs init until destroy detaches the observer.
        EventManager.getDefault().attach(this.loginObserver, LoginEvent.class);
    }

    /**
     * 获取资源进行下载解压
     */
    public final ObserverCancelableImpl callbackObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<List<PatchConfigBean>>() {
        @Override
        public void onSucceed(List<PatchConfigBean> data) {
            onPatchConfigLoaded(data);
        }

        // A null from buildDownInfo (no entry with the ST tag) ends the attempt and frees
        // isDownLoad for the next request. Otherwise the zip is checked against the ST resource
        // directory.
        private void onPatchConfigLoaded(List<PatchConfigBean> patchConfigBeans) {
            LogUtils.eToFile(TAG, "patchConfigBeans :" + patchConfigBeans.toString());
            DownInfo stEffectDownInfo = buildDownInfo(patchConfigBeans);

            if (null == stEffectDownInfo) {
                isDownLoad = false;
                mInitialized = false;
                return;
            }
            LogUtils.eToFile(TAG, "stEffectDownInfo :" + stEffectDownInfo);
            downLoadZipFiles(stEffectDownInfo, effectResourceUtil.getSTResourcePath());
        }

        @Override
        public void error(Throwable e) {
            // Request failures reset both flags so a later init or resource check can try again.
            isDownLoad = false;
            mInitialized = false;
        }

        @Override
        public void handleErrorInfo(String errorCode, String errorMsg) {
            isDownLoad = false;
            mInitialized = false;
        }
    });

    public final EventObserver loginObserver = this::onLoginEvent;


    @Nullable
    public final DownInfo buildDownInfo(List<PatchConfigBean> patchConfigBeans) {
        DownInfo stDownInfo = null;
        if (patchConfigBeans == null || patchConfigBeans.isEmpty()) {
            return null;
        }

        for (PatchConfigBean patchConfigBean : patchConfigBeans) {
            String stEffectTag = PatchTagStrs.getSTPatchTag();
            // 配置表 tag 值匹配
            if (!TextUtils.isEmpty(stEffectTag) && stEffectTag.equals(patchConfigBean.getTag())) {
                // 根据接口参数实例化 DownInfo
                stDownInfo = new DownInfo();
                stDownInfo.setCheck(true);
                stDownInfo.setFileName(getZipFileName());
                stDownInfo.setFilePath(getZipFilePath());
                stDownInfo.setMd5(patchConfigBean.getFilemd5());
                stDownInfo.setDownUrl(patchConfigBean.getLink());
            }
        }
        return stDownInfo;
    }


    public final void requestPatchConfig() {
        // Calls made while a request or download is running are ignored. The flag is set before
        // the request goes out, so a call arriving in the meantime also returns here.
        if (isDownLoad) {
            LogUtils.eToFile(TAG, "正在下载资源中...");
            return;
        }
        isDownLoad = true;
        // Created on first use and then reused, and it always reports into callbackObserver.
        if (patchConfigRequest == null) {
            patchConfigRequest = new PatchConfigRequest(callbackObserver);
        }
        patchConfigRequest.getPatchConfig(PatchTagStrs.getSTPatchTag());
    }

    public void init() {
        // While this stays true, the progress listener posts no notification, so downloads started
        // here run silently. isExistModelFiles clears it first, so its downloads do show progress.
        mInitialized = true;
        requestPatchConfig();
    }

    /**
     * 本地config加载入口
     *
     * @return 资源是否存在
     */
    public boolean isExistModelFiles() {
        // Shows the loading toast if the resources are missing.
        return isExistModelFiles(true);
    }


    public void downLoadZipFiles(DownInfo downInfo, String targetPath) {
        // 把targetPath传递给监听者用于后续解压
        FileLoader.checkFile(downInfo, new ZipDownloadObserver(this, targetPath, downInfo));
    }


    public final String getZipFileName() {
        return "effectResource.zip";
    }

    public final String getZipFilePath() {
        // The zip sits in a "zip" subfolder of the resource directory. unZipFiles leaves that
        // subfolder out when deciding whether resources are already unpacked.
        return effectResourceUtil.getSTResourcePath() + File.separator + "zip";
    }

    /**
     * The static synchronized method takes the same class lock as getInstance's creation block, so
     * teardown and creation under the lock do not interleave.
     */
    public synchronized static void destroy() {
        if (mInstance != null) {
            mInstance.callbackObserver.cancel();
            EventManager.getDefault().detach(mInstance.loginObserver, LoginEvent.class);
            mInstance = null;
        }
    }

    /**
     * Any LoginEvent restarts init, which sets mInitialized and requests the config unless a
     * download is already running.
     */
    public final void onLoginEvent(Object object, String value) {
        if (object instanceof LoginEvent) {
            init();
        }
    }

    private static final int NOTIFICATION_EFFECT_ID = 153;
    private static final String NOTCHANNELID = "config";

    public final void createNotificationChannel() {
        // Notification channels exist only from API 26. On older versions NotificationCompat
        // ignores the builder's channel id.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        // 创建一个通知渠道对象
        NotificationChannel notificationChannel = new NotificationChannel(NOTCHANNELID, "配置下载", NotificationManager.IMPORTANCE_LOW);

        // The channel is registered only after notificationManager has been fetched, which
        // showProgressNotification does before calling this method.
        if (null != notificationManager) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }


    public final void showProgressNotification() {
        // A non-null builder means the notification was already created, so later calls return
        // here and updateProgressNotification does the updating.
        if (notificationBuilder != null) {
            return;
        }
        notificationBuilder = new NotificationCompat.Builder(ContextHolder.getContext(), NOTCHANNELID);
        notificationManager = (NotificationManager) ContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A maximum of 100 with progress 0 starts an empty determinate bar, and
        // setAutoCancel(false) keeps the notification from closing when tapped.
        notificationBuilder.setSmallIcon(R.drawable.icon_launcher_phone)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentTitle("美颜资源下载中")
                .setContentText("正在下载")
                .setProgress(100, 0, false);
        createNotificationChannel();
        notification = notificationBuilder.build();
        // The fixed id lets the update and cancel methods address this same notification.
        notificationManager.notify(NOTIFICATION_EFFECT_ID, notification);
    }

    public final void cancelNotification() {
        if (null != notificationManager) {
            notificationManager.cancel(NOTIFICATION_EFFECT_ID);
        }
    }


    /**
     * progress is measured against the bar maximum of 100, so 40 fills 40 percent. The text shows
     * progressSize/totalSize. Reusing the builder and the same id replaces the existing
     * notification instead of adding new ones.
     */
    public final void updateProgressNotification(String totalSize, String progressSize, int progress) {
        showProgressNotification();
        if (notificationBuilder != null) {
            notificationBuilder.setProgress(100, progress, false)
                    .setSmallIcon(R.drawable.icon_launcher_phone)
                    .setContentTitle("美颜资源下载中")
                    .setContentText("正在下载：" + progressSize + "/" + totalSize);
            createNotificationChannel();
            notification = notificationBuilder.build();
            notificationManager.notify(NOTIFICATION_EFFECT_ID, notification);
        }
    }

    @Override
    public void unZipFiles(boolean isForceUpdate, DownInfo downInfo, String targetPath) {
        // The forced path follows a fresh download that passed its check. It delegates to the base
        // class, then frees both flags.
        if (isForceUpdate) {
            super.unZipFiles(isForceUpdate, downInfo, targetPath);
            isDownLoad = false;
            mInitialized = false;
            LogUtils.eToFile(TAG, "new 资源解压成功...");
        } else {
            // 目标目录下已有文件则无需解压
            List<File> fileList = FileUtil.listFilesInDir(targetPath);
            // Counts 1 when the listing contains the zip subfolder. For example, a directory
            // holding only "zip" gives 1 > 1, which is false, so unpacking goes ahead. A directory
            // with "zip" plus one extracted folder gives 2 > 1 and returns.
            int cachedZipDirs = fileList != null && fileList.contains(new File(getZipFilePath())) ? 1 : 0;
            // Any file in the target directory other than the cached zip folder counts as already
            // unpacked, so a partial unpack is not redone.
            if (fileList != null && fileList.size() > cachedZipDirs) {
                isDownLoad = false;
                mInitialized = false;
                LogUtils.eToFile(TAG, "解压资源已存在,无需解压..");
                return;
            }
            // When the zip file is absent, the method ends without extracting and leaves
            // isDownLoad and mInitialized as they were.
            File compressFile = new File(downInfo.getFilePath(), downInfo.getFileName());
            if (compressFile.exists()) {
                LogUtils.eToFile(TAG, "压缩文件已存在,开始解压,绝对路径 : " + compressFile.getAbsolutePath());
                ZipUtil.unZipFile(compressFile.getAbsolutePath(), targetPath);
                isDownLoad = false;
                mInitialized = false;
            }
        }
    }

    public boolean isExistModelFiles(boolean isToast) {
        // Clearing the flag first lets the progress listener show a notification if this check
        // ends up starting a download.
        mInitialized = false;
        // Resources count as present only when both the license file and the filter path exist
        // under the ST resource path.
        String standardLicense = effectResourceUtil.getSTResourcePath() + "/resource_st/License/beautySTLicense.lic";
        String standardFilter = effectResourceUtil.getSTResourcePath() + "/resource_st/xmagic_assets/Filter";
        boolean isResourceExist = FileUtil.isExistFile(standardLicense) && FileUtil.isExistFile(standardFilter);
        if (!isResourceExist) {
            if (isToast) {
                ToastUtils.showToast("正在加载美颜资源，请稍后重试...");
            }
            // requestPatchConfig runs in both branches, so files already present are still checked
            // against the config. Only the missing case shows the toast, and only when isToast is
            // true.
            requestPatchConfig();
        } else {
            requestPatchConfig();
        }

        return isResourceExist;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void initializedCallback(boolean initialized) {
        // The download observers call this with false when a step fails.
        mInitialized = initialized;
    }

}
