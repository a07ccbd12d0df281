package com.selvirel.tenyear;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvirel.tenyear.activity.CommpanyPhotoActivity;
import com.selvirel.tenyear.activity.FullScreenVideoActivity;
import com.selvirel.tenyear.activity.MyPhotoActivity;
import com.selvirel.tenyear.activity.PhotoViewActivity;
import com.selvirel.tenyear.fragment.OrganMediaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: my album and the organisation's album: view, add and delete photos and videos. */
public class AlbumTest extends AppTestCase {

    @Test
    public void myAlbumAddsViewsPlaysAndDeletes() throws IOException {
        logIn(1);
        MyPhotoActivity album = launch(MyPhotoActivity.class);
        View root = album.getWindow().getDecorView();
        waitForRows(root, R.id.my_photo_list, 3);
        assertEquals("a video and the add cell", 2, count(root, R.id.my_video_list));
        View add = row(album.findViewById(R.id.my_photo_list), 2);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_photo).getVisibility());

        add.performClick();
        pickPhoto(album, pictureFile("picked.png"));
        waitForRows(root, R.id.my_photo_list, 4);

        row(album.findViewById(R.id.my_video_list), 1).performClick();
        Intent pickVideo = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pickVideo.getType());
        shadowOf(album).receiveResult(pickVideo, MyPhotoActivity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pictureFile("clip.mp4"))));
        waitForRows(root, R.id.my_video_list, 3);

        row(album.findViewById(R.id.my_photo_list), 1).findViewById(R.id.star_photo).performClick();
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(1, view.getIntExtra("position", -1));
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, view).setup().get();
        ViewPager pages = photos.findViewById(R.id.photo_pager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        row(album.findViewById(R.id.my_video_list), 0).findViewById(R.id.video_bg).performClick();
        assertEquals(FullScreenVideoActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        row(album.findViewById(R.id.my_photo_list), 0).findViewById(R.id.star_photo).performLongClick();
        confirmDialog();
        waitForToast("删除成功");
        waitForRows(root, R.id.my_photo_list, 3);
        assertEquals(4, backend.table("UserInfos").stream().filter(i -> ((JSONObject) i).getIntValue("UserId") == 1).count());
    }

    @Test
    public void organisationUploadLandsInItsOwnAlbumTab() throws IOException {
        logIn(3);
        CommpanyPhotoActivity album = launch(CommpanyPhotoActivity.class);
        List<OrganMediaFragment> tabs = fragments(album.getSupportFragmentManager(), OrganMediaFragment.class);
        View school = tabs.get(0).getView();
        waitFor("the school tab with its add cells", () -> count(school, R.id.photo_list) == 2 && count(school, R.id.video_list) == 2);

        row(school.findViewById(R.id.photo_list), 1).performClick();
        pickPhoto(album, pictureFile("school.png"));
        waitForRows(school, R.id.photo_list, 3);

        row(school.findViewById(R.id.photo_list), 0).findViewById(R.id.star_photo).performLongClick();
        confirmDialog();
        waitForRows(school, R.id.photo_list, 2);
    }
}
