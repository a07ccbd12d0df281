/*
 * A multi-select course list that takes the current selection as a string and returns an updated
 * one. launch passes that string under "skills" with request code 1000. onCreate turns the string
 * into the courses list, then shows every known course with a check icon on the selected ones. Row
 * taps toggle entries in courses. The confirm button turns courses back into a key string, returns
 * it under "skills" with RESULT_OK, and closes the screen.
 */
package com.selvirel.tenyear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.adapter.CommonSingleTypeAdapter;
import com.selvirel.tenyear.util.SPUtil;
import com.selvirel.tenyear.view.TenYearTitle;
import com.selvirel.tenyear.view.recycler.holder.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * 选择课程
 */

public class ChooseConstantActivity extends BaseActivity {
    /**
     * The result comes back under the same "skills" key, with request code 1000.
     */
    public static void launch(String courseString, BaseActivity from){
        Intent i = new Intent(from, ChooseConstantActivity.class);
        i.putExtra("skills",courseString);
        from.startActivityForResult(i,1000);
    }
    /**
     * Holds the selected course names. They must be equal to entries of getAllCoursesList, because
     * contains and remove compare with equals.
     */
    ArrayList<String> courses;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_skilles);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setLeftImageAndClick(R.drawable.title_back_black, view -> finish());
        title.setRightTextAndClick("确定", view -> {//点确定去拼接字符串 把所有选中的字符串在SPUtil中的所有课程列表中对应着找出key放到字符串里
            Intent i = new Intent();
            i.putExtra("skills",SPUtil.getCourseKeyString(courses));
            setResult(RESULT_OK,i);
            finish();
        });
        title.setTitleText("课程");
        // Assigned before the adapter is created and given data, so convert never sees a null
        // list.
        courses = SPUtil.getCourseList(getIntent().getStringExtra("skills"));
        RecyclerView chooseSkillList = findViewById(R.id.choose_skill_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        chooseSkillList.setLayoutManager(manager);
        final CommonSingleTypeAdapter<String> courseAdapter = new CommonSingleTypeAdapter<String>(ChooseConstantActivity.this,R.layout.item_skill_choose, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, String item) {
                helper.setText(R.id.skill_name,item);
                // Visibility is set in both branches because a recycled row would otherwise keep
                // the previous row's check icon.
                if (courses.contains(item)){
                    helper.setViewVisablity(R.id.choose_icon,View.VISIBLE);
                } else
                    helper.setViewVisablity(R.id.choose_icon,View.GONE);
                helper.getConvertView().setOnClickListener(v -> {
                    // Toggle: a selected course is removed, and any other course is added at the
                    // end. So courses holds the names in tap order when they are converted to
                    // keys.
                    if (courses.contains(item))
                        courses.remove(item);
                    else courses.add(item);
                    // Rebinds every row so that each check icon matches the updated list.
                    notifyDataSetChanged();
                });
            }
        };
        chooseSkillList.setAdapter(courseAdapter);
        // Data is set last, once the adapter is attached and courses is ready.
        courseAdapter.setmDatas(SPUtil.getAllCoursesList());
    }
}
