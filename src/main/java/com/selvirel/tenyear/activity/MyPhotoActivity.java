/*
 * Shows the logged-in user's media in two grids, photos three per row and videos two per row, each
 * ending in an empty entry that acts as an "add" cell. getData fetches the user's media list,
 * splits it by media type into the two adapters and appends that placeholder. Each successful
 * delete or upload calls getData again, so both grids are always rebuilt from the server rather
 * than edited locally. Tapping a photo opens a viewer over the real photos, tapping a video plays
 * it full screen, and a long press confirms and then requests deletion by info id.
 * onActivityResult routes returned images and videos by request code to an upload for the
 * logged-in user.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.BaseInfo;
import com.selvirel.tenyear.entity.UserInfo;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;
import com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;

public class MyPhotoActivity extends BaseActivity {


    /**
     * Puts the scroll view back at its top each time the window gains focus, which covers the
     * first display and every return from the viewer, player or a picker.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ScrollView scrollview = findViewById(R.id.main_scroll_view);
            scrollview.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_photo);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setTitleText("我的相册");
        title.setTitleTextColor(getResources().getColor(R.color.c333333));
        title.setLeftImageAndClick(R.drawable.title_back_black, v -> finish());

        RecyclerView myPhotoList = findViewById(R.id.my_photo_list);
        // Three columns; the cell height set in convert is a third of the screen width, so photo
        // cells come out about square.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        myPhotoList.setLayoutManager(manager);
        myPhotoList.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.ffffff)).size(3).showLastDivider().build());
        myPhotoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.ffffff)).size(3).build());


        // convert reads the myPhotoAdapter field, which is already assigned by the time rows are
        // bound, because binding only happens after setAdapter and data arrive.
        myPhotoAdapter = new CommonSingleTypeAdapter<BaseInfo>(this, R.layout.item_star_photo, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, BaseInfo t) {
                CustomDraweeView starPhoto = helper.getView(R.id.star_photo);
                RelativeLayout.LayoutParams menuparams = (RelativeLayout.LayoutParams) starPhoto.getLayoutParams();
                // For example, on a 1080-pixel-wide screen each photo cell is 360 tall.
                menuparams.height = UIUtils.getScreenWidth() / 3;
                starPhoto.setLayoutParams(menuparams);
                // the last item is the "add" placeholder
                if (helper.getAdapterPosition() == myPhotoAdapter.getmDatas().size() - 1) {
                    helper.setViewVisablity(R.id.add_photo, View.VISIBLE);
                    // a reused holder's image keeps its photo and handlers: clear them, so the tap reaches the cell
                    starPhoto.clear();
                    // The add cell listens on the whole item view, not on the image, which is why
                    // the image's own handlers are cleared just above.
                    helper.getConvertView().setOnClickListener(v -> TenYearDialog.showChooseImageDialog(MyPhotoActivity.this));
                } else {
                    helper.setViewVisablity(R.id.add_photo, View.GONE);
                    if (!TextUtils.isEmpty(t.getPhoto())) {
                        starPhoto.loadPicByUrl(t.getPhoto());
                    }
                    // The viewer gets a copy of the list without the trailing placeholder, and the
                    // position is read at tap time, so it matches the row even after the data
                    // changed. With 4 photos plus the placeholder (5 entries) the viewer gets 4,
                    // and tapping the third passes 2.
                    starPhoto.setOnClickListener(v -> PhotoViewActivity.launch(new ArrayList<>(myPhotoAdapter.getmDatas().subList(0, myPhotoAdapter.getmDatas().size() - 1)), helper.getAdapterPosition(), MyPhotoActivity.this));
                    starPhoto.setLongClickable(true);
                    starPhoto.setOnLongClickListener(view -> {
                        new TenYearDialog.Builder(MyPhotoActivity.this)
                                .setLeftBtn("取消", (dialog, which) -> dialog.dismiss())
                                .setRightBtn("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                    // Deletion is a GET carrying the entry's infoId; only on a
                                    // success result does the toast show and getData reload, so a
                                    // failed request leaves the grid unchanged.
                                    BaseOkHttpClient.getInstance().get(MyPhotoActivity.this, UrlConstant.DELETEUSERINFO,
                                            new BaseHttpParams("infoId", "" + t.getInfoId()), new BaseHttpCallBack() {
                                                @Override
                                                public void onGetRightMsgResult(String msg) {
                                                    ToastUtils.showToast(MyPhotoActivity.this, "删除成功");
                                                    getData();
                                                }
                                            });
                                }).setTitle("提示").setMessage("确定删除?")
                                .createOkBtnDialog().show();
                        return true;
                    });
                }

            }
        };
        myPhotoList.setAdapter(myPhotoAdapter);

        RecyclerView myVideoList = findViewById(R.id.my_video_list);
        // Two columns, but the cell height below is still a third of the screen width, so video
        // cells are wider than tall: on a 1080-pixel screen roughly 540 wide by 360 tall.
        GridLayoutManager managerV = new GridLayoutManager(this, 2);
        myVideoList.setLayoutManager(managerV);
        myVideoList.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.ffffff)).size(3).showLastDivider().build());
        myVideoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.ffffff)).size(3).build());


        myVideoAdapter = new CommonSingleTypeAdapter<BaseInfo>(this, R.layout.item_star_video, managerV) {
            @Override
            public void convert(RecyclerViewHolder helper, BaseInfo t) {
                CustomDraweeView starPhoto = helper.getView(R.id.video_bg);
                RelativeLayout.LayoutParams menuparams = (RelativeLayout.LayoutParams) starPhoto.getLayoutParams();
                menuparams.height = UIUtils.getScreenWidth() / 3;
                starPhoto.setLayoutParams(menuparams);
                // the last item is the "add" placeholder
                if (helper.getAdapterPosition() == myVideoAdapter.getmDatas().size() - 1) {
                    helper.setViewVisablity(R.id.add_photo, View.VISIBLE);
                    // The play icon is hidden on the add cell and shown again on real cells, since
                    // a recycled holder keeps whichever visibility it had last.
                    helper.setViewVisablity(R.id.play_video, View.GONE);
                    starPhoto.clear();
                    helper.getConvertView().setOnClickListener(v -> {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_PICK);
                        MyPhotoActivity.this.startActivityForResult(intent, FROM_LOCAL_SELECT_VIDEO);
                    });
                } else {
                    helper.setViewVisablity(R.id.add_photo, View.GONE);
                    helper.setViewVisablity(R.id.play_video, View.VISIBLE);
                    if (!TextUtils.isEmpty(t.getPhoto())) {
                        starPhoto.loadPicByUrl(t.getPhoto());
                    }
                    // The thumbnail comes from getPhoto while playback uses getVideo, so a video
                    // entry needs both fields filled.
                    starPhoto.setOnClickListener(v -> FullScreenVideoActivity.launch(t.getVideo(), MyPhotoActivity.this));
                    starPhoto.setLongClickable(true);
                    starPhoto.setOnLongClickListener(view -> {

                        new TenYearDialog.Builder(MyPhotoActivity.this)
                                .setLeftBtn("取消", (dialog, which) -> dialog.dismiss())
                                .setRightBtn("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                    // Photos and videos share the same delete request; after
                                    // success getData rebuilds both grids, so the entry disappears
                                    // from whichever list held it.
                                    BaseOkHttpClient.getInstance().get(MyPhotoActivity.this, UrlConstant.DELETEUSERINFO,
                                            new BaseHttpParams("infoId", "" + t.getInfoId()), new BaseHttpCallBack() {
                                                @Override
                                                public void onGetRightMsgResult(String msg) {
                                                    ToastUtils.showToast(MyPhotoActivity.this, "删除成功");
                                                    getData();
                                                }
                                            });
                                }).setTitle("提示").setMessage("确定删除?")
                                .createOkBtnDialog().show();
                        return true;
                    });
                }
            }
        };
        myVideoList.setAdapter(myVideoAdapter);


        // First load; later loads are triggered only by deletes and uploads.
        getData();

    }

    /**
     * Fetches the media list for the user id stored in SPUtil, parsed as a list of UserInfo, and
     * replaces both adapters' data in one pass.
     */
    public void getData() {
        BaseOkHttpClient.getInstance().get(this, UrlConstant.GETUSERINFO,
                new BaseHttpParams("userId", "" + SPUtil.getLoginUser().getUserId()), new BaseHttpCallBack<UserInfo>(UserInfo.class, true) {
                    @Override
                    public void onGetRightResultList(ArrayList<UserInfo> lst, String msg) {
                        ArrayList<BaseInfo> photos = new ArrayList<BaseInfo>();
                        ArrayList<BaseInfo> videos = new ArrayList<BaseInfo>();
                        for (UserInfo info : lst) {
                            // Media type 1 is a photo; every other value, including unknown ones,
                            // lands in the video grid.
                            if (info.getMediaType() == 1) {
                                photos.add(info);
                            } else {
                                videos.add(info);
                            }
                        }
                        // trailing empty entries act as the "add" placeholders
                        photos.add(new UserInfo());
                        videos.add(new UserInfo());
                        myPhotoAdapter.setmDatas(photos);
                        myVideoAdapter.setmDatas(videos);
                    }
                });
    }

    /**
     * Request codes that onActivityResult switches on; they must stay distinct so each result
     * reaches the right upload branch.
     */
    private static final int FROM_LOCAL_SELECT_IMG = 233;// 本地相册选择图片
    private static final int FROM_CAMERA_SELECT_IMG = 1009;// 调用相机拍照
    private static final int FROM_LOCAL_SELECT_VIDEO = 1002;// 本地相册选择视频

    /**
     * Kept as fields so the convert callbacks and getData can reach them after onCreate returns.
     */
    CommonSingleTypeAdapter<BaseInfo> myPhotoAdapter;
    CommonSingleTypeAdapter<BaseInfo> myVideoAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code matches no case and is ignored; every branch also skips work
        // unless resultCode is RESULT_OK.
        switch (requestCode) {
            case FROM_LOCAL_SELECT_IMG:
                if (resultCode == RESULT_OK) {
                    if (null != data) {

                        // Only the first selected path is uploaded, even if the picker returns
                        // several.
                        ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // The upload URL fills the UPLOADFILE pattern with the user id and false;
                        // the video branches pass true in the same slot. The multipart field and
                        // file name are both "photo".
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.UPLOADFILE, String.valueOf(SPUtil.getLoginUser().getUserId()), false)).addFile("photo", "photo", new File(paths.get(0))).build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String msg) {
                                getData();
                            }
                        }.setmContext(this));

                    }
                }
                break;
            case FROM_CAMERA_SELECT_IMG:
                //从相机获取拍照图片后回调
                if (resultCode == RESULT_OK) {

                    // The camera shot is read from a fixed file name in
                    // BaseApplication.loadFolderName; if that file does not exist nothing is
                    // uploaded and the grids are not refreshed.
                    File outputImage = new File(BaseApplication.loadFolderName, "camera_take.jpg");
                    if (outputImage.exists())
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.UPLOADFILE, String.valueOf(SPUtil.getLoginUser().getUserId()), false)).addFile("photo", "photo", outputImage).build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String msg) {
                                getData();
                            }
                        }.setmContext(this));

                }
                break;
            case FROM_LOCAL_SELECT_VIDEO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.getData().toString().startsWith("file://")) {
                            OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.UPLOADFILE, String.valueOf(SPUtil.getLoginUser().getUserId()), true)).addFile("video", "video", new File(URI.create(data.getData().toString()))).build().execute(new BaseHttpCallBack<String>(String.class) {
                                @Override
                                public void onGetRightResult(String object, String msg) {
                                    getData();
                                }
                            }.setmContext(this));
                        } else {
                            Uri selectedVideo = data.getData();
                            String[] filePathColumn = {MediaStore.Video.Media.DATA};
                            Cursor cursor = getContentResolver().query(
                                    selectedVideo,
                                    filePathColumn, null, null, null);
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // no row or no path: nothing to upload
                                String videoPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                // The cursor is closed before the upload starts, since only the
                                // path string is needed from it.
                                cursor.close();
                                if (videoPath != null)
                                    OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.UPLOADFILE, String.valueOf(SPUtil.getLoginUser().getUserId()), true)).addFile("video", "video", new File(videoPath)).build().execute(new BaseHttpCallBack<String>(String.class) {
                                        @Override
                                        public void onGetRightResult(String object, String msg) {
                                            getData();
                                        }
                                    }.setmContext(this));
                            }
                        }

                    }
                }
                break;
        }
    }
}
