/*
 * Recycler adapter for scene rows. Each bind resets the row's action button, then shows the scene
 * name and icon from the holder's sceneInfoBeans list. It also arms the action label so that a tap
 * starts the scene through actionByScene and swaps the label for a progress button.
 */
package com.calrezo.commonlibrary.fragment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.dd.CircularProgressButton;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.List;

class IntelligenceFragment$SceneViewHolder$1 extends FamiliarEasyAdapter<SceneInfoBean> {
  final IntelligenceFragment.SceneViewHolder viewHolder;

  IntelligenceFragment$SceneViewHolder$1(IntelligenceFragment.SceneViewHolder viewHolder,
      Context context, int layoutId, List<SceneInfoBean> objects) {
    super(context, layoutId, objects);
    this.viewHolder = viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
    RelativeLayout container = holder.findView(R.id.container_scene_top);
    TextView txtName = holder.findView(R.id.txt_scene_name);
    CircularProgressButton btnAction = holder.findView(R.id.btn_action);
    TextView txtaction = holder.findView(R.id.txt_action);
    // Rows are reused, so the button's animation, morphing flag and progress are reset and the
    // plain label shown before any early return below. Without this, a row still spinning from an
    // earlier scene would keep that state.
    btnAction.clearAnimation();
    btnAction.setmMorphingInProgress(false);
    btnAction.setProgress(0);
    btnAction.setVisibility(View.INVISIBLE);
    txtaction.setVisibility(View.VISIBLE);
    // Positions are checked against the holder's sceneInfoBeans, not the list handed to super. An
    // out-of-range position or a null bean leaves the row reset, with name, icon and listener
    // unchanged.
    if (position < 0 || position >= viewHolder.sceneInfoBeans.size()) return;
    SceneInfoBean bean = viewHolder.sceneInfoBeans.get(position);
    if (bean == null) return;
    txtName.setText(bean.getName());

    String icon = bean.getIcon();
    // A null icon, or one that does not start with the expected address prefix, is replaced by the
    // default scene image.
    if (icon == null || !icon.startsWith("https://cdn.example/heySmart/scen_icon")) {
      icon = "https://cdn.example" +
          "/heySmart/scen_icon_1.png";
    }
    SmartHomeUtils.loadImage(viewHolder.intelligenceFragment.getActivity(), container, icon, true);

    btnAction.setIndeterminateProgressMode(true);
    btnAction.setTag(txtaction);
    txtaction.setOnClickListener(view -> {
      BaseApplication.getMyApplication()
          .getLogger()
          .d(
              "progress:" + btnAction.getProgress()
                  + "\tstate:" + btnAction.getmState()
                  + "\nmMorphingInProgress:" + btnAction.ismMorphingInProgress()
          );
      // Progress 0 marks the button as idle. The first tap starts the action and sets 50, and any
      // later tap while progress is still 50 does nothing.
      if (btnAction.getProgress() == 0) {
        viewHolder.intelligenceFragment.actionByScene(bean.getId(), btnAction);
        btnAction.setProgress(50);
        btnAction.setVisibility(View.VISIBLE);
        txtaction.setVisibility(View.INVISIBLE);
      }
    });
  }
}
