package com.calrezo.datacom.aes;

import com.calrezo.datacom.base64.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 of the lock password (property PWS).
 * Key: the device name's UTF-8 bytes, cut or zero-padded to 16 bytes. Mode: AES/ECB/PKCS5Padding.
 * The cipher text travels as Base64 text.
 */
public class AES128Utils {

    private static Cipher cipher(int mode, String deviceName) throws Exception {
        byte[] key = Arrays.copyOf(deviceName.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String HmEncrypt(String content, String deviceName) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, deviceName).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return new String(Base64.encode(encrypted), StandardCharsets.UTF_8);
    }

    public static String HmDecrypt(String content, String deviceName) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, deviceName).doFinal(Base64.decode(content.getBytes(StandardCharsets.UTF_8)));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
