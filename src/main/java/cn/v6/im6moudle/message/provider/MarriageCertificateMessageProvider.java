/*
 * Renders a marriage-certificate chat message as a centred card with the logged-in user on the
 * left and the partner on the right, and lets the user save or share an image of that card. The
 * owner is found by matching each list entry's uid against the login uid, and the partner is taken
 * as the other of the first two entries. Download and QQ share both pass a storage-permission
 * check, then capture the card to a JPEG under DCIM/Camera on an io thread. After the file is
 * written, a download asks the media scanner to index it, while a QQ share sends the file path.
 * WeChat and friend-circle shares capture the card as a bitmap and hand it straight to the share
 * manager, which is created on the first share and then reused.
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

import cn.v6.im6moudle.message.IMCPMarriageCertificateMessage;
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
 * description 结婚证消息
 */
@ProviderTag(messageContent = IMCPMarriageCertificateMessage.class, centerInHorizontal = true, showPortrait = false)
public class MarriageCertificateMessageProvider extends IContainerItemProvider.MessageProvider<IMCPMarriageCertificateMessage> {
    /**
     * TYPE_QQ and TYPE_MEDIA_PLAY tell downloadCertificate what to do once the file exists: 0
     * shares the file to QQ, and any other value shows a saved toast and rescans the gallery.
     */
    private static final int TYPE_QQ = 0;
    private static final int TYPE_MEDIA_PLAY = 1;
    /**
     * TYPE_SHARE_WEIXIN and TYPE_SHARE_FRIEND are passed unchanged to shareWeixinLocalBitmap. They
     * reuse the values 0 and 1 but form a separate set from the download types.
     */
    private static final int TYPE_SHARE_WEIXIN = 0;
    private static final int TYPE_SHARE_FRIEND = 1;
    /**
     * Filled again from the certificate view on every WeChat share.
     */
    private Bitmap mBitmap;
    /**
     * Overwritten by each newView call and read by bindView for string resources and by the share
     * code as an Activity, so it always holds the most recent inflating context.
     */
    private Context mContext;
    /**
     * Built once by initShareProvider and reused for every later share; it stays null while
     * mShareProvider is null.
     */
    private IShareManager mShareManager;
    /**
     * Looked up through ARouter on the first newView and kept afterwards; if the lookup yields
     * null, initShareProvider creates no manager.
     */
    public IShareManagerProvider mShareProvider;

