/*
 * Base activity that gives subclasses a static launcher, a wait dialog built on demand, and a
 * request for storage read and write permission.
 */
package com.selvirel.tenyear;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.selvirel.tenyear.view.TenYearDialog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request code that tags the storage permission request, so the result callback can tell it
     * apart.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * 网络请求时的等待框，BaseHttpCallBack 请求前显示、请求后关闭
     */
    public TenYearDialog dialog;

    public static void launch(Context from, Class<?> mclass) {
        from.startActivity(new Intent(from, mclass));
    }

    /**
     * dialog stays null until this runs, so it must be called before the dialog is shown.
     */
    public void createDialog() {
        dialog = new TenYearDialog.Builder(this).createWaitDialog();
    }

    /**
     * 存放文件的文件夹需要读写存储权限，没有时申请
     */
    public void requestREAD_EXTERNAL_STORAGEPermissions() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only write permission is checked, and both permissions are asked for together; if write
        // is already granted, nothing is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
