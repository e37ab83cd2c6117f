/*
 * Resolves storage paths: the app's download folder, and a file path for a Uri where one can be
 * found.
 */
package com.melvavo.wwesports.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class PathUtils {

    /**
     * 应用外部存储的下载目录，如 /sdcard/Android/data/包名/files/Download，
     * 没有外部存储时用内部files/Download
     */
    public static String getExtDownloadsPath(Context context) {
        // Null when external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            // Created if missing, so callers can write into the returned path at once.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Uri转文件路径：file://取路径，content://查询媒体库的_data列，都不行返回null
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Asks only for the _data column, the file path the media store keeps for the
                // item.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not supply the column.
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return with the path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, or a content Uri with no usable row, give null.
        return null;
    }
}
