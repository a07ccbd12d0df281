/*
 * Shows short, centred toasts through one shared Toast, whose custom view is created on first use
 * and whose text is replaced on each call.
 */
package com.selvirel.tenyear.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.tenyear.R;

public class ToastUtils {
    private static Toast mToastInstance = null;
    private static TextView toastText = null;
    /**
     * 初始化Toast资源
     */
    private static Toast makeText(Context c, String msg, int layoutID) {
        // The application context and the first caller's layoutID are kept, so no screen is held;
        // a different layoutID passed later is ignored.
        if (mToastInstance == null) {
            // 自定义Toast布局文件
            mToastInstance = new Toast(c.getApplicationContext());
            // The layout's root view must be a TextView, because the inflated view is cast to one
            // and used as the whole toast view.
            toastText = (TextView) LayoutInflater.from(c.getApplicationContext()).inflate(
                    layoutID, null);

            mToastInstance.setView(toastText);
            mToastInstance.setDuration(Toast.LENGTH_SHORT);
            mToastInstance.setGravity(Gravity.CENTER, 0, 0);
        }
        // Runs on every call, so each show reuses the one instance with the new message.
        toastText.setText(msg);
        return mToastInstance;
    }

    public static void showToast(Context context, String msg) {
        makeText(context, msg, R.layout.layout_fans_toast).show();
    }

    public static void showToast(Context context, int msg) {
        showToast(context, context.getResources().getString(msg));
    }

    public static void cancelToast() {
        if (mToastInstance != null) {
            // Cancelling keeps the instance, so the next showToast reuses it.
            mToastInstance.cancel();
        }
    }
}
