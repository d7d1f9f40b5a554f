/*
 * Checks RSAEncrypt with a text long enough to span several RSA blocks. The text is encrypted with
 * the public key read from the server stub's key file and decrypted with Constant's private key,
 * and must come back unchanged. A shortened ciphertext is then expected to give null.
 */
package com.galbevio.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galbevio.app.base.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RSAEncryptTest {

    @Test
    public void aTextOfSeveralBlocksRoundTripsWithTheAnswerPair() throws Exception {
        // the server's half of the pair whose private half Constant gives the app
        String publicKey = new String(Files.readAllBytes(Paths.get("stubs/server/keys/answer_public.key"))).trim();
        StringBuilder text = new StringBuilder("{\"code\":1,\"data\":[");
        // Forty entries, each with multibyte characters, make a text of well over a thousand
        // bytes, longer than one RSA block at usual key sizes.
        for (int i = 0; i < 40; i++) {
            text.append("{\"vod_name\":\"星河长歌 ").append(i).append("\"},");
        }
        text.append("{}]}");
        String cipher = RSAEncrypt.encryptByPublicKey(text.toString(), publicKey);
        assertEquals(text.toString(), RSAEncrypt.decryptByPrivateKey(cipher, Constant.getRsaPrivateKey()));
        // a text that does not decrypt gives null, nothing thrown
        assertNull(RSAEncrypt.decryptByPrivateKey(cipher.substring(8), Constant.getRsaPrivateKey()));
    }
}
