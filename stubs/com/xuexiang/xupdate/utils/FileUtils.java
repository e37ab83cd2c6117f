// Stand-in for the XUpdate library's FileUtils: a File for a path, or null for a blank path.
package com.xuexiang.xupdate.utils;

import java.io.File;

public class FileUtils {

    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
