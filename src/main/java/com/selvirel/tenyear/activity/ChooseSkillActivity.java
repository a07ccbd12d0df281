/*
 * Lets the user pick skills from the full skill list, starting from a selection passed in as a
 * string, and returns the edited selection as a string result. launch starts this screen for a
 * result with request code 1000. onCreate turns the incoming "skills" extra into the working list.
 * Every skill row shows its icon only when it is in that list, and a row tap toggles its
 * membership. The confirm action packs the list back into the "skills" extra with RESULT_OK, while
 * back finishes without setting a result.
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

public class ChooseSkillActivity extends BaseActivity {

    /**
     * Current selection, shared by the row binder, the row click handlers and the confirm button;
     * it is assigned in onCreate before any row is bound.
     */
    ArrayList<String> skills;

    public static void launch(String skillstr, final BaseActivity from) {
        Intent i = new Intent(from, ChooseSkillActivity.class);
        i.putExtra("skills", skillstr);
        // The caller must match request code 1000 in its onActivityResult and read the "skills"
        // extra from the returned intent.
        from.startActivityForResult(i, 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_skilles);
        TenYearTitle title = findViewById(R.id.title_layout);
        title.setLeftImageAndClick(R.drawable.title_back_black, v -> {
            finish();
        });
        title.setRightTextAndClick("确定", v -> {
            Intent intent = new Intent();
            intent.putExtra("skills", SPUtil.getSkillKeyString(skills));
            setResult(RESULT_OK, intent);
            finish();
        });
        title.setTitleText("特长");
        // This assignment comes after the confirm listener is created, which works because the
        // listener reads the field only when tapped.
        skills = SPUtil.getSkillList(getIntent().getStringExtra("skills"));
        final RecyclerView chooseSkillList = findViewById(R.id.choose_skill_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        chooseSkillList.setLayoutManager(manager);
        CommonSingleTypeAdapter<String> skillAdapter = new CommonSingleTypeAdapter<String>(this, R.layout.item_skill_choose, manager) {
            @Override
            public void convert(RecyclerViewHolder helper, final String item) {
                helper.setText(R.id.skill_name, item);
                if (skills.contains(item)) {
                    helper.setViewVisablity(R.id.choose_icon, View.VISIBLE);
                } else {
                    helper.setViewVisablity(R.id.choose_icon, View.GONE);
                }
                // A tap adds the item if it is absent or removes it if present, then rebinds every
                // row so the icons follow; for example [A] becomes [A, B] on tapping B, then [B]
                // on tapping A.
                helper.getConvertView().setOnClickListener(v -> {
                    if (skills.contains(item)) {
                        skills.remove(item);
                    } else {
                        skills.add(item);
                    }
                    notifyDataSetChanged();
                });
            }
        };
        chooseSkillList.setAdapter(skillAdapter);
        // Rows come from the full skill list, and the selection only decides which rows show the
        // icon.
        skillAdapter.setmDatas(SPUtil.getAllSkillsList());
    }
}
