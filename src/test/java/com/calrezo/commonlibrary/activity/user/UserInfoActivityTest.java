package com.calrezo.commonlibrary.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.TimezoneSettingActivity;
import com.calrezo.commonlibrary.fragment.MeTab;
import com.calrezo.commonlibrary.fragment.MineFragment;
import com.calrezo.widget.UCropView.WeiChatCropActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** The profile opened from the "Me" tab: nickname, avatar photo and time zone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @ClassRule
    public static final MakerServerRule maker = new MakerServerRule();

    @Test
    public void aNewNicknameAPhotoCroppedAndUploadedAndATimeZoneShowInTheProfile() throws Exception {
        MineFragment me = MeTab.open();
        me.getView().findViewById(R.id.icon_avatar).performClick();
        UserInfoActivity profile = MeTab.next(UserInfoActivity.class);

        profile.findViewById(R.id.btn_nick_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit0)).setText("Anna");
        MeTab.click(profile.getString(android.R.string.ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Anna", ((TextView) profile.findViewById(R.id.txt_nick_name_info)).getText().toString());

        // a photo from the gallery, cropped square, compressed and uploaded to the maker's server
        shadowOf(MeTab.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.btn_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_local_photo).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(profile.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropping = shadow.getNextStartedActivityForResult().intent;
        WeiChatCropActivity crop = Robolectric.buildActivity(WeiChatCropActivity.class, cropping).setup().visible().get();
        DeviceFixture.text(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)).performClick();
        shadow.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        HomeRig.until(() -> LoginBusiness.getUserInfo().userAvatarUrl != null);
        String avatar = LoginBusiness.getUserInfo().userAvatarUrl;
        assertTrue(avatar, avatar.startsWith(maker.server.url()));
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
        }

        profile.findViewById(R.id.btn_birthday).performClick();
        TimezoneSettingActivity zones = MeTab.next(TimezoneSettingActivity.class);
        ((EditText) zones.findViewById(R.id.edit_device_search)).setText("tok");
        ExpandableListView list = zones.findViewById(R.id.lv_content);
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        assertTrue(zones.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        assertEquals("+9\nTokyo", ((TextView) profile.findViewById(R.id.txt_birthday_info)).getText().toString());
    }
}
