/*
 * Declares an empty activity that only inherits BaseActivity's behaviour.
 */
package com.calrezo.commonlibrary.activity.scene;

import com.calrezo.aliyun.baselibrary.BaseActivity;

public class SceneActivity extends BaseActivity {
}
