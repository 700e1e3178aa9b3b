package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.mode.Skill;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows a list of skills and lets the user pick one, then returns the pick to the caller as Skill
 * JSON. Only a built-in weather skill is listed here. The selected_value extra preselects a skill,
 * and device_ability sets the title and is passed back unchanged. Tapping a row updates selected
 * and redraws the whole list, so the check mark follows the selection. The right title button
 * returns RESULT_OK with the skill, or RESULT_CANCELED when nothing is selected.
 */
public class SkillControlActivity extends BaseActivity
    implements View.OnClickListener, View.OnTouchListener {
  private FamiliarEasyAdapter<Skill> mAdapter;
  /**
   * The same list object is given to the adapter; initData clears and refills it in place, so the
   * adapter sees the new items after a notify call.
   */
  private List<Skill> skills;

  private View titleBar;
  private ImageView titleBarReturn;
  private TextView titleBarTitle;
  private TextView titleBarRight;
  /**
   * Null means no selection; rows are compared with it through Objects.equals, which handles null.
   */
  private Skill selected;
  private FamiliarRecyclerView recyclerSkills;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_activity_skill_control);
    StatusBarUtil.setTranslucent(this, 50);
    initView();
    initEven();
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // If UsefullUtill.judgeClick(id, 300L) returns false, the click is logged and ignored.
    if (!UsefullUtill.judgeClick(id, 300L)) {
      BaseApplication.getMyApplication().getLogger().d("点击过快");
      return;
    }
    if (id == R.id.title_bar_return) {
      setResult(RESULT_CANCELED);
      finish();
    } else if (id == R.id.title_bar_right) {
      // Confirming with nothing selected is treated as a cancel.
      if (selected == null) {
        setResult(RESULT_CANCELED);
      } else {
        Intent data = new Intent();
        // The ability JSON is passed back exactly as it arrived, without being parsed again.
        data.putExtra("device_ability", getIntent().getStringExtra("device_ability"));
        data.putExtra("selected_value", UsefullUtill.getJSONStr(selected));
        data.putExtra("selected_value_name", selected.getSkill());
        // Skills carry no value type, so an empty string is sent as the type.
        data.putExtra("selected_value_type", "");
        setResult(RESULT_OK, data);
      }
      finish();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        v.setScaleX(0.95f);
        v.setScaleY(0.95f);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
        break;
      default:
        break;
    }
    return false;
  }

  private void initView() {
    titleBar = findViewById(R.id.title_bar);
    titleBarReturn = findViewById(R.id.title_bar_return);
    titleBarTitle = findViewById(R.id.title_bar_title);
    titleBarRight = findViewById(R.id.title_bar_right);
    recyclerSkills = (FamiliarRecyclerView) findViewById(R.id.recycler_skills);
  }

  private void initEven() {
    titleBarReturn.setOnClickListener(this);
    titleBarRight.setOnClickListener(this);
    titleBarReturn.setOnTouchListener(this);
    titleBarRight.setOnTouchListener(this);
    skills = new ArrayList<>();
    mAdapter =
        new FamiliarEasyAdapter<Skill>(this, R.layout.item_more_menu, skills) {
          @Override
          public void onBindViewHolder(
              @NonNull FamiliarEasyAdapter.ViewHolder viewHolder, int position) {
            // Guards against positions outside the list, for example during a refresh; such
            // positions are logged and skipped.
            if (position < 0 || position >= skills.size()) {
              BaseApplication.getMyApplication().getLogger().d("err position:" + position);
              return;
            }
            Skill skill = skills.get(position);
            ImageView imgRight = (ImageView) viewHolder.findView(R.id.image_arrow_right);
            TextView txtLeft = (TextView) viewHolder.findView(R.id.tv_Left);
            txtLeft.setText(skill.getSkill());
            imgRight.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
            // Only the row equal to selected shows the check mark; every other row hides it with
            // GONE.
            imgRight.setVisibility(Objects.equals(skill, selected) ? View.VISIBLE : View.GONE);
          }
        };
    recyclerSkills.setAdapter(mAdapter);
    recyclerSkills.setOnItemClickListener(
        new FamiliarRecyclerView.OnItemClickListener() {

          @Override
          public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
            if (position < 0 || position >= skills.size()) {
              BaseApplication.getMyApplication().getLogger().d("err position:" + position);
              return;
            }
            Skill skill = skills.get(position);
            // Tapping the row that is already selected does nothing, so a selection cannot be
            // cleared by tapping it again.
            if (Objects.equals(skill, selected)) {
              return;
            }
            selected = skill;
            // A full refresh is needed because the previously selected row must hide its check
            // mark as well.
            mAdapter.notifyDataSetChanged();
          }
        });
  }

  private void initData() {
    String currentValueStr = getIntent().getStringExtra("selected_value");
    if (!TextUtils.isEmpty(currentValueStr)) {
      selected = UsefullUtill.getModelFromJSONStr(currentValueStr, Skill.class);
    }
    String deviceAbilityStr = getIntent().getStringExtra("device_ability");
    if (!TextUtils.isEmpty(deviceAbilityStr)) {
      DeviceAbility deviceAbility = UsefullUtill.getModelFromJSONStr(deviceAbilityStr, DeviceAbility.class);
      titleBarTitle.setText(deviceAbility.getName());
    }

    // Clearing first stops repeated calls from adding the weather skill twice.
    skills.clear();
    // 加上 天气
    Skill weatherSkill = new Skill();
    weatherSkill.setSkill("天气");
    weatherSkill.setTask("天气");
    weatherSkill.setIntent("查询天气");
    weatherSkill.setSlots("");
    skills.add(weatherSkill);
    // In the onCreate order, initEven has already created mAdapter by the time this runs.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }
}
