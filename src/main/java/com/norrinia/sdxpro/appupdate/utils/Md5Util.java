/*
 * Computes a file's MD5 digest as uppercase hex. getFileMD5 maps the whole file read-only into
 * memory, feeds the buffer to MessageDigest, and passes the 16-byte result to bytes2Hex, which
 * gives 32 characters.
 */
package com.norrinia.sdxpro.appupdate.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 获取文件的Md5
     */
    public static String getFileMD5(File file) {
        // A missing file returns the empty string, which is the same value left when hashing
        // throws.
        if (!file.exists()) {
            return "";
        }

        String value = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            value = bytes2Hex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return value;
    }

    public static String bytes2Hex(byte[] digest) {
        char[] res = new char[digest.length << 1];
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int j = 0;
        for (int i = 0; i < digest.length; i++) {
            // Each byte becomes two characters, high nibble first. Masking with 0xf drops the
            // sign-extended bits, so byte 0xAB (int 0xFFFFFFAB) gives 'A' and then 'B'.
            res[j++] = hexDigits[digest[i] >>> 4 & 0xf];
            res[j++] = hexDigits[digest[i] & 0xf];
        }
        return new String(res);
    }
}
