// Stand-in: lyric files use a plain AES scheme, shared with the stand-in server (stubs/server).
package com.cytezo.qing.util.encrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 歌词文件解密工具类
 * <p>
 * A lyric file is the UTF-8 lyric text encrypted as a whole with AES/CBC/PKCS5Padding under the
 * fixed KEY and IV below.
 * The stand-in server (stubs/server, stubserver.StubServer) encrypts with the same constants.
 */
public class EncryptUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * 16 ASCII bytes, AES-128. Must match the stand-in server's key.
     */
    private static final String KEY = "qing-lrc-key-128";
    /**
     * 16 ASCII bytes. Must match the stand-in server's IV.
     */
    private static final String IV = "qing-lrc-iv-0016";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 读取并解密歌词文件
     *
     * @param file 加密的歌词文件
     * @return 解密后的文本；文件无法读取或解密失败时返回 null
     */
    public static String loadEncryptFile(File file) {
        // Any failure (missing file, wrong key, damaged data) is printed and gives null, which
        // the player shows as "no text".
        try {
            byte[] data = readFile(file);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(UTF_8)));
            return new String(cipher.doFinal(data), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readFile(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
