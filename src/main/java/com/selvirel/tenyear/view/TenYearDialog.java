/*
 * Builds the app's custom dialogs and its prompt for choosing where an image comes from. Builder
 * gathers a title, a message and up to two labelled buttons, then one of its create methods
 * inflates a layout under the TenYearDialog style, fills it and wires the buttons back to the
 * stored listeners. The address variant chains HTTP lookups: picking a province loads its cities,
 * and picking a city loads its counties. setRightBtnForSpinner belongs with that variant, because
 * its click reads the spinners it creates. The static helpers let an activity or fragment start
 * the camera or a single-photo picker and then read the result under CHOOSECAMERA or CHOOSEPHOTO.
 */
package com.selvirel.tenyear.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.fragment.BaseFragment;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Request;

/**
 * A Dialog subclass with no behaviour of its own. Each of the three Builder create methods uses
 * the theme constructor with R.style.TenYearDialog, so the dialogs it builds share that style.
 */
public class TenYearDialog extends Dialog {
    public TenYearDialog(Context context) {
        super(context);
    }

    public TenYearDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return this so calls can be chained, and nothing is inflated until a create method
     * runs. One Builder should back one address dialog, because createAddrDialog overwrites the
     * spinner and list fields it keeps.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String leftBtnString;
        private DialogInterface.OnClickListener leftBtnClick;
        private String rightBtnString;
        private DialogInterface.OnClickListener rightBtnClick;
        private View contentView;
        /**
         * These are set by createAddrDialog and read later by the setRightBtnForSpinner click, and
         * they stay null until that method has run.
         */
        Spinner provinceSelect;
        Spinner citySelecter;
        Spinner countySelecter;
        /**
         * Each list is replaced by the latest server reply at the same moment as its spinner's
         * adapter, so a spinner position indexes straight into it.
         */
        ArrayList<String> provinces;
        ArrayList<String> cities;
        ArrayList<String> counties;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, so this cast assumes the resource is plain text; a
            // styled string is not a String and would throw ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        /**
         * 设置左侧按钮
         */
        public Builder setLeftBtn(int leftBtnString, DialogInterface.OnClickListener listener) {
            // This uses the same String cast as setMessage(int), so the resource must be plain
            // text.
            this.leftBtnString = (String)context.getText(leftBtnString);
            this.leftBtnClick = listener;
            return this;
        }

        /**
         * A null label hides the whole left block in the create methods, so passing null is how a
         * dialog shows a single button.
         */
        public Builder setLeftBtn(String leftBtnString, DialogInterface.OnClickListener listener) {
            this.leftBtnString = leftBtnString;
            this.leftBtnClick = listener;
            return this;
        }

        /**
         * 设置右侧按钮
         */
        public Builder setRightBtn(int rightBtnString, DialogInterface.OnClickListener listener) {
            this.rightBtnString = (String)context.getText(rightBtnString);
            this.rightBtnClick = listener;
            return this;
        }

        public Builder setRightBtn(String rightBtnString, DialogInterface.OnClickListener listener) {
            this.rightBtnString = rightBtnString;
            this.rightBtnClick = listener;
            return this;
        }

        public Builder setRightBtnForSpinner(String rightBtnString, OnChooseAddrOkListener listener) {
            this.rightBtnString = rightBtnString;
            // The spinner fields are only assigned in createAddrDialog, so this listener reads the
            // selections when the button is clicked, not when it is set. Pair it with
            // createAddrDialog. Until each spinner holds an item, the click does nothing.
            this.rightBtnClick = (dialog, which) -> {
                if (provinceSelect.getSelectedItem() != null && citySelecter.getSelectedItem() != null && countySelecter.getSelectedItem() != null)
                    listener.onChooseAddrOk(provinceSelect.getSelectedItem().toString(), citySelecter.getSelectedItem().toString(), countySelecter.getSelectedItem().toString(), dialog);
            };

            return this;
        }