    /**
     * Captures the certificate view and writes it to DCIM/Camera on an io thread, then acts on the
     * main thread. A save that returns false goes to onError, as do exceptions thrown while
     * capturing or writing.
     */
    private void downloadCertificate(@NonNull View certificateView, int type) {
        // Capture and file writing run on an io thread; results are observed on the main thread,
        // where the toasts, the share call and the broadcast happen.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String pathToSave = generateFilePath();
            boolean downloaded = saveBitmapToFile(certificateView, pathToSave);
            if (downloaded) {
                emitter.onNext(pathToSave);
            } else {
                emitter.onError(new IllegalStateException("save bitmap returned false"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(certificateView)))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // s is the path that was just written, e.g.
                        // ".../DCIM/Camera/<millis>.jpg".
                        if (type == TYPE_QQ) {
                            shareQQ(s);
                        } else {
                            ToastUtils.showToast("图片已下载至相册");
                            // The cast requires the view's context to be an Activity, the same
                            // requirement the permission request already has.
                            insertBitmapFileToGallery(s, (Activity) certificateView.getContext());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (type == TYPE_QQ) {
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
     * 相册路径
     * 拼接 图片名称
     */
    @NonNull
    private String generateFilePath() {
        // The path is built as the external storage root, then DCIM/Camera/, then the current time
        // in milliseconds plus ".jpg"; with root "/sdcard" that gives
        // "/sdcard/DCIM/Camera/<millis>.jpg".
        String root = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String fileName = System.currentTimeMillis() + ".jpg";
        File dirFile = new File(root);
        // Creates the Camera folder and any missing parents. If it cannot be created, the problem
        // only shows up later when saveBitmap returns false.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return root + fileName;
    }

    @NonNull
    private String getCPAlias(IMCPMarriageCertificateMessage message) {
        // Each getter returns "" for a null or empty list, so the image and text setters receive
        // an empty value instead of indexing into nothing.
        if (isMessageEmpty(message)) {
            return "";
        }


        return message.getList().get(getCPIndex(message)).getAlias();
    }

    @NonNull
    private String getCPHeadPicUrl(IMCPMarriageCertificateMessage message) {
        if (isMessageEmpty(message)) {
            return "";
        }

        return message.getList().get(getCPIndex(message)).getPicuser();
    }

    /**
     * The partner index is whichever of 0 and 1 is not the owner: owner 0 gives partner 1, and
     * owner 1 (or any other index) gives partner 0. This assumes a two-person list.
     */
    private int getCPIndex(IMCPMarriageCertificateMessage message) {
        return getOwnerIndex(message) == 0 ? 1 : 0;
    }

    @NonNull
    private String getCPRid(IMCPMarriageCertificateMessage message) {
        if (isMessageEmpty(message)) {
            return "";
        }

        return message.getList().get(getCPIndex(message)).getRid();
    }

    @NonNull
    private String getOwnerAlias(IMCPMarriageCertificateMessage message) {
        if (isMessageEmpty(message)) {
            return "";
        }

        return message.getList().get(getOwnerIndex(message)).getAlias();
    }

    @NonNull
    private String getOwnerHeadPicUrl(IMCPMarriageCertificateMessage message) {
        if (isMessageEmpty(message)) {
            return "";
        }

        return message.getList().get(getOwnerIndex(message)).getPicuser();
    }

    /**
     * Returns the index of the entry whose uid equals the login uid. If nothing matches, for
     * example when someone else's certificate is viewed, it falls back to 0. For a list [uidA,
     * uidB] with uidB logged in, the owner is 1 and the partner is 0.
     */
    private int getOwnerIndex(IMCPMarriageCertificateMessage message) {
        if (isMessageEmpty(message)) {
            return 0;
        }

        for (int i = 0; i < message.getList().size(); i++) {
            // equals is called on the login uid, so an entry with a null uid simply does not
            // match.
            if (UserInfoUtils.getLoginUID().equals(message.getList().get(i).getUid())) {
                return i;
            }
        }
        return 0;
    }

    @NonNull
    private String getOwnerRid(IMCPMarriageCertificateMessage message) {
        if (isMessageEmpty(message)) {
            return "";
        }

        return message.getList().get(getOwnerIndex(message)).getRid();
    }

    /**
     * Creates the manager at most once, and only when a provider was found. It relies on mContext,
     * set in newView, being an Activity, and passes an empty RShareBean.
     */
    private void initShareProvider() {
        if (mShareProvider != null && mShareManager == null) {
            RShareBean shareBean = new RShareBean();

            mShareManager = mShareProvider.createHandle((Activity) mContext, shareBean);
        }
    }

    /**
     * 刷新相册
     */
    private void insertBitmapFileToGallery(String imagePath, Activity activity) {
        // The scan broadcast lets the gallery index the new file without waiting for a full media
        // rescan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(imagePath)));
        activity.sendBroadcast(intent);
    }

    /**
     * A null list and an empty list are treated the same. Every alias, rid and picture getter
     * checks this first.
     */
    private boolean isMessageEmpty(IMCPMarriageCertificateMessage message) {
        return message.getList() == null || message.getList().size() == 0;
    }

    /**
     * 将view 保存成bitmap
     * @param view view
     * @return bitmap
     */
    private Bitmap loadBitmapFromView(View view) {
        if (view == null) {
            return null;
        }

        // Returns the view's drawing-cache bitmap, which belongs to the view. It can be null, and
        // both callers handle a null result.
        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    private void requestStoragePermissionToDownloadCertificate(View certificateView, int type) {
        // Only onGranted continues. A denial ends the flow silently, so neither the download nor
        // the QQ share starts.
        PermissionManager.checkExternalStoragePermission((Activity) certificateView.getContext(), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                downloadCertificate(certificateView, type);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private boolean saveBitmapToFile(@NonNull View view, String pathToSave) {
        Bitmap bitmap = loadBitmapFromView(view);

        // The boolean from FileUtil.saveBitmap decides whether downloadCertificate emits the path
        // or raises an error.
        return FileUtil.saveBitmap(bitmap, pathToSave);
    }

    /**
     * 分享
     * @param path path
     */
    private void shareQQ(String path) {
        // The manager is created lazily here. If it is still null afterwards, the QQ share does
        // nothing.
        initShareProvider();

        if (mShareManager != null) {
            if (!mShareManager.hasQQ()) {
                ToastUtils.showToast("您未安装QQ");
                return;
            }

            // Falls back to a fixed label when the app name is empty; the name is read twice, once
            // for the test and once for the value.
            String appName = !TextUtils.isEmpty(SystemUtils.getAppName(mContext)) ? SystemUtils.getAppName(mContext) : "示例应用";
            mShareManager.shareQQLocalImagePath(path, appName);
        }
    }

    private void shareToWeiXin(View rootView, int type) {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // Captures the given view on every share, so each share sends the tapped certificate.
            mBitmap = loadBitmapFromView(rootView);

            // A null capture shows the failure toast and emits nothing, so no share is attempted.
            if (mBitmap != null) {
                emitter.onNext(mBitmap);
            } else {
                ToastUtils.showToast("分享失败");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(rootView)))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        // type is whichever of TYPE_SHARE_WEIXIN or TYPE_SHARE_FRIEND matches the
                        // tapped button.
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

    private void shareWeiXin(int type, Bitmap bitmap) {
        // Makes sure the manager exists before asking whether WeChat is installed.
        initShareProvider();

        if (!mShareManager.hasWeiXin()) {
            ToastUtils.showToast("您未安装微信");

            return;
        }

        mShareManager.shareWeixinLocalBitmap(type, bitmap);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // The ARouter lookup runs only while the provider is still unset, so in practice only on
        // the first inflate.
        if (mShareProvider == null) {
            mShareProvider = ARouter.getInstance().navigation(IShareManagerProvider.class);
        }
        // The layout is inflated with no parent, so viewGroup does not supply layout params to the
        // root.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_im_marriage_love_provider, null);
        ViewHolder mViewHolder = new ViewHolder();
        mViewHolder.mCertificateView = itemView.findViewById(R.id.cl_certificate_view);
        mViewHolder.mIvBgView = itemView.findViewById(R.id.iv_bg);
        mViewHolder.mHeadLeftView = itemView.findViewById(R.id.iv_head_left);
        mViewHolder.mHeadRightView = itemView.findViewById(R.id.iv_head_right);
        mViewHolder.mMarriageDateView = itemView.findViewById(R.id.tv_marriage_date);
        mViewHolder.mLeftNickNameView = itemView.findViewById(R.id.tv_nickname_left_nickname);
        mViewHolder.mLeftRidView = itemView.findViewById(R.id.tv_nickname_left_rid);
        mViewHolder.mRightNickNameView = itemView.findViewById(R.id.tv_nickname_right_nickname);
        mViewHolder.mRightRidView = itemView.findViewById(R.id.tv_nickname_right_rid);
        mViewHolder.mShareWeixinView = itemView.findViewById(R.id.v_share_to_weixin);
        mViewHolder.mShareQQView = itemView.findViewById(R.id.v_share_to_qq);
        mViewHolder.mShareFriendCircleView = itemView.findViewById(R.id.v_share_to_friend_circle);
        mViewHolder.mDownloadView = itemView.findViewById(R.id.v_download);
        // The holder is stored as the view's tag so bindView can reuse the looked-up children each
        // time the row is rebound.
        itemView.setTag(mViewHolder);
        return itemView;
    }

    @Override
    public void bindView(View v, int position, IMCPMarriageCertificateMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        if (message == null) {
            return;
        }
        viewHolder.mIvBgView.setImageURI(UrlUtils.getStaticDrawablePath("icon_love_certificate.png"));

        viewHolder.mHeadLeftView.setImageURI(getOwnerHeadPicUrl(content));
        viewHolder.mHeadRightView.setImageURI(getCPHeadPicUrl(content));
        // The date always comes from entry 0, whoever the owner is. tm is read as seconds and
        // multiplied by 1000, so "12" becomes 12000 ms.
        viewHolder.mMarriageDateView.setText(TimeUtils.timeStampToDate(Long.parseLong(content.getList().get(0).getTm()) * 1000));
        viewHolder.mLeftNickNameView.setText(mContext.getString(R.string.marriage_nickname_left, getOwnerAlias(content)));
        viewHolder.mLeftRidView.setText(mContext.getString(R.string.marriage_room_id, getOwnerRid(content)));
        viewHolder.mRightNickNameView.setText(mContext.getString(R.string.marriage_nickname_right, getCPAlias(content)));
        viewHolder.mRightRidView.setText(mContext.getString(R.string.marriage_room_id, getCPRid(content)));
        // Listeners are reset on every bind so each one captures this row's certificate view.
        // Download and QQ go through the storage permission because they write a file, while the
        // two WeChat buttons share an in-memory bitmap.
        viewHolder.mDownloadView.setOnClickListener(view -> {
            Tracker.onClick(view);
            requestStoragePermissionToDownloadCertificate(viewHolder.mCertificateView, TYPE_MEDIA_PLAY);
        });
        viewHolder.mShareWeixinView.setOnClickListener(view -> {
            Tracker.onClick(view);
            shareToWeiXin(viewHolder.mCertificateView, TYPE_SHARE_WEIXIN);
        });
        viewHolder.mShareFriendCircleView.setOnClickListener(view -> {
            Tracker.onClick(view);
            shareToWeiXin(viewHolder.mCertificateView, TYPE_SHARE_FRIEND);
        });
        viewHolder.mShareQQView.setOnClickListener(view -> {
            Tracker.onClick(view);
            requestStoragePermissionToDownloadCertificate(viewHolder.mCertificateView, TYPE_QQ);
        });
    }

    @Override
    public Spannable getContentSummary(IMCPMarriageCertificateMessage content) {
        // The summary is fixed text, whatever the message content.
        return new SpannableString("恩爱证");
    }

    @Override
    public void onItemClick(View v, int position, IMCPMarriageCertificateMessage content, UIMessage message) {

    }

    /**
     * Static, so a holder keeps no reference to the provider instance.
     */
    public static class ViewHolder {

        /**
         * Only this card layout, not the whole row, is captured for saving and sharing.
         */
        public ConstraintLayout mCertificateView;
        public V6ImageView mIvBgView;
        public V6ImageView mHeadLeftView;
        public V6ImageView mHeadRightView;
        public TextView mMarriageDateView;
        public TextView mLeftNickNameView;
        public TextView mLeftRidView;
        public TextView mRightNickNameView;
        public TextView mRightRidView;
        /**
         * 分享至微信
         */
        public View mShareWeixinView;
        public View mShareQQView;
        public View mShareFriendCircleView;
        /**
         * 下载图片
         */
        public View mDownloadView;
    }
}
