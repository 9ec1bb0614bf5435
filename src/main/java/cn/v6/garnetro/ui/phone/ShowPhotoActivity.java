/*
 * Shows a photo for confirmation and returns its path to the caller. On first creation it opens
 * the camera, which writes the image to a file whose path is held in photoPath and photoFile. On
 * return the file is displayed. The ok button puts "picPath" into the result, and retake opens the
 * camera again with the same file name. A second branch saves a bitmap from a "data" extra into a
 * private directory and shows it. photoName and photoPath are saved with the instance state, so a
 * recreated screen shows the existing file instead of relaunching the camera.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.FileUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;

import java.io.File;

public class ShowPhotoActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    public V6ImageView photoView; // 图片显示的view
    public ImageView okButton;  //提交按钮
    public ImageView backButton;  //返回按钮
    public ImageView againButton;  //重拍按钮
    /**
     * The name is fixed when the activity is created, so each retake writes to the same path and
     * replaces the previous shot.
     */
    public String photoName = System.currentTimeMillis() + ".jpg"; // 照片名
    public File photoFile; //用于提交的文件
    public static final String FINISH_PARENT = "finishParent";
    public boolean finishParentFlag; //是否结束父
    public Intent resultIntent;
    public static final String TAG = ShowPhotoActivity.class.getSimpleName();
    /**
     * As final fields with constant initializers these count as constants, which lets
     * onActivityResult use them as case labels.
     */
    public final int requestCodeAlbum = 10; //选择相册
    public final int requestCodeCamera = 11; //选择相机

    public Bitmap bitmap = null;

    public double maxImageSize = 1920.0;

    public String photoPath;

    /**
     * The caller chooses the request code under which this screen's result comes back.
     */
    public static void startActivity(Activity activity, int requestCode, boolean finishParentFlag) {
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra(FINISH_PARENT, finishParentFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // When the flag is set and no photo was confirmed, the caller still gets RESULT_OK, only
        // without data. After setPhotoResult, resultIntent is non-null, so the result carrying
        // picPath is kept.
        if (finishParentFlag && resultIntent == null) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_showphoto);
        // If the caller passes no extra, the flag defaults to true.
        finishParentFlag = getIntent().getBooleanExtra(FINISH_PARENT, true);
        initView();

        // If the saved photoPath is null, nothing is shown and the camera is not reopened.
        if (savedInstanceState != null) {
            photoName = savedInstanceState.getString("photoName", photoName);
            photoPath = savedInstanceState.getString("photoPath");
            if (photoPath != null) {
                photoFile = new File(photoPath);
                showPhoto(photoFile);
            }
        } else {
            // The camera opens only on a fresh start, so recreation, e.g. rotation, does not
            // launch it again.
            openCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoName", photoName);
        outState.putString("photoPath", photoPath);
    }


    private void initView() {
        photoView = (V6ImageView) findViewById(R.id.iv_showphoto);
        okButton = (ImageView) findViewById(R.id.iv_showphoto_ok);
        backButton = (ImageView) findViewById(R.id.iv_showphoto_back);
        againButton = (ImageView) findViewById(R.id.iv_showphoto_again);

        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
    }


    /**
     * 启动相机
     */
    public final void openCamera() {
        //启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoPath = FileStoragePathConfig.getPackageRootFilePath()+ "android"+ File.separator + photoName;
        photoFile = new File(photoPath);
        // The camera app gets a content URI for the file, and the two grant flags below let it
        // read and write that URI.
        Uri uri = FileUtils.getFileProviderUri(this, photoFile);
        LogUtils.e(TAG, "openCamera()---uri : " + uri.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCodeCamera);
    }

    /**
     * 把提交的图片路径放入intent
     */
    public final void setPhotoResult() {
        resultIntent = new Intent();
        // photoFile must already be set, either by openCamera or by restoring state; otherwise
        // getAbsolutePath throws.
        resultIntent.putExtra("picPath", photoFile.getAbsolutePath());
        setResult(RESULT_OK, resultIntent);
    }


    /**
     * 展示图片
     */
    public final void showPhoto(File file) {
        //设置图片
        if (file != null && file.exists()) {
            // If the file is missing, e.g. the camera saved nothing, the view keeps its previous
            // image.
            photoView.setImageURI(Uri.fromFile(file));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "照相返回requestCode=" + requestCode);
        LogUtils.i(TAG, "照相返回resultCode=" + resultCode);
        switch (requestCode) {
            case requestCodeAlbum:
                //相册返回
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        //没有找到图片
                        showToast(getResources().getString(R.string.thereIsNoPhoto));
                        finish();
                    } else {
                        Bundle extras = data.getExtras();
                        if (extras == null) {
                            // When the result has no extras, the method returns without finishing,
                            // so the screen stays open with no image.
                            return;
                        }
                        Bitmap bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            //保存图片
                            String photoPathRoot = getDir("photo", MODE_PRIVATE).getAbsolutePath();
                            photoPath = photoPathRoot + File.separator + photoName;
                            LogUtils.i(TAG, "path=" + photoPath);
                            photoFile = new File(photoPath);

                            FileUtil.saveBitmap(bitmap, photoFile);
                            // The bitmap is recycled right after saving because the view then
                            // loads the image from the file.
                            bitmap.recycle();

                            //显示图片
                            showPhoto(photoFile);

                        } else {
                            //图片为空
                            finish();
                        }
                    }
                } else {
                    finish();
                }
                break;
            case requestCodeCamera:
                //相机返回
                if (resultCode == RESULT_OK) {
                    //显示图片
                    showPhoto(photoFile);
                } else {
                    // Cancelling the camera closes the whole screen, and this includes cancelling
                    // a retake.
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (finishParentFlag && resultIntent == null) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Only the bitmap field is released here; the album branch recycles its own local bitmap
        // itself.
        if (bitmap != null) {
            LogUtils.i(TAG, "销毁btp");
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_showphoto_ok) {
            //提交按钮
            setPhotoResult();
            finish();
        } else if (id == R.id.iv_showphoto_back) {
            //返回按钮
            finish();
        } else if (id == R.id.iv_showphoto_again) {
            //重拍按钮
            openCamera();
        }
    }
}
