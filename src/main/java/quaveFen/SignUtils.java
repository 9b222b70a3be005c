/*
 * MD5-hashes the UTF-8 bytes of a text and turns the 16-byte digest into hex; encode expects
 * digest's output.
 */
package quaveFen;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 广告签名：先取 MD5 摘要，再编码为 32 位小写十六进制
 */
public class SignUtils {

    public static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // 每个 JVM 与 Android 都带有 MD5
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] digest) {
        // Signum 1 keeps the number non-negative, and %032x restores leading zeros, so a digest
        // whose first byte is 0x00 still gives 32 characters.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
