/*
 * Shows a company's photos and videos in two grids, filled by getData, which fetches the company's
 * info items and splits them by media type. A type above 3 turns on editing mode: each grid gets a
 * trailing empty item drawn as an add button, a long press offers deletion, and picked or captured
 * media are uploaded in onActivityResult. Every successful delete or upload calls getData again,
 * which replaces both adapters' lists. The fragment must be built through newInstance, because
 * onCreateView reads type and companyId back from the arguments.
 */
package com.selvirel.tenyear.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.activity.FullScreenVideoActivity;
import com.selvirel.tenyear.activity.PhotoViewActivity;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.BaseInfo;
import com.selvirel.tenyear.entity.OrganInfo;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;
import com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.selvirel.tenyear.view.recycler.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;

public class OrganMediaFragment extends BaseFragment {
    /**
     * Photo grid adapter; in editing mode its last item is the add placeholder, not a real photo.
     */
    CommonSingleTypeAdapter<BaseInfo> photoListAdapter;
    CommonSingleTypeAdapter<BaseInfo> videoListAdapter;
    String companyId;
    /**
     * Values above 3 mean editing mode, and the server infoType is then type minus 3; otherwise
     * type is sent as is. For example, type 5 sends infoType 2 and type 2 sends infoType 2.
     */
    int type;

