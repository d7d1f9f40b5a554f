package com.galbevio.app.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (1024 bit, PKCS#1 padding) over Base64 text. Long texts go in blocks: 117 bytes of UTF-8
 * become one 128-byte block, and the blocks are joined before Base64.
 */
public class RSAEncrypt {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** publicKey: X.509 SubjectPublicKeyInfo, Base64. */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8), 117), Base64.NO_WRAP);
    }

    /** privateKey: PKCS#8, Base64. Gives null when the text does not decrypt. */
    public static String decryptByPrivateKey(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(data.trim(), Base64.DEFAULT), 128), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("decrypt: " + e);
            return null;
        }
    }

    private static byte[] run(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }
}
