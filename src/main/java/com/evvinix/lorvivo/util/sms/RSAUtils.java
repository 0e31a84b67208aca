package com.evvinix.lorvivo.util.sms;

import android.util.Base64;

import com.evvinix.lorvivo.DemoApplication;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密: 公钥为服务器下发并保存的 "publicKey" (Base64, X.509), 结果 Base64.
 */
public class RSAUtils {
    /** RSA 1024 位密钥单块最大明文长度 */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encryptByPublicKey(String data) throws Exception {
        String publicKey = DemoApplication.getInstance().pService.getAsString("publicKey");
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] input = data.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(input, offset, Math.min(MAX_ENCRYPT_BLOCK, input.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