        /**
         * The title is set even when it is null. The message is set only when it is non-null, so
         * otherwise the layout's own text stays.
         */
        public TenYearDialog createOkBtnDialog() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TenYearDialog dialog = new TenYearDialog(context, R.style.TenYearDialog);
            View layout = inflater.inflate(R.layout.dialog_ok_btn, null);
            ((TextView)layout.findViewById(R.id.dialog_title)).setText(title);
            if (leftBtnString != null) {
                ((TextView) layout.findViewById(R.id.dialog_left_btn)).setText(leftBtnString);
                // A label with no listener still shows the button, but tapping it does nothing and
                // does not close the dialog, because no click listener is attached.
                if (leftBtnClick != null) {
                    layout.findViewById(R.id.dialog_left_btn).setOnClickListener(v -> {
                        // BUTTON_NEGATIVE and BUTTON_POSITIVE come from DialogInterface through
                        // Dialog, so a listener shared with standard dialogs can tell the buttons
                        // apart by which.
                        leftBtnClick.onClick(dialog, BUTTON_NEGATIVE);
                    });
                }
            }
            else {
                // 如果左侧按钮内容为null，隐藏整个区块
                layout.findViewById(R.id.dialog_left_layout).setVisibility(View.GONE);
            }
            if (rightBtnString != null) {
                ((TextView) layout.findViewById(R.id.dialog_right_btn)).setText(rightBtnString);
                if (rightBtnClick != null) {
                    layout.findViewById(R.id.dialog_right_btn).setOnClickListener(v -> {
                            rightBtnClick.onClick(dialog, BUTTON_POSITIVE);
                    });
                }
            } else {
                // 如果右侧按钮内容为null，隐藏整个区块
                layout.findViewById(R.id.dialog_right_layout).setVisibility(View.GONE);
            }
            if (message != null) {
                // 如果message不为null时，设置message
                ((TextView)layout.findViewById(R.id.dialog_message)).setText(message);
            }
            // A touch outside no longer dismisses the dialog, but the back key still cancels it
            // because cancelable stays at its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * This can be called before or after setRightBtnForSpinner, because that listener reads
         * the spinner fields only when it is clicked. The message field is not used by this
         * layout.
         */
        public TenYearDialog createAddrDialog() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TenYearDialog dialog = new TenYearDialog(context, R.style.TenYearDialog);
            View layout = inflater.inflate(R.layout.dialog_choose_addr, null);
            ((TextView)layout.findViewById(R.id.dialog_title)).setText(title);

            // Keeping the spinners in Builder fields is what lets the setRightBtnForSpinner click
            // read their selections.
            provinceSelect = layout.findViewById(R.id.province_select);
            citySelecter = layout.findViewById(R.id.city_select);
            countySelecter = layout.findViewById(R.id.county_select);

            // All three adapters start empty and are filled only by HTTP replies, so the spinners
            // show nothing until the province list arrives.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    R.layout.item_simple_spinner);
            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            provinceSelect.setAdapter(adapter);

            ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(context,
                    R.layout.item_simple_spinner);
            cityAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            citySelecter.setAdapter(cityAdapter);

            ArrayAdapter<String> countyAdapter = new ArrayAdapter<>(context,
                    R.layout.item_simple_spinner);
            countyAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            countySelecter.setAdapter(countyAdapter);

            provinceSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String url = UrlConstant.GETCITIESBYPROVINCE;
                    // provinces is filled in the same callback that fills this adapter, so any
                    // selectable position is valid in it. For example, choosing the third entry
                    // sends province=provinces.get(2).
                    BaseHttpParams params = new BaseHttpParams("province", provinces.get(position));
                    BaseOkHttpClient.getInstance().get(context, url, params, new BaseHttpCallBack<String>(String.class, true) {
                        @Override
                        public void onBefore(Request request, int id) {

                        }

                        @Override
                        public void onGetRightResultList(ArrayList<String> object, String message) {
                            // Example: the user picks position 1 and then position 4 before the
                            // first reply returns. The reply for position 1 sees the selection at
                            // 4 and is dropped, so only the cities for position 4 reach the
                            // adapter.
                            if (position != provinceSelect.getSelectedItemPosition()) return; // a later province was chosen
                            cities = object;
                            cityAdapter.clear();   // 第一步：清空数据
                            cityAdapter.addAll(cities);    // 第二步：添加新数据
                            // Counties for the first city are loaded here at once, to match the
                            // first entry of the refilled city list. The reply must hold at least
                            // one city, since get(0) throws on an empty list.
                            String countyUrl = UrlConstant.GETCOUNTIESBYCITY;
                            BaseHttpParams countyParams = new BaseHttpParams("city", cities.get(0));
                            BaseOkHttpClient.getInstance().get(context, countyUrl, countyParams, new BaseHttpCallBack<String>(String.class, true) {
                                @Override
                                public void onBefore(Request request, int id) {

                                }

                                @Override
                                public void onGetRightResultList(ArrayList<String> object, String message) {
                                    counties = object;
                                    countyAdapter.clear();   // 第一步：清空数据
                                    countyAdapter.addAll(counties);    // 第二步：添加新数据
                                }
                            });
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            citySelecter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String countyUrl = UrlConstant.GETCOUNTIESBYCITY;
                    // cities holds the list behind cityAdapter because both are set together in
                    // the province callback, so position indexes the city that was shown.
                    BaseHttpParams countyParams = new BaseHttpParams("city", cities.get(position));
                    BaseOkHttpClient.getInstance().get(context, countyUrl, countyParams, new BaseHttpCallBack<String>(String.class, true) {
                        @Override
                        public void onBefore(Request request, int id) {

                        }

                        @Override
                        public void onGetRightResultList(ArrayList<String> object, String message) {
                            // A reply for a city that is no longer selected is dropped, using the
                            // same stale check as for provinces.
                            if (position != citySelecter.getSelectedItemPosition()) return;
                            counties = object;
                            countyAdapter.clear();   // 第一步：清空数据
                            countyAdapter.addAll(counties);    // 第二步：添加新数据
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // 获取省份列表
            String url = UrlConstant.GETPROVINCES;
            // The province request starts as soon as the dialog is built, not when it is shown.
            // Its reply drives the whole chain: filling the adapter makes provinces selectable,
            // and a selection starts the city lookup.
            BaseOkHttpClient.getInstance().get(context, url, null, new BaseHttpCallBack<String>(String.class, true) {
                @Override
                public void onBefore(Request request, int id) {
                }

                @Override
                public void onGetRightResultList(ArrayList<String> object, String message) {
                    provinces = object;
                    adapter.clear();   // 第一步：清空数据
                    adapter.addAll(provinces);    // 第二步：添加新数据
                }
            });
            // The buttons are wired the same way as in createOkBtnDialog. A null label hides its
            // block, and a label with no listener leaves a button that does nothing.
            if (leftBtnString != null) {
                ((TextView) layout.findViewById(R.id.dialog_left_btn)).setText(leftBtnString);
                if (leftBtnClick != null) {
                    layout.findViewById(R.id.dialog_left_btn).setOnClickListener(v -> {
                        leftBtnClick.onClick(dialog, BUTTON_NEGATIVE);
                    });
                }
            }
            else {
                // 如果左侧按钮内容为null，隐藏整个区块
                layout.findViewById(R.id.dialog_left_layout).setVisibility(View.GONE);
            }
            if (rightBtnString != null) {
                ((TextView) layout.findViewById(R.id.dialog_right_btn)).setText(rightBtnString);
                if (rightBtnClick != null) {
                    layout.findViewById(R.id.dialog_right_btn).setOnClickListener(v -> {
                        rightBtnClick.onClick(dialog, BUTTON_POSITIVE);
                    });
                }
            } else {
                // 如果右侧按钮内容为null，隐藏整个区块
                layout.findViewById(R.id.dialog_right_layout).setVisibility(View.GONE);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Title, message and buttons are ignored here. The dialog only shows a looping animation
         * and cannot be dismissed by a touch outside it.
         */
        public TenYearDialog createWaitDialog() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TenYearDialog dialog = new TenYearDialog(context, R.style.TenYearDialog);
            View layout = inflater.inflate(R.layout.dialog_wait, null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            final ImageView waitDrawable = layout.findViewById(R.id.wait_drawable);
            // The cast requires R.drawable.wait_drawable to be an animation-list resource; any
            // other drawable type throws ClassCastException.
            final AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources()
                    .getDrawable(R.drawable.wait_drawable);
            // The animation starts in the show listener because an AnimationDrawable needs its
            // view attached to a window before start takes effect. setOneShot(false) makes it loop
            // until the dialog is dismissed.
            dialog.setOnShowListener((shownDialog) -> {
                waitDrawable.setImageDrawable(animationDrawable);
                animationDrawable.setOneShot(false);
                animationDrawable.start();
            });
            // Stopping on dismiss halts the frames while the dialog is hidden. A later show runs
            // the show listener again and restarts the animation.
            dialog.setOnDismissListener((dismissedDialog) -> {
                animationDrawable.stop();
            });
            return dialog;
        }
    }

    /**
     * 省市县处理的监听器
     */
    public interface OnChooseAddrOkListener {
        /**
         * The listener gets the spinners' current text together with the dialog, so the
         * implementation decides whether to dismiss it; the builder's click handler does not.
         */
        void onChooseAddrOk(String province, String city, String county, DialogInterface dialog);
    }

    /**
     * Callers compare these codes in onActivityResult to tell a gallery pick from a camera
     * capture.
     */
    public static final int CHOOSEPHOTO = 233; // 选择相册意图码
    public static final int CHOOSECAMERA = 1009; // 选择相机意图码

    /**
     * 显示选择图片弹窗
     */
    public static void showChooseImageDialog(BaseActivity context) {
        // The alert has three buttons: neutral cancels, negative opens the camera and positive
        // opens the gallery picker.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("请选择图片上传");
        builder.setNeutralButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("拍照选取", (dialog, which) -> {
            // The camera writes the photo to camera_take.jpg under BaseApplication.loadFolderName,
            // so the CHOOSECAMERA handler finds it in that file. Each capture reuses the same
            // name, so it overwrites the previous photo.
            context.startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(BaseApplication.loadFolderName, "camera_take.jpg"))),
                    CHOOSECAMERA);
            dialog.dismiss();
        });
        builder.setPositiveButton("相册选取", (dialog, which) -> {
            dialog.dismiss();
            // The picker allows exactly one image, shows the camera tile and GIFs, has no preview,
            // and returns its result to the activity under CHOOSEPHOTO.
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true)
                    .setPreviewEnabled(false).start(context, CHOOSEPHOTO);
        });
        builder.create().show();
    }

    /**
     * 显示选择图片弹窗
     */
    public static void showChooseImageDialog(BaseFragment context) {
        // The fragment's activity hosts the alert, while the camera and picker results are routed
        // to the fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivity());
        builder.setTitle("提示");
        builder.setMessage("请选择图片上传");
        builder.setNeutralButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("拍照选取", (dialog, which) -> {
            // Calling startActivityForResult on the fragment delivers the capture to the
            // fragment's onActivityResult.
            context.startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(BaseApplication.loadFolderName, "camera_take.jpg"))),
                    CHOOSECAMERA);
            dialog.dismiss();
        });
        builder.setPositiveButton("相册选取", (dialog, which) -> {
            dialog.dismiss();
            // Unlike the activity version, the camera tile and GIFs are hidden here. The fragment
            // is passed along with its activity so the picker's result can reach the fragment
            // under CHOOSEPHOTO.
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setShowGif(false)
                    .setPreviewEnabled(false).start(context.getActivity(), context, CHOOSEPHOTO);
        });
        builder.create().show();
    }
}
