/*
 * Saves an image held as encoded bytes into a folder named LS under the public Downloads
 * directory, as a JPEG named from a prefix plus a timestamp to the second, then asks the media
 * scanner to index it. downloadToGallery reads a URL fully into memory on the calling thread and
 * passes the bytes to saveImageToGallery with a fixed prefix. Failures in either method are only
 * printed.
 */
package com.melvavo.wwesports.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveBitmapToPhoto {


    /**
     * 保存bitmap到本地相册中
     *
     * @param context
     * @param bytes
     * @param namePrefix
     */
    public static void saveImageToGallery(Context context, byte[] bytes, String namePrefix) {
        // The bytes must hold an encoded image that BitmapFactory can decode; it is written out
        // again as a JPEG at quality 80.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        String fileName = null;
        //保存目录
        String galleryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "LS";
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outputStream = null;
        try {
            // 获取系统时间 然后格式化  作为存储图片名称
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            //图片名字
            fileName = namePrefix + format.format(new Date()) + ".JPEG";

            file = new File(galleryPath);

            if (!file.exists()) {
                // mkdir creates only this last folder, and its result is not checked. If the
                // folder is still missing, opening the file below throws an IOException, which the
                // catch only prints.
                file.mkdir();
            }
            // 目标文件
            file = new File(galleryPath, fileName);
            outputStream = new FileOutputStream(file);
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            System.out.println("发送广播通知系统图库刷新数据");
            Uri uri = Uri.fromFile(file);
            // The broadcast is sent whether or not compress succeeded. The compress result only
            // chooses which log line follows.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (compress) {
                Log.d("SaveBitmapToPhoto", "图片已保存至" + file);
            } else {
                Log.d("SaveBitmapToPhoto", "图片保存失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //可下载保存网络图片到相册
    public static void downloadToGallery(final Context context, String url) {
        try {
            URL urlPath = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlPath.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, at 4000 ms, so a slow read can block without limit.
            conn.setConnectTimeout(4000);//设置超时时间
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            // Copies the body in 2048-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            byte[] data = outputStream.toByteArray();//即得到图片资源
            saveImageToGallery(context, data, "分享海报");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
