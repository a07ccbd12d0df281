/*
 * Tests the organisation side. In the first test, organisation user 3 opens activity 1, waits for
 * the join button, and reaches the application screen. There the application is refused first for
 * a missing reason and then for a missing licence photo, until a picked photo lets it through; the
 * stored row is then checked in the backend's CompanyActivities table. In the second test, the
 * first entry of the organisation list is opened and made a favourite. Its three album tabs are
 * checked: long presses on a photo or a video open no delete dialog, and the third tab switches
 * the pager.
 */
package com.selvirel.tenyear;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvirel.tenyear.activity.ActionInfoActivity;
import com.selvirel.tenyear.activity.CompanyEditActivity;
import com.selvirel.tenyear.activity.OrganInfoActivity;
import com.selvirel.tenyear.activity.OrganListActivity;
import com.selvirel.tenyear.fragment.OrganMediaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An organisation applies for an activity; the organisation list and page. */
public class OrganisationTest extends AppTestCase {

    @Test
    public void organisationAppliesWithItsLicence() throws IOException {
        logIn(3);
        ActionInfoActivity activity = Robolectric.buildActivity(ActionInfoActivity.class,
                new Intent().putExtra("action_id", 1)).setup().get();
        // The join button becomes visible only after the screen has loaded, so the click waits for
        // it.
        waitFor("the join button", () -> activity.findViewById(R.id.join_action).getVisibility() == View.VISIBLE);
        click(activity, R.id.join_action);
        CompanyEditActivity apply = next(activity);
        // The application screen fills the organisation, contact name and address from user 3's
        // organisation asynchronously.
        waitFor("the organisation", () -> text(apply, R.id.company_name).equals("阳光艺术学校"));
        assertEquals("王老师", text(apply, R.id.user_name));
        assertEquals("浙江省杭州市西湖区", text(apply, R.id.user_addr));

        // The reason is cleared first to trigger the earliest check. The reason is checked before
        // the licence, so each toast appears only after the earlier field is filled.
        type(apply, R.id.reason, "");
        click(apply, R.id.submit);
        assertEquals("请输入您的申请理由", lastToast());
        type(apply, R.id.reason, "新的合唱节目");
        click(apply, R.id.submit);
        assertEquals("请选择您的执照", lastToast());

        // The upload button starts a photo pick, and pickPhoto answers it with licence.png.
        click(apply, R.id.upload_zhizhao);
        pickPhoto(apply, pictureFile("licence.png"));
        click(apply, R.id.submit);
        waitForToast("提交验证成功！");
        assertTrue(apply.isFinishing());

        // The new application is read at index 0. The table holds two rows afterwards, and the
        // Photo field is a path under /files/, pointing to the uploaded licence.
        JSONObject application = backend.table("CompanyActivities").getJSONObject(0);
        assertEquals("新的合唱节目", application.getString("ApplyReason"));
        assertTrue(application.getString("Photo").contains("/files/"));
        assertEquals(2, backend.table("CompanyActivities").size());
    }

    @Test
    public void listOpensTheOrganisationWhichCanBeAFavouriteAndShowsItsAlbums() {
        logIn(2);
        OrganListActivity list = launch(OrganListActivity.class);
        // The list loads asynchronously and is read once it has two rows. The first row's address
        // is shown as province and city only.
        waitForRows(list.getWindow().getDecorView(), R.id.organ_list, 2);
        View first = row(list.findViewById(R.id.organ_list), 0);
        assertEquals("浙江省杭州市", text(first, R.id.organ_addr));
        first.performClick();
        OrganInfoActivity organ = next(list);
        waitFor("the organisation", () -> text(organ, R.id.organ_name).equals("阳光艺术学校"));
        assertEquals("专注少儿音乐与美术教育十年。", text(organ, R.id.organ_desc));
        assertEquals(View.VISIBLE, organ.findViewById(R.id.shoucang).getVisibility());

        // Making the organisation a favourite hides the button and adds a row to Favourites, which
        // then holds two.
        click(organ, R.id.shoucang);
        waitForToast("收藏成功!");
        assertEquals(View.GONE, organ.findViewById(R.id.shoucang).getVisibility());
        assertEquals(2, backend.table("Favourites").size());

        List<OrganMediaFragment> tabs = fragments(organ.getSupportFragmentManager(), OrganMediaFragment.class);
        waitFor("three album tabs", () -> count(tabs.get(0).getView(), R.id.photo_list) == 1
                && count(tabs.get(0).getView(), R.id.video_list) == 1 && count(tabs.get(2).getView(), R.id.photo_list) == 1);
        // When only viewing, the first photo cell is a photo rather than an add cell.
        // AlbumTest.assertNoDeleteDialog then confirms that neither long press opened a delete
        // dialog.
        assertEquals("no add cell when viewing", View.GONE,
                row(tabs.get(0).getView().findViewById(R.id.photo_list), 0).findViewById(R.id.add_photo).getVisibility());
        row(tabs.get(0).getView().findViewById(R.id.photo_list), 0).findViewById(R.id.star_photo).performLongClick();
        row(tabs.get(0).getView().findViewById(R.id.video_list), 0).findViewById(R.id.video_bg).performLongClick();
        AlbumTest.assertNoDeleteDialog();
        click(organ, R.id.tab3);
        assertEquals(2, ((ViewPager) organ.findViewById(R.id.organ_info_pager)).getCurrentItem());
    }
}
