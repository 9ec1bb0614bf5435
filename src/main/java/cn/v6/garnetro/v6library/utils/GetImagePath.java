/*
 * Resolves a picked image Uri to a file path. A file Uri gives its path directly, and any other
 * Uri is queried through the ContentResolver for the MediaStore DATA column. Null input, an empty
 * result, a missing column or a runtime exception each give null, and the cursor is closed in
 * every case.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册返回的 Uri 转成文件路径
 */
public class GetImagePath {

    private GetImagePath() {
    }

    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is requested. A provider that lacks it gives a negative index
            // or throws, and both lead to null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            LogUtils.e("GetImagePath", "getPath: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
