/*
 * Lazily created singleton that encrypts a string with AES under a fixed key and returns the
 * ciphertext as Base64 text.
 */
package hlj.jy.com.heyuan.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密上传的学习数据 (AES, Base64 text); the server decrypts it with the same key.
 */
public class Operator {

    private static final String KEY = "hyjyzxOperator16";
    private static Operator instance;

    public static synchronized Operator getInstance() {
        if (instance == null) {
            instance = new Operator();
        }
        return instance;
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // AES takes only 16, 24 or 32 key bytes, so KEY's UTF-8 byte length decides the key size,
        // and any other length makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // With PKCS5 padding the ciphertext fills whole 16-byte blocks: a 5-byte text becomes 16
        // bytes, which is 24 Base64 characters. NO_WRAP keeps the result on one line.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
