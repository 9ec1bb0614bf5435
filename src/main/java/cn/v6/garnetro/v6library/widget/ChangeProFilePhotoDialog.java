/*
 * Builds a dialog pinned to the bottom of the screen, full width, with its content set once in the
 * constructor. Each call to show refills a strip with up to twenty images from MediaStore, newest
 * first by date added, before the dialog appears. The camera choice and a picture tap both dismiss
 * the dialog first and then call the listener. The listener may be null, in which case a tap only
 * closes the dialog.
 */
package cn.v6.garnetro.v6library.widget;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

/**
 * Picks a new profile photo: "take a photo" hands the listener the file the camera should write
 * to; a tap on one of the latest pictures of the phone's gallery (shown in a strip) hands it that
 * picture's uri. Either way the dialog closes.
 */
public class ChangeProFilePhotoDialog extends AutoDismissDialog {

    public interface OnChoiceAvatarClickListener {
        void onTakePhotoClick(String photoPath);

        void onTakePicClick(String uri);
    }

    /**
     * The largest number of pictures the strip holds; the fill loop stops once the strip has this
     * many children.
     */
    private static final int LATEST_PICTURES = 20;

    private final Activity activity;
    private OnChoiceAvatarClickListener listener;

    public ChangeProFilePhotoDialog(Activity activity) {
        super(activity, R.style.Translucent_OutClose_NoTitle);
        this.activity = activity;
        setContentView(R.layout.dialog_change_profile_photo);
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // The dialog is dismissed even when no listener is set.
            dismiss();
            if (listener != null) {
                // getExternalCacheDir returns null when external storage is unavailable, so the
                // internal cache directory is the fallback. The file is named after the current
                // time in milliseconds and is only a path here; nothing is created.
                File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
                listener.onTakePhotoClick(new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath());
            }
        });
        findViewById(R.id.tv_photo_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnChoiceAvatarClickListener(OnChoiceAvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        fillLatestPictures();
        super.show();
    }

    private void fillLatestPictures() {
        LinearLayout strip = findViewById(R.id.ll_latest_pictures);
        // Without this, every show would add another full set of pictures to those already in the
        // strip.
        strip.removeAllViews();
        // Converts 72dp and 4dp to pixels; at density 3 a picture is 216px square with 12px
        // margins.
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        int margin = (int) (4 * activity.getResources().getDisplayMetrics().density);
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // try-with-resources closes the cursor. The query can return null, so the loop checks for
        // it.
        try (Cursor cursor = activity.getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The loop stops at whichever comes first: no more rows, or LATEST_PICTURES children.
            while (cursor != null && cursor.moveToNext() && strip.getChildCount() < LATEST_PICTURES) {
                // Column 0 is the only column asked for, _ID, which is appended to the collection
                // uri to form the picture's content uri.
                final Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                ImageView picture = new ImageView(activity);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picture.setImageURI(uri);
                picture.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onTakePicClick(uri.toString());
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(margin, margin, margin, margin);
                strip.addView(picture, params);
            }
        } catch (SecurityException e) {
            // Without the permission to read pictures only the camera is offered.
        }
        ((View) strip.getParent()).setVisibility(strip.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
