package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon picker of the scene and automation editors. The icons are the numbered scene icons the
 * editors already use ("scen_icon_<n>.png", shown as their "link_icon_" variant), under the prefix
 * the intelligence tab's rows accept; a tap returns the chosen URL under "icon" with RESULT_OK.
 */
public class IconChooseActivity extends BaseActivity implements View.OnClickListener, FamiliarRecyclerView.OnItemClickListener {

    private static final String ICON_URL = "https://static.vendor.example/smarthome/scen_icon_%d.png";
    private static final int ICON_COUNT = 12;

    private List<String> icons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_icon_choose);
        findViewById(R.id.title_bar_return).setOnClickListener(this);
        for (int i = 1; i <= ICON_COUNT; i++) {
            icons.add(String.format(ICON_URL, i));
        }
        FamiliarRecyclerView recyclerIcon = findViewById(R.id.recycler_icon);
        recyclerIcon.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerIcon.setAdapter(new FamiliarEasyAdapter<String>(this, R.layout.common_item_icon_choose, icons) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                SmartHomeUtils.loadImage(IconChooseActivity.this, holder.findView(R.id.img_icon),
                        icons.get(position).replace("scen_icon_", "link_icon_"), true);
            }
        });
        recyclerIcon.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        setResult(RESULT_OK, new Intent().putExtra("icon", icons.get(position)));
        finish();
    }
}
