package com.yalantis.ucrop.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Stand-in for this program's photo picking helper in the uCrop package, written for this
 * program: it picks a picture from the gallery, crops it square to at most the given size with
 * UCrop, and hands the listener the cropped file's path (an empty path when nothing was picked or
 * the crop failed).
 */
public class SelectPhotoUtils {

    private static final int REQUEST_PICK = 611;

    public interface SelectPhotoListener {
        void resultFilePath(String filePath);
    }

    private Activity activity;
    private SelectPhotoListener listener;
    private int size;
    private File cropFile;

    public void startSelectPhoto(Activity activity, int size, SelectPhotoListener listener) {
        this.activity = activity;
        this.size = size;
        this.listener = listener;
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        activity.startActivityForResult(pick, REQUEST_PICK);
    }

    public void onActicityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null || listener == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            Uri picked = data == null ? null : data.getData();
            if (resultCode != Activity.RESULT_OK || picked == null) {
                listener.resultFilePath("");
                return;
            }
            cropFile = new File(activity.getCacheDir(), "select_photo_" + System.currentTimeMillis() + ".jpg");
            UCrop.of(picked, Uri.fromFile(cropFile))
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(size, size)
                    .start(activity);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            boolean cropped = resultCode == Activity.RESULT_OK && cropFile != null && cropFile.isFile();
            listener.resultFilePath(cropped ? cropFile.getAbsolutePath() : "");
        }
    }

    /** The picture's width and height, read from the file without decoding it. */
    public int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public void onDestory() {
        activity = null;
        listener = null;
    }
}
