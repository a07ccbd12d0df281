/*
 * Checks SPUtil's type maps and TimeUtil's formats directly. Before startMain stores the maps, the
 * lookups give an empty label or null. After that, key strings (keys each followed by ';') turn
 * into labels each followed by a space, and back again. The scope arrays and the reverse lookups
 * from a label to its key are also checked.
 */
package com.selvirel.tenyear;

import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.util.TimeUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the screens rest on: SPUtil's type maps and TimeUtil's formats. */
public class RulesTest extends AppTestCase {

    @Test
    public void typeMapsGiveLabelsFromKeysAndKeysFromLabels() {
        assertEquals("nothing stored yet", "", SPUtil.getTeacherTypesByKey("1"));
        assertNull(SPUtil.getStudentJO());
        startMain();

        assertEquals("钢琴 小提琴 ", SPUtil.getSkillString("1;3;"));
        assertEquals(Arrays.asList("钢琴", "小提琴"), SPUtil.getSkillList("1;3;"));
        assertEquals("3;", SPUtil.getSkillKeyString(new ArrayList<>(Arrays.asList("小提琴"))));
        // Keys come out in the map's order, so 美术 (5) and 语文 (1) give 1;5;, not 5;1;. An empty
        // list gives an empty string.
        assertEquals("map order, not list order", "1;5;", SPUtil.getCourseKeyString(new ArrayList<>(Arrays.asList("美术", "语文"))));
        assertEquals("", SPUtil.getCourseKeyString(new ArrayList<>()));
        // An unknown key 9 prints as null, and the last key needs no trailing ';'.
        assertEquals("音乐 null ", SPUtil.getCourseString("4;9"));
        assertEquals(5, SPUtil.getAllSkillsList().size());
        assertEquals(5, SPUtil.getAllCoursesList().size());

        assertArrayEquals(new CharSequence[]{"10人以下", "10-50人", "50人以上"}, SPUtil.getTeacherTypesArray());
        assertEquals("3", SPUtil.getTeacherTypeKey("50人以上"));
        // A label that is not in the map gives an empty key rather than null.
        assertEquals("", SPUtil.getTeacherTypeKey("不存在"));
        assertEquals("2", SPUtil.getStudentTypeKey("100-500人"));
        assertEquals("500人以上", SPUtil.getStudentTypesArray()[2]);
    }

    @Test
    public void timesAreCutAtTheTAndDurationsPrintedAsHoursMinutesSeconds() {
        assertEquals("2026-05-01", TimeUtil.ConvertTime("2026-05-01T10:00:00"));
        // Only the part before the T is kept, and empty or null input is returned as it was.
        assertEquals("", TimeUtil.ConvertTime(""));
        assertNull(TimeUtil.ConvertTime(null));
        // Zero gives an empty string. 3723000 ms is 3723 s, which is 1 h 2 min 3 s, printed as
        // 01:02:03.
        assertEquals("", TimeUtil.generateHHMMSSTime(0));
        assertEquals("01:02:03", TimeUtil.generateHHMMSSTime(3723000));
    }
}
