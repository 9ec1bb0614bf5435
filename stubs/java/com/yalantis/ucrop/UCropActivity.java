/*
 * Unlike uCrop's own crop screen, where the user moves, zooms and rotates the picture under the
 * crop frame, this one takes no gestures and always crops the centred region.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen, written for this program: it shows the picture with cancel
 * and confirm; confirm crops the middle of the picture to the aspect ratio, scales it down to the
 * largest result size, writes it to the destination in the chosen format and returns it (a
 * failure returns UCrop.RESULT_ERROR with the error). The crop frame cannot be moved.
 */
public class UCropActivity extends Activity {

    private static final int PREVIEW_MAX = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xCC000000);
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        try {
            preview.setImageBitmap(decode(getInput(), PREVIEW_MAX, PREVIEW_MAX));
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    private Uri getInput() {
        return getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
    }

    /** Decodes the picture at a power-of-two scale that keeps it at least maxWidth x maxHeight. */
    private Bitmap decode(Uri uri, int maxWidth, int maxHeight) throws IOException {
        if (uri == null) {
            throw new IOException("no picture to crop");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("cannot read the picture " + uri);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode the picture " + uri);
        }
        return bitmap;
    }

    private void crop() {
        Intent extras = getIntent();
        Uri output = extras.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = extras.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = extras.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int maxWidth = extras.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = extras.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        String format = extras.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        try {
            if (output == null) {
                throw new IOException("no destination for the crop");
            }
            Bitmap source = decode(getInput(), maxWidth > 0 ? maxWidth : PREVIEW_MAX,
                    maxHeight > 0 ? maxHeight : PREVIEW_MAX);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                float ratio = ratioX / ratioY;
                if ((float) width / height > ratio) {
                    width = Math.round(height * ratio);
                } else {
                    height = Math.round(width / ratio);
                }
            }
            float scale = 1f;
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height, matrix, true);
            Bitmap.CompressFormat compressFormat = format == null
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(compressFormat, 90, out)) {
                    throw new IOException("cannot write the crop to " + output);
                }
            }
            // On success this result carries only the output URI, whereas uCrop's screen also puts
            // the crop's aspect ratio, its width and height, and its offsets into the result
            // intent.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            finish();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
