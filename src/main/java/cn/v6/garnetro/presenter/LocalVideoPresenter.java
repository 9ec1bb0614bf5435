/*
 * Finds mp4 videos longer than five seconds on every storage root that SDCardUtils reports, and
 * feeds the combined list to a registered ILocalVideoView. scanMp4 starts two background paths at
 * once. One path reads each file's duration directly from a set of directories and stores the
 * result in dirVideos on the main thread. The other path asks the system media scanner to index a
 * second set of directories, then queries MediaStore and stores the result in mediaVideos through
 * onMediaQueried. Each path calls refreshView, which rebuilds the shared videos list from both
 * results, while two volatile flags tell it whether a scan is still running.
 */
package cn.v6.garnetro.presenter;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.VideoInfo;
import cn.v6.garnetro.utils.SDCardUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.view.interfaces.ILocalVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描 sdcard 上的小视频
 */
public class LocalVideoPresenter {

    /**
     * Created eagerly when the class loads, so PhoneApplication.mContext must already be set by
     * then, because the instance initializer below uses it to build the directory lists.
     */
    private static LocalVideoPresenter sInstance = new LocalVideoPresenter();

    private LocalVideoPresenter() {
    }

    public static LocalVideoPresenter getInstance() {
        return sInstance;
    }

    /**
     * 即将更新的小视频数据集
     */
    private List<VideoInfo> videos = new ArrayList<>();

    /**
     * Returns null for any position at or past the current size of the merged list.
     */
    public VideoInfo getPosition(int position) {
        return videos != null && position < videos.size() ? videos.get(position) : null;
    }

    ILocalVideoView view;

    /**
     * The view is stored before showLoading and refreshView run. If no scan has produced results
     * and none is running, refreshView hides the spinner again right away and shows the current
     * list, which may be empty.
     */
    public void registerLocalVideoView(ILocalVideoView view) {
        this.view = view;
        this.view.showLoading();
        refreshView();
    }

    public void unRegisterLocalVideoView() {
        this.view = null;
    }

    // 是否正在扫描
    volatile boolean isScanningDirs = false;
    /**
     * Both flags are written on background threads and read on the main thread in refreshView, so
     * they are volatile.
     */
    volatile boolean isScanningMedia = false;

    List<VideoInfo> dirVideos;     // 遍历文件夹得到的数据集
    List<VideoInfo> mediaVideos;   // 媒体数据库得到的数据集

    /**
     * 扫描视频：
     * 首先在指定目录下遍历扫描，得到视频数据 {@link #dirVideos}
     * 然后查询媒体数据库，得到视频数据集 {@link #mediaVideos}
     * 最后刷新列表，展示两个集合的视频数据
     */
    public void scanMp4() {
        // Both scans below run asynchronously, so this method returns before any result arrives,
        // and the loading state is cleared later by refreshView.
        if (view != null) view.showLoading();

        Observable.create(new ObservableOnSubscribe<List<VideoInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoInfo>> emitter) throws Exception {
                try {
                    // 扫描数据集，正在扫描时返回 null
                    List<VideoInfo> scanned = scanDirs(gifCachePaths);
                    // A null result means another directory scan is still running. In that case
                    // only onComplete fires and this subscriber does not refresh.
                    if (scanned != null) {
                        emitter.onNext(scanned);
                    }
                    emitter.onComplete();
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared here as well, so that a later scan is not refused
                        // after an error ends this one.
                        isScanningDirs = false;
                        refreshView();
                    }

                    @Override
                    public void onNext(List<VideoInfo> videoInfos) {
                        // 赋值
                        dirVideos = videoInfos;
                        refreshView();
                    }
                });

