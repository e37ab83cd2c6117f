/*
 * Turns a picked Uri into a local File, copying content Uris into the app cache so callers get a
 * real file.
 */
package com.melvavo.wwesports.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Uri转File。file://直接取路径；content://的内容复制到缓存目录下的文件，返回该文件。
     * 读取失败返回null。
     */
    public static File getFile(Context context, Uri uri) {
        // A null Uri gives null rather than an exception.
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // No copy is made for file Uris; the caller gets the original file.
            return new File(uri.getPath());
        }
        // Each pick gets its own file, so an upload still running keeps reading its own copy.
        File file = new File(context.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            // openInputStream returns null when the provider has nothing to open.
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the half-written copy so a failed read leaves no stray file in the cache.
            file.delete();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
