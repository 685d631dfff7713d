package in.talvoro.msl.pictura.presenter.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES step of the config answer: the payload is AES/ECB/PKCS5Padding under the 16-byte key
 * that ConfigApi cuts out of the answer.
 */
public class AesDecryptor {
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
