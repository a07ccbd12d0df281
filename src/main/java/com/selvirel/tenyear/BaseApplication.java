/*
 * Process-wide startup. onCreate keeps this instance in a static field for getInstance, loads the
 * webp native library and records the screen size. It then sets up Fresco and the shared OkHttp
 * client, and makes sure the external "yys" folder exists. getInstance returns null until onCreate
 * has run.
 */
package com.selvirel.tenyear;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.selvirel.tenyear.util.FileUtil;
import com.selvirel.tenyear.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {
    private static BaseApplication application;


    /**
     * Evaluated once when the class is loaded, so it holds the external storage root at that
     * moment plus "/yys".
     */
    public static final String loadFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yys";
    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        SoLoaderShim.loadLibrary("webp");
        UIUtils.initScreenWH();
        //检查是否创建了存放文件的文件夹
        FileUtil.checkPath();

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        // RGB_565 keeps decoded bitmaps at 2 bytes per pixel instead of 4, with no alpha channel,
        // which halves image memory.
        builder.setBitmapsConfig(Bitmap.Config.RGB_565);
        Fresco.initialize(this, builder.build());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        createFolder();
    }
    /**
     * 创建存放文件的文件夹，app启动的时候创建
     */
    public static void createFolder() {
        File dirFirstFolder = new File(loadFolderName);
        if (!dirFirstFolder.exists()) {
            // mkdir creates only the final "yys" segment under the storage root, and its boolean
            // result is not checked.
            dirFirstFolder.mkdir();
        }
    }

}
