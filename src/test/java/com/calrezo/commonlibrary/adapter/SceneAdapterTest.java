package com.calrezo.commonlibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.dd.CircularProgressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A scene row's run button: the cloud refusing to run the scene shows the error state, and a retry shows progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SceneAdapterTest {

    @Test
    public void aSceneTheCloudRefusesToRunShowsTheErrorState() {
        CircularProgressButton button = runButtonOfADeletedScene();

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CircularProgressButton.State.ERROR, button.getmState());
    }

    @Test
    public void retryingASceneFromTheErrorStateShowsProgressUntilTheCloudAnswers() {
        CircularProgressButton button = runButtonOfADeletedScene();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the user taps the red button to try again; the cloud has not answered yet
        button.performClick();
        assertEquals(CircularProgressButton.State.PROGRESS, button.getmState());
    }

    /** The run button of a row for a scene deleted meanwhile on another phone. */
    private static CircularProgressButton runButtonOfADeletedScene() {
        OpenAccountSDK.register(BaseApplication.getMyApplication(), "13800000000", "secret1");
        SceneInfoBean scene = new SceneInfoBean();
        scene.setId("deleted-scene");
        scene.setName("Good night");
        SceneAdapter adapter = new SceneAdapter(BaseApplication.getMyApplication(), Collections.singletonList(scene));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(BaseApplication.getMyApplication()), 0);
        adapter.bindViewHolder(row, 0);
        return row.itemView.findViewById(R.id.btn_action);
    }
}
