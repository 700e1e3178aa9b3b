package com.calrezo.datacom.aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lock password (PWS) as sent by PasswordActivity and read back by FingerPrinterActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AES128UtilsTest {
    private static final String DEVICE_NAME = "00124B001A2B3C4D";

    @Test
    public void encryptsWithTheDeviceNameAsKeyAndDecryptsBack() throws Exception {
        // AES-128-ECB, PKCS#7, key = the device name's bytes; made independently with
        // `openssl enc -aes-128-ecb -K 30303132344230303141324233433444 | base64`.
        assertEquals("Jhf6qqKqyrMZj/TjeDa4PA==", AES128Utils.HmEncrypt("123456", DEVICE_NAME));
        assertEquals("123456", AES128Utils.HmDecrypt("Jhf6qqKqyrMZj/TjeDa4PA==", DEVICE_NAME));
        // Another lock cannot read it.
        assertNotEquals("Jhf6qqKqyrMZj/TjeDa4PA==", AES128Utils.HmEncrypt("123456", "00124B001A2B3C4E"));
        assertEquals("9876543210", AES128Utils.HmDecrypt(AES128Utils.HmEncrypt("9876543210", "A1"), "A1"));
    }
}