    /**
     * type and companyId go in the arguments too, so a fragment the system recreates keeps them.
     */
    public static OrganMediaFragment newInstance(int type, String companyId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("companyId", companyId);
        OrganMediaFragment fragment = new OrganMediaFragment();
        fragment.setArguments(args);
        fragment.type = type;
        fragment.companyId = companyId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_organ_media, null);
        // Overwrites the fields set in newInstance with the argument values; getArguments() is
        // null for an instance not made by newInstance, so this line then throws.
        type = getArguments().getInt("type");
        companyId = getArguments().getString("companyId");
        RecyclerView photoList = rootView.findViewById(R.id.photo_list);
        // Three columns, matched by the screen-width / 3 cell height in convert, so photo cells
        // come out roughly square.
        GridLayoutManager photoManager = new GridLayoutManager(getActivity(), 3);
        photoList.setLayoutManager(photoManager);
        photoList.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.ffffff)).size(3).showLastDivider().build());
        photoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.ffffff)).size(3).build());
        photoListAdapter = new CommonSingleTypeAdapter<BaseInfo>(getActivity(), R.layout.item_star_photo, photoManager) {
            @Override
            public void convert(RecyclerViewHolder helper, BaseInfo item) {
                CustomDraweeView photo = helper.getView(R.id.star_photo);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo.getLayoutParams();
                layoutParams.height = UIUtils.getScreenWidth() / 3;
                photo.setLayoutParams(layoutParams);
                // The add button is shown only for the final position in editing mode; outside
                // editing mode no placeholder is appended, so the last cell is a real photo.
                if (helper.getAdapterPosition() == photoListAdapter.getmDatas().size() - 1 && type > 3) {
                    helper.setViewVisablity(R.id.add_photo, View.VISIBLE);
                    // a reused holder's image keeps its photo and handlers: clear them, so the tap reaches the cell
                    photo.clear();
                    helper.getConvertView().setOnClickListener((v) -> {
                        TenYearDialog.showChooseImageDialog(OrganMediaFragment.this);
                    });
                } else {
                    helper.setViewVisablity(R.id.add_photo, View.GONE);
                    if (!TextUtils.isEmpty(item.getPhoto())) {
                        photo.loadPicByUrl(item.getPhoto());
                    }
                    photo.setOnClickListener(v -> {
                        // The viewer gets the list without the trailing placeholder: with 4 photos
                        // plus the add item, size is 5 and subList(0, 4) is passed. The tapped
                        // position still indexes correctly because the placeholder is always last.
                        PhotoViewActivity.launch(new ArrayList<>(photoListAdapter.getmDatas().subList(0, photoListAdapter.getmDatas().size() - (type > 3 ? 1 : 0))), helper.getAdapterPosition(), getActivity());
                    });
                    photo.setLongClickable(true);
                    photo.setOnLongClickListener(v -> {
                        if (type <= 3) return false; // deleting is for editing mode only
                        new TenYearDialog.Builder(getActivity())
                                .setLeftBtn("取消", (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .setRightBtn("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                    // Deletion is by the item's infoId; on success getData reloads
                                    // both grids, so a deleted photo vanishes and the placeholder
                                    // stays last.
                                    BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.DELETECOMPANYINFO, new BaseHttpParams("infoId", item.getInfoId() + ""), new BaseHttpCallBack() {
                                        @Override
                                        public void onGetRightMsgResult(String message) {
                                            ToastUtils.showToast(getActivity(), "删除成功");
                                            getData();
                                        }
                                    });
                                }).setTitle("提示").setMessage("确定删除?").createOkBtnDialog().show();
                        return true;
                    });
                }
            }
        };
        photoList.setAdapter(photoListAdapter);

        RecyclerView videoList = rootView.findViewById(R.id.video_list);
        // Two columns but the same screen-width / 3 height, so on a 1080 px wide screen each video
        // cell is about 540 wide and 360 high.
        GridLayoutManager videoManager = new GridLayoutManager(getActivity(), 2);
        videoList.setLayoutManager(videoManager);
        videoList.addItemDecoration(new VerticalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.ffffff)).size(3).showLastDivider().build());
        videoList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.ffffff)).size(3).build());
        videoListAdapter = new CommonSingleTypeAdapter<BaseInfo>(getActivity(), R.layout.item_star_video, videoManager) {
            @Override
            public void convert(RecyclerViewHolder helper, BaseInfo item) {
                CustomDraweeView videoBg = helper.getView(R.id.video_bg);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoBg.getLayoutParams();
                layoutParams.height = UIUtils.getScreenWidth() / 3;
                videoBg.setLayoutParams(layoutParams);
                // Same placeholder rule as the photo grid: only the last position in editing mode,
                // where the play icon is hidden and the add icon shown.
                if (helper.getAdapterPosition() == videoListAdapter.getmDatas().size() - 1 && type > 3) {
                    helper.setViewVisablity(R.id.add_photo, View.VISIBLE);
                    helper.setViewVisablity(R.id.play_video, View.GONE);
                    videoBg.clear();
                    helper.getConvertView().setOnClickListener((v) -> {
                        // The action set here is replaced by ACTION_PICK two lines down; the
                        // picked video comes back to onActivityResult under request code 1002.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(intent, 1002);
                    });
                } else {
                    helper.setViewVisablity(R.id.add_photo, View.GONE);
                    helper.setViewVisablity(R.id.play_video, View.VISIBLE);
                    // The video cell shows the item's photo field as its thumbnail and passes its
                    // video field to the full-screen player on tap.
                    videoBg.loadPicByUrl(item.getPhoto());
                    videoBg.setOnClickListener((v) -> {
                        FullScreenVideoActivity.launch(item.getVideo(), getActivity());
                    });
                    videoBg.setLongClickable(true);
                    videoBg.setOnLongClickListener(v -> {
                        if (type <= 3) return false;
                        new TenYearDialog.Builder(getActivity())
                                .setLeftBtn("取消", (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .setRightBtn("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                    // Same delete flow as for photos, keyed by infoId and followed
                                    // by a full reload.
                                    BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.DELETECOMPANYINFO, new BaseHttpParams("infoId", item.getInfoId() + ""), new BaseHttpCallBack() {
                                        @Override
                                        public void onGetRightMsgResult(String message) {
                                            ToastUtils.showToast(getActivity(), "删除成功");
                                            getData();
                                        }
                                    });
                                }).setTitle("提示").setMessage("确定删除?").createOkBtnDialog().show();
                        return true;
                    });
                }
            }
        };
        videoList.setAdapter(videoListAdapter);
        getData();
        return rootView;
    }

    void getData() {
        // The query maps type to infoType as described on the type field, and the callback gets
        // the items as a list in onGetRightResultList.
        BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.COMPANY_GETINFO, new BaseHttpParams("companyId", companyId).add("infoType", (type > 3 ? type - 3 : type) + ""), new BaseHttpCallBack<OrganInfo>(OrganInfo.class, true) {
            @Override
            public void onGetRightResultList(ArrayList<OrganInfo> object, String message) {
                ArrayList<BaseInfo> photos = new ArrayList<>();
                ArrayList<BaseInfo> videos = new ArrayList<>();
                for (BaseInfo info : object) {
                    // Media type 1 goes to the photo grid; every other value, including unset
                    // ones, goes to the video grid.
                    if (info.getMediaType() == 1) {
                        photos.add(info);
                    } else {
                        videos.add(info);
                    }
                }
                // Editable mode: a trailing empty item serves as the add button
                if (type > 3) {
                    // The placeholder items carry no data; convert never reads them, it only
                    // checks whether the position is the last one.
                    photos.add(new BaseInfo());
                    videos.add(new BaseInfo());
                }
                // Each call replaces the whole list, so a reload after delete or upload never
                // duplicates items.
                photoListAdapter.setmDatas(photos);
                videoListAdapter.setmDatas(videos);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TenYearDialog.CHOOSEPHOTO:
                    if (data != null) {
                        // Only the first selected path is uploaded; mResults.get(0) throws if the
                        // extra holds an empty list.
                        ArrayList<String> mResults = data.getStringArrayListExtra("SELECTED_PHOTOS");

                        // Uploads only start from editing mode, so type minus 3 is the same
                        // infoType that getData sends.
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.COMPANY_UPLOADFILE, companyId, false, type - 3))
                                .addFile("photo", "photo", new File(mResults.get(0))).build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String message) {
                                getData();
                            }
                        }.setmContext(getActivity()));
                    }
                    break;
                case TenYearDialog.CHOOSECAMERA:
                    // The camera result carries no data, so the upload reads the fixed file the
                    // capture wrote in the app's folder; if that file is absent, nothing is sent.
                    File file = new File(BaseApplication.loadFolderName, "camera_take.jpg");
                    if (file.exists()) {
                        // The false argument in the URL pattern marks a photo upload, while the
                        // video branches pass true; the last argument is the same infoType that
                        // getData sends.
                        OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.COMPANY_UPLOADFILE, companyId, false, type - 3))
                                .addFile("photo", "photo", file).build().execute(new BaseHttpCallBack<String>(String.class) {
                            @Override
                            public void onGetRightResult(String object, String message) {
                                getData();
                            }
                        }.setmContext(getActivity()));
                    }
                    break;
                case 1002:
                    if (data != null) {
                        String path = data.getData().toString();
                        if (path.startsWith("file://")) {
                            OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.COMPANY_UPLOADFILE, companyId, true, type - 3))
                                    .addFile("video", "video", new File(URI.create(data.getData().toString()))).build().execute(new BaseHttpCallBack<String>(String.class) {
                                @Override
                                public void onGetRightResult(String object, String message) {
                                    getData();
                                }
                            }.setmContext(getActivity()));
                        } else {
                            Uri selectedVideo = data.getData();
                            // The DATA column holds the file system path of the media row the URI
                            // points to.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};

                            Cursor cursor = getActivity().getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
                            // A null cursor means the provider could not be queried, and then no
                            // upload happens.
                            if (null != cursor) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // Only the first row is read, which is the single picked item. No row
                                // or no path uploads nothing.
                                String picked = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                // The cursor is closed before the upload starts, so it is not held
                                // open while the request runs.
                                cursor.close();
                                if (picked != null) {
                                    // The video upload uses the "video" form field and the true
                                    // flag, and a successful response triggers getData so the new
                                    // video appears in the grid.
                                    OkHttpUtils.post().headers(BaseOkHttpClient.generateHeaders()).url(MessageFormat.format(UrlConstant.COMPANY_UPLOADFILE, companyId, true, type - 3))
                                            .addFile("video", "video", new File(picked)).build().execute(new BaseHttpCallBack<String>(String.class) {
                                        @Override
                                        public void onGetRightResult(String object, String message) {
                                            getData();
                                        }
                                    }.setmContext(getActivity()));
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }
}
