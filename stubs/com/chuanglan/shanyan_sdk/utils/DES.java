// Stand-in for the ShanYan one-key login SDK's DES helper (com.chuanglan.shanyan_sdk.utils.DES): decrypts a
// hex-encoded DES/ECB/PKCS5Padding cipher text with the first 8 bytes of the key.
package com.chuanglan.shanyan_sdk.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {

    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        byte[] data = new byte[decryptString.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(decryptString.substring(i * 2, i * 2 + 2), 16);
        }
        byte[] key = Arrays.copyOf(decryptKey.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
