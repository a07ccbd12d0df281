/*
 * Shows the logged-in user's profile: it fetches the user from the server, caches it through
 * SPUtil, fills in the name, city, avatar and header image, and sends each menu row to a different
 * screen depending on the user type. getUserData is the hub. It runs when the view is created,
 * after either type-change request succeeds, and whenever a broadcast with action "upodata_user"
 * arrives. Its result goes into the shared field my, which the click handlers and loadChangeLayout
 * read. Tapping the avatar or the background sets isHead and opens the image chooser;
 * onActivityResult then uploads the chosen file and redraws whichever view isHead names.
 */
package com.selvirel.tenyear.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.activity.CommpanyInfoActivity;
import com.selvirel.tenyear.activity.CommpanyPhotoActivity;
import com.selvirel.tenyear.activity.MyActionActivity;
import com.selvirel.tenyear.activity.MyInfoActivity;
import com.selvirel.tenyear.activity.MyOrganActivity;
import com.selvirel.tenyear.activity.MyPhotoActivity;
import com.selvirel.tenyear.activity.MyStarActivity;
import com.selvirel.tenyear.activity.SafeActivity;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Organ;
import com.selvirel.tenyear.entity.User;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

public class MainMyFragment extends BaseFragment{
    /**
     * The argument Bundle stays empty, and this class never reads any arguments.
     */
    public static MainMyFragment newInstance() {
        Bundle args = new Bundle();
        MainMyFragment fragment = new MainMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached here; the fragment
        // system adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_main_my, null);
        TenYearTitle titleLayout = rootView.findViewById(R.id.title_layout);
        titleLayout.setTitleText("我的");
        titleLayout.setTitleTextColor(getResources().getColor(R.color.ffffff));
        titleLayout.setBackgroundResource(R.color.c00000000);
        // These row handlers read my, which is only assigned in getUserData's success callback.
        // User type 3 opens CommpanyInfoActivity, and every other type opens MyInfoActivity.
        rootView.findViewById(R.id.my_layout1).setOnClickListener(v -> {
            if (my.getUserType() == 3) {
                CommpanyInfoActivity.launch(getActivity(), CommpanyInfoActivity.class);
            } else {
                MyInfoActivity.launch(getActivity(), MyInfoActivity.class);
            }
        });
        rootView.findViewById(R.id.my_layout2).setOnClickListener(v -> {
            if (my.getUserType() == 3) {
                CommpanyPhotoActivity.launch(getActivity(), CommpanyPhotoActivity.class);
            } else {
                MyPhotoActivity.launch(getActivity(), MyPhotoActivity.class);
            }
        });
        rootView.findViewById(R.id.my_layout3).setOnClickListener(v -> {
            MyActionActivity.launch(getActivity(), MyActionActivity.class);
        });
        rootView.findViewById(R.id.my_layout4).setOnClickListener(v -> {
            if (my.getUserType() == 3) {
                MyStarActivity.launch(getActivity(), MyStarActivity.class);
            } else {
                MyOrganActivity.launch(getActivity(), MyOrganActivity.class);
            }
        });

        // Sends userType 2 for the current login user's id. Only a successful reply triggers
        // getUserData, which refreshes my and switches the visible panels through
        // loadChangeLayout.
        rootView.findViewById(R.id.personal_user).setOnClickListener(v -> {
            BaseOkHttpClient.getInstance().get(getContext(), UrlConstant.UPDATEUSERTYPE,
                new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId()).add("userType", "2"), new BaseHttpCallBack() {
                        @Override
                        public void onGetRightMsgResult(String message) {
                            super.onGetRightMsgResult(message);
                            getUserData();
                        }
                    });
        });
        // This is the same request as the one above, but with userType 3. On success the reload
        // shows the type-3 layout: the "我的童星" row and routing to the company screens.
        rootView.findViewById(R.id.agency_user).setOnClickListener(v -> {
            BaseOkHttpClient.getInstance().get(getContext(), UrlConstant.UPDATEUSERTYPE,
                new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId()).add("userType", "3"), new BaseHttpCallBack() {
                        @Override
                        public void onGetRightMsgResult(String message) {
                            super.onGetRightMsgResult(message);
                            getUserData();
                        }
                    });
        });

        rootView.findViewById(R.id.my_layout5).setOnClickListener(v -> {
            SafeActivity.launch(getActivity(), SafeActivity.class);
        });
        // The first load happens here, and the receiver registered next triggers later reloads
        // until onDestroyView unregisters it.
        getUserData();
        getActivity().registerReceiver(receiver, new IntentFilter("upodata_user"));
        return rootView;
    }
    /**
     * Holds the latest user returned by GETUSERBYID and stays null until the first non-null reply.
     */
    User my;

    /**
     * Fetches the user whose id comes from SPUtil.getLoginUser. The error callback is empty, so a
     * failed request leaves the screen and my unchanged. A null result is ignored the same way.
     */
    void getUserData() {
        BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.GETUSERBYID,
            new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId()), new BaseHttpCallBack<User>(User.class) {
                @Override
                public void onGetErrorResult(String message) {
                }

                @Override
                public void onGetRightResult(User object,String message) {
                    if (object != null) {
                        my = object;

                        // The user is saved before the company request below because that request
                        // reads getCompanyId and getUserId back through SPUtil.getLoginUser, so it
                        // uses the freshly loaded values.
                        SPUtil.setLoginUser((BaseActivity) getActivity(), my, false);

                        TextView userName = rootView.findViewById(R.id.user_name);
                        TextView userCity = rootView.findViewById(R.id.user_city);
                        userHead = rootView.findViewById(R.id.user_icon);
                        userHead.loadRoundPicByUrl(my.getPhoto());
                        // Each reload sets the listener again; setOnClickListener replaces the
                        // previous one, so taps never fire twice.
                        userHead.setOnClickListener(v -> {
                            isHead = true;
                            TenYearDialog.showChooseImageDialog(MainMyFragment.this);
                        });

                        userbg = rootView.findViewById(R.id.user_bg);
                        userbg.loadPicByUrl(my.getPhotoHomePage());
                        userbg.setOnClickListener(v -> {
                            isHead = false;
                            TenYearDialog.showChooseImageDialog(MainMyFragment.this);
                        });

                        // For user type 3, the name and city come from a second request that loads
                        // the Organ by companyId. They keep their old text until that reply
                        // arrives, and stay unchanged if it returns null. For other types, the
                        // user's own fields are shown right away.
                        if (my.getUserType() == 3) {
                            BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.COMPANY_GETBYID,
                                new BaseHttpParams("companyId", "" + SPUtil.getLoginUser().getCompanyId()).add("userId", "" + SPUtil.getLoginUser().getUserId()),
                                new BaseHttpCallBack<Organ>(Organ.class) {
                                    @Override
                                    public void onGetRightResult(Organ object,String message) {
                                        if (object != null) {
                                            userCity.setText(object.getAddressShort());
                                            userName.setText(object.getName());
                                        }
                                    }
                                });
                        } else {
                            userCity.setText(my.getAddressShort());
                            userName.setText(my.getName());

                        }
                        // This runs without waiting for the company request, because the layout
                        // switch depends only on my's user type.
                        loadChangeLayout();
                    }
                }
            });
    }

    /**
     * For user type 1, only the choose_type panel is shown and user_info is hidden. For any other
     * type, it is the reverse, and the fourth row's label and icon are set to match the my_layout4
     * handler: type 3 shows "我的童星" with my_star (opening MyStarActivity), and the rest show "我的机构"
     * with my_list (opening MyOrganActivity).
     */
    public void loadChangeLayout() {
        if (my.getUserType() == 1) {
            rootView.findViewById(R.id.choose_type).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.user_info).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.choose_type).setVisibility(View.GONE);
            rootView.findViewById(R.id.user_info).setVisibility(View.VISIBLE);
            TextView changeText = rootView.findViewById(R.id.change_text);
            ImageView icon4 = rootView.findViewById(R.id.icon4);
            if (my.getUserType() == 3) {
                changeText.setText("我的童星");
                icon4.setImageResource(R.drawable.my_star);
            } else {
                changeText.setText("我的机构");
                icon4.setImageResource(R.drawable.my_list);
            }
        }

    }

    /**
     * This is set by whichever image was tapped and read again inside the upload callback, so its
     * value when the reply arrives decides which of the two endpoints' results redraws userHead or
     * userbg.
     */
    boolean isHead;//是否是头像
    CustomDraweeView userHead;
    CustomDraweeView userbg;

    /**
     * This unregister call pairs with the registerReceiver in onCreateView, so each created view
     * registers exactly once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Any broadcast matching the filter triggers a full reload, and the intent's extras are
     * ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUserData();
        }
    };
    /**
     * Only RESULT_OK results are handled; a cancelled pick or capture falls through and does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // picked from the photo selector
                case TenYearDialog.CHOOSEPHOTO:
                    // Only the first path in SELECTED_PHOTOS is uploaded. For example, picking
                    // three photos uploads just photos.get(0).
                    if (data != null) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // The upload URL is the avatar template when isHead is true and the header
                        // template otherwise, with the user id formatted in as argument 0. The
                        // string in the reply is then loaded as the new image URL.
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders())
                            .url(MessageFormat.format(isHead ? UrlConstant.UPLOADHEADIMAGE : UrlConstant.UPLOADHOMEPAGETOPIMAGE, String.valueOf(SPUtil.getLoginUser().getUserId())))
                            .addFile("zhizhao", "zhizhao", new File(photos.get(0)))
                            .build()
                            .execute(new BaseHttpCallBack<String>(String.class) {
                                         @Override
                                         public void onGetRightResult(String object,String message) {
                                             if (isHead) {
                                                 userHead.loadRoundPicByUrl(object);
                                             } else {
                                                 userbg.loadPicByUrl(object);
                                             }
                                             // The toast is shown only on a successful reply, so
                                             // failures give no success message here.
                                             ToastUtils.showToast(getActivity(), "上传成功！");
                                         }
                                     }.setmContext(getActivity()));
                    }
                    break;
                // taken with the camera
                case TenYearDialog.CHOOSECAMERA:
                    // The camera image is read from the fixed name camera_take.jpg under
                    // BaseApplication.loadFolderName, and the upload is skipped if that file does
                    // not exist.
                    File cameraFile = new File(BaseApplication.loadFolderName, "camera_take.jpg");
                    if (cameraFile.exists()) {
                        // This upload matches the photo-picker branch, except that it sends the
                        // camera file.
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders())
                            .url(MessageFormat.format(isHead ? UrlConstant.UPLOADHEADIMAGE : UrlConstant.UPLOADHOMEPAGETOPIMAGE, String.valueOf(SPUtil.getLoginUser().getUserId())))
                            .addFile("zhizhao", "zhizhao", cameraFile)
                            .build()
                            .execute(new BaseHttpCallBack<String>(String.class) {
                                         @Override
                                         public void onGetRightResult(String object,String message) {
                                             if (isHead) {
                                                 userHead.loadRoundPicByUrl(object);
                                             } else {
                                                 userbg.loadPicByUrl(object);
                                             }
                                             ToastUtils.showToast(getActivity(), "上传成功！");
                                         }
                                     }.setmContext(getActivity()));
                    }
                    break;
                // Any other request codes are ignored.
                default:
                    break;
            }
        }
    }
}
