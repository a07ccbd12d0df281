/*
 * Shows a two-column grid of stars fetched from the server and a video panel for the selected
 * star. A star is selected in three ways: the first star when the list arrives, a tap on a grid
 * cell, or setNowStarId. Selecting a star fills the cover, avatar, name and time, and stores its
 * video URL in nowUrl. Playback starts only when the play button is pressed. setVideoView switches
 * the panel between the cover state and the playing state. The shared handler drives a
 * once-a-second progress refresh, and playback is released on completion, on error, when the
 * fragment is hidden or when another star is selected.
 */
package com.selvirel.tenyear.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.activity.FullScreenVideoActivity;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.constant.UrlConstant;
import com.selvirel.tenyear.entity.Star;
import com.selvirel.tenyear.http.BaseHttpCallBack;
import com.selvirel.tenyear.http.BaseHttpParams;
import com.selvirel.tenyear.http.BaseOkHttpClient;
import com.selvirel.tenyear.util.TimeUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.selvirel.tenyear.util.UIUtils;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;
import com.quaviro.videolib.YYTVideoView;
import com.quaviro.videolib.exoplayer.listener.OnCompletionListener;
import com.quaviro.videolib.exoplayer.listener.OnReadyListener;
import com.quaviro.videolib.exoplayer.listener.VideoErrorListener;

import java.util.ArrayList;

public class MainStarFragment extends BaseFragment {

    CustomDraweeView videoBg;
    CustomDraweeView starImage;
    TextView starName;
    TextView timeTv;

    ArrayList<Star> starArrayList;
    CommonSingleTypeAdapter<Star> starSayAdapter;

    private YYTVideoView mSurfaceView;  //播放视频

    View playBtn;
    SeekBar videoSeek; //视频播放进度
    TextView nowTime; //当前时间
    TextView allTime; //总时间
    ImageView pause;
    String nowUrl;

    /**
     * Message 0 is a self-repeating tick: it copies the player position into the seek bar and the
     * elapsed-time label, then posts itself again after 1000 ms. The loop stops only when
     * setVideoView(false) or onDestroy removes every pending message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    videoSeek.setProgress((int) mSurfaceView.getCurrentPosition());
                    nowTime.setText(TimeUtil.generateHHMMSSTime(mSurfaceView.getCurrentPosition()));
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    public static MainStarFragment newInstance() {
        Bundle args = new Bundle();
        MainStarFragment fragment = new MainStarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Releases any running playback and restores the cover state before showing the new star, so
     * the old video cannot keep playing under the new star's details. The view fields are bound in
     * onCreateView, so this may only run after it.
     */
    public void setNowStar(final Star star){
        if(mSurfaceView!=null) {
            mSurfaceView.releaseViews();
            setVideoView(false);
        }
        videoBg.loadPicByUrl(star.getVideoImage());
        starImage.loadRoundPicByUrl(star.getPhoto());
        // Name and English name are joined with no separator.
        starName.setText(star.getName()+star.getNameEnglish());
        timeTv.setText(star.getPublishOn());

        // Only the URL is kept here; the play and fullscreen buttons read it later.
        nowUrl = star.getVideo();
    }

    /**
     * Linear search by id in which the first match wins and an unmatched id changes nothing.
     * starArrayList is assigned only in the list request callback, so this must not run before the
     * list has loaded.
     */
    public void setNowStarId(int starId){
        for(int i = 0 ; i < starArrayList.size() ; i++){
            if(starId == starArrayList.get(i).getStarId()){
                setNowStar(starArrayList.get(i));
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_star, null);
        TenYearTitle title = rootView.findViewById(R.id.title_layout);
        title.setTitleText("星语");
        playBtn = rootView.findViewById(R.id.btn_play);

        nowTime = rootView.findViewById(R.id.now_time);
        allTime = rootView.findViewById(R.id.all_time);
        videoSeek = rootView.findViewById(R.id.video_seek);
        // The seek bar and the pause button stay disabled until setVideoView(true) enables them
        // for a playing video.
        videoSeek.setEnabled(false);
        mSurfaceView = rootView.findViewById(R.id.star_video_vide);

        // Completion and error both return the panel to the cover state and release the player, so
        // the play button can start the video again.
        mSurfaceView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(boolean isComplete) {
                setVideoView(false);
                mSurfaceView.releaseViews();
                ToastUtils.showToast(getActivity(),"视频播放结束!");
            }
        });
        mSurfaceView.setErrorListener(new VideoErrorListener() {
            @Override
            public void onVideoError(Exception e, String message) {
                setVideoView(false);
                mSurfaceView.releaseViews();
                ToastUtils.showToast(getActivity(),"播放视频失败!");
            }
        });
        mSurfaceView.setOnReadyListener(new OnReadyListener() {
            @Override
            public void onPlayReady(boolean isReady) {
                // The seek bar range is the player duration cast to int, and the tick messages
                // later set progress in the same units. The refresh loop starts here, not when
                // play is pressed, because duration and position are read only once the player is
                // ready.
                videoSeek.setMax((int) mSurfaceView.getDuration());
                allTime.setText(TimeUtil.generateHHMMSSTime(mSurfaceView.getDuration()));
                nowTime.setText(TimeUtil.generateHHMMSSTime(0));
                handler.sendEmptyMessage(0);
            }
        });

