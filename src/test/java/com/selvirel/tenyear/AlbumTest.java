/*
 * Exercises the user's own album and an organisation's album tab against the backend. Each list
 * ends with an add cell, so row counts are one more than the media held. Photos are added through
 * the image dialog and the picker, and videos through a pick result. Items are deleted by a long
 * press and the app dialog's confirm button. Changes are awaited as new row counts because uploads
 * and deletes answer on network threads. Two helpers then check that the cell left at the end of a
 * list has become a plain add cell. The organisation test ends by recreating the screen, so its
 * counts must come back from the backend.
 */
package com.selvirel.tenyear;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvirel.tenyear.activity.CommpanyPhotoActivity;
import com.selvirel.tenyear.activity.FullScreenVideoActivity;
import com.selvirel.tenyear.activity.MyPhotoActivity;
import com.selvirel.tenyear.activity.PhotoViewActivity;
import com.selvirel.tenyear.fragment.OrganMediaFragment;
import com.selvirel.tenyear.view.TenYearDialog;
import com.selvirel.tenyear.view.fresco.CustomDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My album and the organisation's album: view, add and delete photos and videos. */
public class AlbumTest extends AppTestCase {

    @Test
    public void myAlbumAddsViewsPlaysAndDeletes() throws IOException {
        logIn(1);
        MyPhotoActivity album = launch(MyPhotoActivity.class);
        View root = album.getWindow().getDecorView();
        // Two photos and the add cell, which is why row 2 is checked as the add cell.
        waitForRows(root, R.id.my_photo_list, 3);
        assertEquals("a video and the add cell", 2, count(root, R.id.my_video_list));
        View add = row(album.findViewById(R.id.my_photo_list), 2);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_photo).getVisibility());

        add.performClick();
        // The click opened the image dialog; pickPhoto presses its positive button and answers the
        // picker with the file, and the upload then adds a fourth row.
        pickPhoto(album, pictureFile("picked.png"));
        waitForRows(root, R.id.my_photo_list, 4);

        row(album.findViewById(R.id.my_video_list), 1).performClick();
        // Row 1 of the video list is its add cell, after the one video; the captured request
        // intent is answered twice below.
        Intent pickVideo = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pickVideo.getType());
        shadowOf(album).receiveResult(pickVideo, MyPhotoActivity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pictureFile("clip.mp4"))));
        waitForRows(root, R.id.my_video_list, 3);
        Uri gone = Uri.parse("content://media/external/video/media/9"); // the media store holds no such video
        // Nothing is awaited here, so the unchanged count of three shows only that no row has
        // appeared by the time of the check.
        shadowOf(album).receiveResult(pickVideo, MyPhotoActivity.RESULT_OK, new Intent().setData(gone));
        assertEquals("nothing uploaded", 3, count(root, R.id.my_video_list));

        row(album.findViewById(R.id.my_photo_list), 1).findViewById(R.id.star_photo).performClick();
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), view.getComponent().getClassName());
        // Row 1 is the second photo, so the viewer must open at index 1 of a pager that leaves the
        // add cell out.
        assertEquals(1, view.getIntExtra("position", -1));
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, view).setup().get();
        ViewPager pages = photos.findViewById(R.id.photo_pager);
        assertEquals("the album's three photos, no add page", 3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        row(album.findViewById(R.id.my_video_list), 0).findViewById(R.id.video_bg).performClick();
        assertEquals(FullScreenVideoActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        // The long press raises the app's own dialog; confirmDialog presses its right button.
        row(album.findViewById(R.id.my_photo_list), 0).findViewById(R.id.star_photo).performLongClick();
        confirmDialog();
        waitForToast("删除成功");
        waitForRows(root, R.id.my_photo_list, 3);
        // The backend must hold four UserInfos rows with UserId 1 once the delete has answered.
        assertEquals(4, backend.table("UserInfos").stream().filter(i -> ((JSONObject) i).getIntValue("UserId") == 1).count());
        // Two photos and the add cell remain, so position 2 is the add cell again, in a holder
        // that showed a picture before.
        addPhotoCellOnlyChooses(album, album.findViewById(R.id.my_photo_list), 2);

        row(album.findViewById(R.id.my_video_list), 0).findViewById(R.id.video_bg).performLongClick();
        confirmDialog();
        waitForRows(root, R.id.my_video_list, 2);
        // One video and the add cell remain, so the add cell is at position 1.
        addVideoCellOnlyPicks(album, album.findViewById(R.id.my_video_list), 1);
    }

    /** A long press ends in a tap, which the add cell takes, but never asks to delete. */
    static void assertNoDeleteDialog() {
        // Only the most recent dialog is examined, so whatever the long press raised last decides
        // the result.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse("no delete dialog", latest instanceof TenYearDialog && latest.isShowing());
    }

    /** After a delete, a finger on the add cell opens the image chooser, and a long press on it does nothing. */
    private static void addPhotoCellOnlyChooses(Activity screen, RecyclerView list, int position) {
        // Earlier intents are cleared, so the null check below sees only what this tap starts.
        shadowOf(screen).clearNextStartedActivities();
        assertNull("the deleted picture goes", ((CustomDraweeView) row(list, position).findViewById(R.id.star_photo)).getController());
        // Real touch events rather than performClick, so the check covers whichever child the
        // finger lands on, not only the row's own listener.
        tap(row(list, position));
        assertNull("no photo opens", shadowOf(screen).getNextStartedActivity());
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        // Dismissed before the long press, so any dialog showing afterwards came from it.
        chooser.dismiss();
        longPress(row(list, position));
        assertNoDeleteDialog();
    }

    /**
     * The video counterpart: its add cell starts the video pick directly instead of opening a
     * chooser dialog.
     */
    private static void addVideoCellOnlyPicks(Activity screen, RecyclerView list, int position) {
        shadowOf(screen).clearNextStartedActivities();
        assertNull("the deleted picture goes", ((CustomDraweeView) row(list, position).findViewById(R.id.video_bg)).getController());
        tap(row(list, position));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        assertEquals("video/*", started.getType());
        longPress(row(list, position));
        assertNoDeleteDialog();
    }

    /**
     * User 3 is the organisation user. The first OrganMediaFragment is the school tab, whose photo
     * and video lists each start as one item and an add cell.
     */
    @Test
    public void organisationUploadLandsInItsOwnAlbumTab() throws IOException {
        logIn(3);
        ActivityController<CommpanyPhotoActivity> screen = Robolectric.buildActivity(CommpanyPhotoActivity.class).setup();
        CommpanyPhotoActivity album = screen.get();
        List<OrganMediaFragment> tabs = fragments(album.getSupportFragmentManager(), OrganMediaFragment.class);
        View school = tabs.get(0).getView();
        waitFor("the school tab with its add cells", () -> count(school, R.id.photo_list) == 2 && count(school, R.id.video_list) == 2);

        // Row 1 is the photo add cell; the upload must land in this tab, which gives three rows.
        row(school.findViewById(R.id.photo_list), 1).performClick();
        pickPhoto(album, pictureFile("school.png"));
        waitForRows(school, R.id.photo_list, 3);

        row(school.findViewById(R.id.photo_list), 0).findViewById(R.id.star_photo).performLongClick();
        confirmDialog();
        waitForRows(school, R.id.photo_list, 2);
        addPhotoCellOnlyChooses(album, school.findViewById(R.id.photo_list), 1);
        // With the add cell left out, the viewer receives a one-item list under infos.
        row(school.findViewById(R.id.photo_list), 0).findViewById(R.id.star_photo).performClick();
        assertEquals(1, ((List<?>) shadowOf(album).getNextStartedActivity().getSerializableExtra("infos")).size());

        row(school.findViewById(R.id.video_list), 0).findViewById(R.id.video_bg).performLongClick();
        confirmDialog();
        waitForRows(school, R.id.video_list, 1);
        // The video list is down to its add cell, at position 0.
        addVideoCellOnlyPicks(album, school.findViewById(R.id.video_list), 0);

        // The new fragment reloads from the backend: one photo plus the add cell, and a video list
        // holding only its add cell.
        screen.recreate();
        View again = fragments(screen.get().getSupportFragmentManager(), OrganMediaFragment.class).get(0).getView();
        waitFor("the school tab with its add cells again", () -> count(again, R.id.photo_list) == 2 && count(again, R.id.video_list) == 1);
    }
}
