/*
 * Renders a certificate card for a chat message in the Rong IM list and wires its download and
 * share buttons. bindView reads the message's entry list, puts the logged-in user's entry on the
 * left and the other entry on the right, and fills in the avatars, names, room ids and a date.
 * Download and QQ share first ask for storage permission. downloadCertificate then saves a
 * snapshot of the certificate layout as a JPEG. A download broadcasts a media scan of the file,
 * while a QQ share passes on the file's path. WeChat shares snapshot the layout without saving it
 * and pass the bitmap on. The share provider and manager are created lazily and kept on this
 * provider, so every bound row shares them.
 */
package cn.v6.im6moudle.message.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.im6moudle.message.IMCPDivorceCertificateMessage;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.v6library.bean.RShareBean;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.example.im6moudle.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.io.File;

/**
 * @ClassName DivorceCertificateMessageProvider
 * @Description 离婚证
 */
@ProviderTag(messageContent = IMCPDivorceCertificateMessage.class, centerInHorizontal = true, showPortrait = false)
public class DivorceCertificateMessageProvider extends IContainerItemProvider.MessageProvider<IMCPDivorceCertificateMessage> {
    /**
     * Set in newView to the context of the latest inflated row. bindView uses it for string
     * formatting, and initShareProvider casts it to Activity.
     */
    private Context mContext;
    /**
     * Resolved through ARouter on the first bindView when still null. If it stays null,
     * initShareProvider never creates a share manager.
     */
    public IShareManagerProvider mShareProvider;
    /**
     * Built once, on the first share, from mShareProvider, an empty RShareBean and mContext. Later
     * shares reuse it.
     */
    private IShareManager mShareManager;
    /**
     * Snapshot held on the provider, retaken from the tapped view on every WeChat share.
     */
    private Bitmap mBitmap;