        rootView.findViewById(R.id.resize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenVideoActivity.launch(nowUrl,getActivity());
            }
        });

        pause = rootView.findViewById(R.id.pause);
        pause.setEnabled(false);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the player on each tap. The icon then shows the next
                // action: the start image while paused, the pause image while playing.
                if(mSurfaceView.isPlaying()){
                    mSurfaceView.pause();
                    pause.setImageResource(R.drawable.start);
                }else{
                    mSurfaceView.start();
                    pause.setImageResource(R.drawable.pause);
                }
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The surface is shown and the controls are enabled before playVideo is asked to
                // load nowUrl. A null or empty URL only shows a toast.
                if(!TextUtils.isEmpty(nowUrl)){
                    setVideoView(true);
                    mSurfaceView.playVideo(0,nowUrl,3,0,true);
                }else{
                    ToastUtils.showToast(getActivity(), "未找到该视频");
                }
            }
        });

        RelativeLayout videoLayout = rootView.findViewById(R.id.video_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)videoLayout.getLayoutParams();
        // The video area keeps a 750:340 width-to-height ratio; for example, a 1080 px wide screen
        // gives 1080 / 750 * 340 = 489.6, stored as 489.
        params.height = (int)(UIUtils.getScreenWidth()/750f*340);
        videoLayout.setLayoutParams(params);
        videoBg = rootView.findViewById(R.id.video_cover);
        starImage = rootView.findViewById(R.id.star_icon);
        starName = rootView.findViewById(R.id.star_name);
        timeTv = rootView.findViewById(R.id.time);
        RecyclerView starList = rootView.findViewById(R.id.star_head_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        starList.setLayoutManager(layoutManager);
        // Each cell is half the screen wide, and the image height keeps a 359:209 ratio. On a 1080
        // px screen that is width 540 and height 540 / 359 * 209 = 314.37, stored as 314. The
        // image is decoded at that size, and the background is 50 dp taller than the image.
        starSayAdapter = new CommonSingleTypeAdapter<Star>(getActivity(),R.layout.item_star_say,layoutManager) {
            @Override
            public void convert(RecyclerViewHolder helper, final Star item) {
                CustomDraweeView starImage = helper.getView(R.id.star_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)starImage.getLayoutParams();
                params.width = (int)(UIUtils.getScreenWidth()/2f);
                params.height = (int)(params.width/359f*209);
                starImage.setLayoutParams(params);
                starImage.setResizeOptions(new ResizeOptions(params.width,params.height));
                starImage.setDraweeViewScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams)helper.getView(R.id.item_bg).getLayoutParams();
                bgParams.width = (int)(UIUtils.getScreenWidth()/2f);
                bgParams.height = params.height+ UIUtils.dip2px(50);
                helper.getView(R.id.item_bg).setLayoutParams(bgParams);
                helper.setImageByUrl(R.id.star_img,item.getPhoto());
                helper.setText(R.id.star_name,item.getName());
                helper.setText(R.id.star_name_eng,item.getNameEnglish());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a cell only selects the star; it does not start playback.
                        setNowStar(item);
                    }
                });
            }
        };
        starList.setAdapter(starSayAdapter);

        // Requests the list with start 0 and count 100. The callback replaces starArrayList and
        // the adapter data, then selects the first star when the list is not empty.
        BaseOkHttpClient.getInstance().get(getActivity(), UrlConstant.STAR_GET_LIST, new BaseHttpParams("start","0").add("count","100"), new BaseHttpCallBack<Star>(Star.class, true) {
            @Override
            public void onGetRightResultList(ArrayList<Star> object ,String message) {
                starArrayList = object;
                starSayAdapter.setmDatas(starArrayList);
                if(starArrayList.size()>0) {
                    setNowStar(starArrayList.get(0));
                }
            }

        });

        return rootView;
    }

    /**
     * Releases playback when the fragment stops being visible. mSurfaceView is null if this runs
     * before onCreateView, hence the check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser) {
            if(mSurfaceView!=null) {
                mSurfaceView.releaseViews();
                setVideoView(false);
            }
        }
    }

    /**
     * The false branch also removes pending ticks and clears both time labels. Both branches reset
     * the progress to 0 and set the pause image.
     */
    public void  setVideoView(boolean isPlaying){
        if(isPlaying) {
            videoBg.setVisibility(View.GONE);
            playBtn.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            videoSeek.setProgress(0);
            videoSeek.setEnabled(true);
            pause.setImageResource(R.drawable.pause);
            pause.setEnabled(true);
        }else{
            handler.removeCallbacksAndMessages(null);
            videoBg.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            videoSeek.setProgress(0);
            videoSeek.setEnabled(false);
            allTime.setText("");
            nowTime.setText("");
            pause.setEnabled(false);
            pause.setImageResource(R.drawable.pause);
        }
    }

    /**
     * Removing pending messages stops the one-second tick from touching views after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
