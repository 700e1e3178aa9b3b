package com.calrezo.commonlibrary.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.AppLanguageUtils;
import com.calrezo.commonlibrary.R;

import java.util.Arrays;

/**
 * App language: "default" follows the system, the others are the languages AppLanguageUtils
 * supports. The choice is stored where BaseActivity and BaseApplication read it ("language" in the
 * "language" preferences), applied, and the app starts again in that language.
 */
public class MoreLanguageActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * In the order of the language_names array.
     */
    private static final String[] LANGUAGES = {"default", "zh", "en", "ru", "fr"};

    private ImageView titleBarReturn;
    private ListView listLanguage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_more_language);
        titleBarReturn = findViewById(R.id.title_bar_return);
        listLanguage = findViewById(R.id.list_language);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        listLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.language_names)));
        String language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "default");
        listLanguage.setItemChecked(Math.max(0, Arrays.asList(LANGUAGES).indexOf(language)), true);
        listLanguage.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_return) {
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
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String language = LANGUAGES[position];
        getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", language).apply();
        AppLanguageUtils.changeAppLanguage(getApplicationContext(), language);
        BaseApplication.getMyApplication().setAPILanguage(this);
        // Open screens keep the language they were made with, so they are all closed and the app
        // starts again from its launcher screen.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