    /**
     * Inflates the row without a parent and caches its child views in a ViewHolder stored as the
     * tag, so bindView on recycled rows needs no lookups.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_im_divorce_provider, null);
        ViewHolder holder = new ViewHolder();
        holder.mCertificateView = view.findViewById(R.id.cl_certificate_view);
        holder.mIvBgView = view.findViewById(R.id.iv_bg);
        holder.mHeadLeftView = view.findViewById(R.id.iv_head_left);
        holder.mHeadRightView = view.findViewById(R.id.iv_head_right);
        holder.mMarriageDateView = view.findViewById(R.id.tv_marriage_date);
        holder.mLeftNickNameView = view.findViewById(R.id.tv_nickname_left_nickname);
        holder.mLeftRidView = view.findViewById(R.id.tv_nickname_left_rid);
        holder.mRightNickNameView = view.findViewById(R.id.tv_nickname_right_nickname);
        holder.mRightRidView = view.findViewById(R.id.tv_nickname_right_rid);
        holder.mShareWeixinView = view.findViewById(R.id.v_share_to_weixin);
        holder.mShareQQView = view.findViewById(R.id.v_share_to_qq);
        holder.mShareFriendCircleView = view.findViewById(R.id.v_share_to_friend_circle);
        holder.mDownloadView = view.findViewById(R.id.v_download);
        view.setTag(holder);
        return view;
    }

    /**
     * Runs each time a row is bound. It fills in text and images and replaces the four click
     * listeners so they capture this row's holder and certificate layout.
     */
    @Override
    public void bindView(View v, int position, IMCPDivorceCertificateMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message == null)
            return;
        if (mShareProvider == null)
            mShareProvider = ARouter.getInstance().navigation(IShareManagerProvider.class);
        holder.mIvBgView.setImageURI(UrlUtils.getStaticDrawablePath("icon_love_break.png"));
        // The left avatar uses getOwnerIndex, so it shows the logged-in user's entry when found
        // and the first entry otherwise.
        holder.mHeadLeftView.setImageURI(getOwnerHeadPicUrl(content));
        holder.mHeadRightView.setImageURI(getCPHeadPicUrl(content));
        // tm of the first entry is read as seconds and scaled to milliseconds, e.g. "1600000000"
        // becomes 1600000000000. An empty list or a non-numeric tm makes get or Long.parseLong
        // throw here.
        holder.mMarriageDateView.setText(TimeUtils.timeStampToDate(Long.parseLong(content.getList().get(0).getTm()) * 1000));
        holder.mLeftNickNameView.setText(mContext.getString(R.string.marriage_nickname_left, getOwnerAlias(content)));
        holder.mLeftRidView.setText(mContext.getString(R.string.marriage_room_id, getOwnerRid(content)));
        holder.mRightNickNameView.setText(mContext.getString(R.string.marriage_nickname_right, getCPAlias(content)));
        holder.mRightRidView.setText(mContext.getString(R.string.marriage_room_id, getCPRid(content)));
        holder.mDownloadView.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Type 1 means save to the gallery, and downloadCertificate handles it in its else
            // branch.
            requestStoragePermissionToDownloadCertificate(holder.mCertificateView, 1);
        });
        holder.mShareWeixinView.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Type 0 is forwarded to the share manager as a share to a WeChat friend.
            shareToWeiXin(holder.mCertificateView, 0);
        });
        holder.mShareFriendCircleView.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Type 1 is forwarded as a share to WeChat moments.
            shareToWeiXin(holder.mCertificateView, 1);
        });
        holder.mShareQQView.setOnClickListener(view -> {
            Tracker.onClick(view);
            // A QQ share also goes through the storage path, because shareQQ needs a saved file.
            // Type 0 selects the QQ branch in downloadCertificate.
            requestStoragePermissionToDownloadCertificate(holder.mCertificateView, 0);
        });
    }

    /**
     * 通过view创建并保存图片
     *
     * @param view view
     */
    private boolean saveBitmapToFile(View view, String filePath) {
        // Returns whatever FileUtil.saveBitmap reports. That result decides whether
        // downloadCertificate emits the path or an error.
        Bitmap bitmap = loadBitmapFromView(view);
        return FileUtil.saveBitmap(bitmap, filePath);
    }

    /**
     * 通过view创建Bitmap
     *
     * @param view view
     * @return Bitmap
     */
    private Bitmap loadBitmapFromView(View view) {
        if (null == view) {
            return null;
        }
        // Builds and returns the view's drawing cache, so the image is the certificate layout
        // exactly as it is currently drawn.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private void requestStoragePermissionToDownloadCertificate(View view, int type) {
        // The view's context is cast to Activity for the permission request. Because onDenied is
        // empty, a refusal ends the action with no message.
        PermissionManager.checkExternalStoragePermission((Activity) view.getContext(), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                downloadCertificate(view, type);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private void downloadCertificate(View view, final int type) {
        // Emits the path when the save succeeds and an error otherwise, so the failure toasts in
        // onError fire. Rendering and writing run on the io scheduler, results arrive on the
        // main thread, and the chain is tied to the view's lifecycle.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String filePath = generateFilePath();
            if (saveBitmapToFile(view, filePath)) {
                emitter.onNext(filePath);
            } else {
                emitter.onError(new IllegalStateException("save bitmap failed"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(view)))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String filePath) {
                        // Type 0 hands the saved path to shareQQ. Any other type shows the
                        // downloaded toast and registers the file with the gallery.
                        if (type == 0) {
                            shareQQ(filePath);
                        } else {
                            ToastUtils.showToast("图片已下载至相册");
                            insertBitmapFileToGallery(filePath, (Activity) view.getContext());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The failure toast also depends on type: a share failure for 0 and a
                        // download failure otherwise.
                        if (type == 0) {
                            ToastUtils.showToast("分享失败");
                        } else {
                            ToastUtils.showToast("图片下载失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds a path such as <external storage>/DCIM/Camera/1700000000000.jpg from the current
     * milliseconds, creating the directory first when it is absent.
     */
    private String generateFilePath() {
        String filePath = "";
        String filePathDir = "" + Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator
                + "Camera"
                + File.separator;

        String filePathFile = System.currentTimeMillis() + ".jpg";

        File dir = new File(filePathDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = filePathDir + filePathFile;
        return filePath;
    }


    /**
     * 将文件加入图库
     *
     * @param filePath
     * @param context
     */
    private void insertBitmapFileToGallery(String filePath, Activity context) {
        // Asks the media scanner to index the new file so gallery apps list it.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scannerIntent);
    }

    /**
     * 分享至微信
     *
     * @param view
     * @param type 0 好友 1 朋友圈
     */
    private void shareToWeiXin(View view, final int type) {
        // A snapshot is taken from the tapped view on every share. A null
        // snapshot emits nothing.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // Writes the snapshot into the shared field before emitting it, so the field always
            // holds the most recent share image across rows.
            mBitmap = loadBitmapFromView(view);
            if (mBitmap != null)
                emitter.onNext(mBitmap);
            else
                ToastUtils.showToast("分享失败");
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(view)))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        // Runs on the main thread and forwards the friend/moments type unchanged.
                        shareWeiXin(type, bitmap);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void initShareProvider() {
        // Creates the manager only when a provider exists and no manager has been made yet. Every
        // later call keeps the first instance.
        if (mShareProvider != null && mShareManager == null) {
            RShareBean mBean = new RShareBean();
            mShareManager = mShareProvider.createHandle((Activity) mContext, mBean);
        }
    }

    private void shareWeiXin(int type, Bitmap bitmap) {
        initShareProvider();
        // Checks that WeChat is installed before handing the bitmap over, and shows a toast and
        // stops when it is not.
        if (!mShareManager.hasWeiXin()) {
            ToastUtils.showToast("您未安装微信");
            return;
        }
        mShareManager.shareWeixinLocalBitmap(type, bitmap);
    }

    private void shareQQ(String filePath) {
        initShareProvider();
        // When no share manager could be created, the QQ share does nothing at all.
        if (mShareManager != null) {
            if (!mShareManager.hasQQ()) {
                ToastUtils.showToast("您未安装QQ");
                return;
            }
            String appName = "";
            // The app name comes from SystemUtils and falls back to a fixed label when it is
            // empty. The name is passed with the image path to the QQ share.
            if (!TextUtils.isEmpty(SystemUtils.getAppName(mContext))) {
                appName = SystemUtils.getAppName(mContext);
            } else {
                appName = "示例直播";
            }
            mShareManager.shareQQLocalImagePath(filePath, appName);
        }
    }

    /**
     * This getter and the two after it return "" for an empty list. Otherwise they read the entry
     * at the owner index.
     */
    private String getOwnerHeadPicUrl(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        if (isMessageEmpty(divorceCertificateMessage)) {
            return "";
        } else {
            return divorceCertificateMessage.getList().get(getOwnerIndex(divorceCertificateMessage)).getPicuser();
        }
    }

    private String getOwnerRid(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        if (isMessageEmpty(divorceCertificateMessage)) {
            return "";
        } else {
            return divorceCertificateMessage.getList().get(getOwnerIndex(divorceCertificateMessage)).getRid();
        }
    }

    private String getOwnerAlias(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        if (isMessageEmpty(divorceCertificateMessage)) {
            return "";
        } else {
            return divorceCertificateMessage.getList().get(getOwnerIndex(divorceCertificateMessage)).getAlias();
        }
    }

    /**
     * These three getters read the entry at getCPIndex, the other of the two slots.
     */
    private String getCPHeadPicUrl(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        if (isMessageEmpty(divorceCertificateMessage)) {
            return "";
        } else {
            return divorceCertificateMessage.getList().get(getCPIndex(divorceCertificateMessage)).getPicuser();
        }
    }

    private String getCPAlias(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        if (isMessageEmpty(divorceCertificateMessage)) {
            return "";
        } else {
            return divorceCertificateMessage.getList().get(getCPIndex(divorceCertificateMessage)).getAlias();
        }
    }

    private String getCPRid(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        if (isMessageEmpty(divorceCertificateMessage)) {
            return "";
        } else {
            return divorceCertificateMessage.getList().get(getCPIndex(divorceCertificateMessage)).getRid();
        }
    }

    /**
     * Scans the entries in order and returns the first one whose uid equals the logged-in uid.
     * When no entry matches, it falls back to 0 so the card still shows a left side.
     */
    private int getOwnerIndex(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        if (isMessageEmpty(divorceCertificateMessage))
            return 0;
        for (int i = 0; i < divorceCertificateMessage.getList().size(); i++) {
            if (UserInfoUtils.getLoginUID().equals(divorceCertificateMessage.getList().get(i).getUid()))
                return i;
        }
        // 兜底方案
        return 0;
    }

    private int getCPIndex(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        // Treats the list as two slots. Owner 0 gives 1, and owner 1 gives 0. When no uid matches,
        // the owner is 0 and the other side is 1, so the list is expected to hold two entries.
        return getOwnerIndex(divorceCertificateMessage) == 0 ? 1 : 0;
    }


    private boolean isMessageEmpty(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        // A null list and an empty list count the same. The getters then return "" and
        // getOwnerIndex returns 0.
        return divorceCertificateMessage.getList() == null || divorceCertificateMessage.getList().size() == 0;
    }

    @Override
    public Spannable getContentSummary(IMCPDivorceCertificateMessage divorceCertificateMessage) {
        return new SpannableString("关系破裂证");
    }

    @Override
    public void onItemClick(View v, int position, IMCPDivorceCertificateMessage content, UIMessage message) {

    }

    /**
     * Cached child views of one row. mCertificateView is the layout captured as the image for
     * downloads and shares.
     */
    public static class ViewHolder {
        public ConstraintLayout mCertificateView;
        public V6ImageView mIvBgView;
        public V6ImageView mHeadLeftView;
        public V6ImageView mHeadRightView;
        public TextView mMarriageDateView;
        public TextView mLeftNickNameView;
        public TextView mLeftRidView;
        public TextView mRightNickNameView;
        public TextView mRightRidView;
        public View mShareWeixinView;
        public View mShareFriendCircleView;
        public View mShareQQView;
        public View mDownloadView;
    }
}