        // 此处执行媒体扫描，有回调
        RxSchedulersUtil.doOnIOThread(new Runnable() {
            @Override
            public void run() {
                // Runs on an IO thread separately from the Rx chain above, so the two result sets
                // can arrive in either order.
                scanMediaDirs(shortVideoPaths);
            }
        });
    }

    /**
     * 遍历目录扫描 mp4 视频，已在扫描中则返回 null
     */
    private List<VideoInfo> scanDirs(List<String> dirPaths) throws IOException {
        List<VideoInfo> result;
        // The flag stays set for the whole directory walk, so a second scanMp4 call made meanwhile
        // gets null instead of starting a parallel walk.
        if (!isScanningDirs) {
            isScanningDirs = true;
            result = scanDirsForVideos(dirPaths, ".mp4");
            isScanningDirs = false;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 把目录下的 mp4 文件交给媒体扫描，完成后查询媒体数据库
     */
    private void scanMediaDirs(List<String> dirPaths) {
        // Only files that sit directly in each directory count; subdirectories are not entered.
        final List<String> mp4Paths = new ArrayList<>();
        for (String dirPath : dirPaths) {
            LogUtils.d("LocalVideoPresenter", dirPath + " || dirPathList.size: " + dirPaths.size());
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.isDirectory() && file.getName().endsWith(".mp4")) {
                            mp4Paths.add(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
        // When no mp4 files are found, or a media scan is already running, the database is queried
        // straight away, so mediaVideos still gets refreshed from what MediaStore already holds.
        if (!isScanningMedia && mp4Paths.size() != 0) {
            isScanningMedia = true;
            MediaScannerConnection.scanFile(PhoneApplication.mContext,
                    mp4Paths.toArray(new String[mp4Paths.size()]), null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        // The scanner calls back once for each path. With three paths, the query
                        // runs only after the third callback, when scannedCount reaches 3.
                        private int scannedCount = 0;

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            scannedCount++;
                            // 所有文件扫描完成后再查询数据库
                            if (scannedCount == mp4Paths.size()) {
                                onMediaQueried();
                            }
                        }
                    });
        } else {
            LogUtils.e("LocalVideoPresenter", "sd卡本地扫描为空");
            onMediaQueried();
        }
    }

    private String[] gifCacheDirNames = {
            "/Android/data/com.smile.gifmaker/cache/.files/",
            "/Android/data/com.smile.gifmaker/cache/.video_cache/"
    };
    private String[] shortVideoDirNames = {
            "/Ingkee/shortVideo/",
            "/huajiaoliving/video/",
            "/huajiaoliving/video/cache",
            "/yymobile/video/",
    };
    List<String> gifCachePaths;      // 逐个文件扫描的目录绝对路径
    List<String> shortVideoPaths;    // 交给媒体扫描的目录绝对路径

    {
        // This initializer comes after the two name arrays in the source, so they are already
        // assigned when it runs during construction.
        gifCachePaths = buildDirPaths(gifCacheDirNames);
        shortVideoPaths = buildDirPaths(shortVideoDirNames);
    }

    /**
     * 基于 SDCard 目录 + 目录相对路径， 生成绝对路径
     *
     * @param dirNames 目录相对路径数组
     *
     * @return 绝对路径集合
     */
    private static List<String> buildDirPaths(String[] dirNames) {
        // Paths are built root by root. For example, two storage roots and two names give four
        // paths, with root one's two paths first.
        List<String> dirPaths = new ArrayList<>();
        List<String> sdCardInfo = SDCardUtils.getSDCardInfo(PhoneApplication.mContext);
        for (String sdCardDir : sdCardInfo) {
            for (String dirName : dirNames) {
                dirPaths.add(sdCardDir + dirName);
            }
        }
        return dirPaths;
    }

    /**
     * 处理媒体数据库扫描结果
     * 查询数据库
     * 刷新列表
     */
    final void onMediaQueried() {
        // This method runs on whatever thread calls it, either the scanner callback thread or the
        // IO thread. The query happens there, and only the assignment and refresh are posted to
        // the UI thread.
        List<VideoInfo> medias = queryMediaStoreVideos();
        isScanningMedia = false;
        LogUtils.d("LocalVideoPresenter", "media size: " + medias.size());
        RxSchedulersUtil.doOnUiThread(new Runnable() {
            @Override
            public void run() {
                mediaVideos = medias;
                refreshView();
            }
        });
    }

    private static List<VideoInfo> queryMediaStoreVideos() {
        List<VideoInfo> mVideos = new ArrayList<>();

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.MIME_TYPE
        };
        // MediaStore stores durations in milliseconds, so only mp4 entries longer than five
        // seconds match. This is the same threshold scanDirsForVideos uses.
        String selection = MediaStore.Video.VideoColumns.MIME_TYPE + "='video/mp4'"
                + " and "
                + MediaStore.Video.VideoColumns.DURATION + " > 5000";

        Cursor cursor = PhoneApplication.mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                null);
        // A null cursor yields an empty list rather than an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {

                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

                LogUtils.d("LocalVideoPresenter", "mime_type: " + mimeType + " || ThumbPath" + data);

                VideoInfo videoInfo = new VideoInfo();
                String result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                videoInfo.setPath(result);
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                try {
                    // A missing or non-numeric duration makes parseLong throw. The entry is still
                    // added, but without a duration.
                    long durationNumber = Long.parseLong(duration);
                    videoInfo.setDuration(durationNumber);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mVideos.add(videoInfo);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return mVideos;
    }

    /**
     * 刷新视频列表
     * 判断是否子线程还在查询，根据不同的条件作合适的处理
     */
    final void refreshView() {
        // When neither scan has produced a list yet, the spinner is hidden only once both flags
        // are clear, so an early callback does not end the loading state too soon.
        if (dirVideos == null && mediaVideos == null) {
            if (!isScanningDirs && !isScanningMedia && view != null) {
                view.hideLoading();
                view.update(videos);
            }
        } else {
            // The same list instance is cleared and refilled each time, so a view that keeps the
            // reference sees the new contents. Directory results come first, then media results,
            // with no removal of paths that appear in both.
            videos.clear();
            if (dirVideos != null && dirVideos.size() > 0) {
                videos.addAll(dirVideos);
            }
            if (mediaVideos != null && mediaVideos.size() > 0) {
                videos.addAll(mediaVideos);
            }

            // The spinner is hidden as soon as either result set exists, even if the other scan is
            // still running. The second result triggers another update later.
            if (view != null) {
                view.hideLoading();
                view.update(videos);
            }
        }
    }

    /**
     * 通过名字辨识小视频文件，并且读取其时长
     *
     * @param pathList 目录路径列表
     * @param suffix   辨识视频文件的后缀名字
     *
     * @return 小视频列表
     */
    static List<VideoInfo> scanDirsForVideos(List<String> pathList, String suffix) throws IOException {
        List<VideoInfo> videos = new ArrayList<>();
        // A single retriever is reused for every file and released after the loop.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        String filePath;
        File dir;
        for (String dirPath : pathList) {
            LogUtils.d("LocalVideoPresenter", dirPath + " || dirPathList.size: " + pathList.size());
            dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.isDirectory() && file.getName().endsWith(suffix)) {
                            // Any failure on one file is caught here and skips only that file.
                            // This covers an unreadable source, or a missing duration that makes
                            // parseLong throw.
                            try {
                                retriever.setDataSource(file.getAbsolutePath());
                                String perDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                                long androidDuration = Long.parseLong(perDuration);

                                // Durations are in milliseconds. A 3200 ms clip is dropped, while
                                // a 12000 ms clip is kept.
                                if (androidDuration > 5000) {
                                    LogUtils.d("LocalVideoPresenter", file.getAbsolutePath() + " || type : " + mimeType + " || duration: " + perDuration);
                                    VideoInfo video = new VideoInfo();
                                    video.setDuration(androidDuration);
                                    filePath = file.getAbsolutePath();
                                    video.setPath(filePath);
                                    videos.add(video);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        retriever.release();
        return videos;
    }

    /***
     * 文件遍历方法
     *
     * @param fullPath 要遍历的文件目录
     * @param suffix   后缀名
     */
    public static void findFiles(String fullPath, String suffix, List<String> containers) {
        File file = new File(fullPath);
        // This only logs the problem. For a missing path or a plain file, listFiles returns null
        // and the method returns on the next check.
        if (!file.exists() || !file.isDirectory()) {
            Log.e("LocalVideoPresenter", "文件查找失败：" + fullPath + "不是一个目录！");
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        File child;
        // Walks the tree depth first and appends matching absolute paths to the caller's list, so
        // results accumulate across recursive calls.
        for (int i = 0; i < files.length; i++) {
            child = files[i];
            if (child.isDirectory()) {
                findFiles(child.getAbsolutePath(), suffix, containers);
            } else if (child.isFile()) {
                if (child.getName().endsWith(suffix)) {
                    containers.add(child.getAbsolutePath());
                    LogUtils.d("LocalVideoPresenter", "MP4 :" + child.getAbsolutePath());
                }
            }
        }

    }

}
