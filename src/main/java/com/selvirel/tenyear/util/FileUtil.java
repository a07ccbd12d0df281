/*
 * Creates the folder named by BaseApplication.loadFolderName, including any missing parent
 * folders, when it does not exist yet.
 */
package com.selvirel.tenyear.util;

import com.selvirel.tenyear.BaseApplication;

import java.io.File;

public class FileUtil {
    /**
     * 确保存放文件的文件夹存在
     */
    public static void checkPath() {
        File folder = new File(BaseApplication.loadFolderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }
}
