/*
 * Stores Serializable objects on disk, one file per key, inside an "ASimpleCache" folder of the
 * app cache directory, using standard Java serialization. get hands out one shared instance per
 * directory. put, getAsObject and remove all lock on that instance, so calls made through it do
 * not interleave. Errors are printed and swallowed: a failed write returns silently and a failed
 * read gives null.
 */
package com.melvavo.wwesports.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存，每个key存成缓存目录下的一个文件
 */
public class ASimpleCache {

    /**
     * Keyed by the directory's absolute path and guarded by the static synchronized get.
     */
    private static final Map<String, ASimpleCache> mInstanceMap = new HashMap<>();
    private final File mCacheDir;

    private ASimpleCache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            // The mkdirs result is ignored; if the folder cannot be made, later writes fail and
            // are only logged.
            mCacheDir.mkdirs();
        }
    }

    /**
     * One instance per cache directory, under the app's own cache dir, so every caller of the same
     * app shares the same stored entries.
     */
    public static synchronized ASimpleCache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ASimpleCache");
        ASimpleCache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ASimpleCache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 保存对象，覆盖同key的旧值
     */
    public synchronized void put(String key, Serializable value) {
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream truncates any earlier file for this key, so the new value replaces
            // the old one whole.
            oos = new ObjectOutputStream(new FileOutputStream(newFile(key)));
            oos.writeObject(value);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取对象，没有或读不出时返回null
     */
    public synchronized Object getAsObject(String key) {
        File file = newFile(key);
        // A missing file means the key was never stored or has been removed.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // Callers must cast the result; bytes that no longer match their class throw here and
            // yield null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除某个key
     */
    public synchronized boolean remove(String key) {
        // False when no file existed for the key.
        return newFile(key).delete();
    }

    /**
     * Keys with equal hashCode values share one file, so writing one replaces the other.
     */
    private File newFile(String key) {
        // The key's hash names the file, so any characters may appear in a key.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
