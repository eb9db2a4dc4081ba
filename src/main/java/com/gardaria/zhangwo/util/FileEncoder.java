/*
 * Turns a file's bytes into Base64 text and a string into its MD5 hex digest. encodeFileToBase64
 * reads the whole file into one buffer, and md5Hex hashes the UTF-8 bytes into 32 lowercase hex
 * characters.
 */
package com.gardaria.zhangwo.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class FileEncoder {

	/**
	 * 读取文件并转为base64字符串
	 * @param file 需要编码的文件
	 * @return 编码后的Base64字符串
	 */
	public static String encodeFileToBase64(File file) {
		String result = "";
		// Null, missing or non-file input gives an empty string.
		if (file != null && file.isFile() && file.exists()) {
            // The buffer is sized from file.length() cast to int, so the whole file is held in
            // memory at once.
            byte[] buffer = new byte[(int)file.length()];   
            try {   
                FileInputStream fis = new FileInputStream(file);   
                try {
                    fis.read(buffer);
                } finally {
                    fis.close();
                }
                // Base64.DEFAULT wraps the output with line breaks. A file that cannot be read
                // yields "".
                result = Base64.encodeToString(buffer, Base64.DEFAULT);
            } catch (Exception ex) {   
                ex.printStackTrace();   
            } 
		}
		return result;
	}
	
	/**
	 * MD5加密
	 * @param s 需要加密的字符串
	 * @return 返回加密后的小写字符串,错误则返回原串的小写形式
	 */
    public static String md5Hex (String s) {
        // If hashing fails, the input itself is returned in lowercase.
        String hash = s;

        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes("UTF-8"));
            byte bDigest[] = messagedigest.digest();
            StringBuilder sbDigest = new StringBuilder(bDigest.length * 2);
            for (int i = 0; i < bDigest.length; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, which prints as "ff".
                int iValue = bDigest[i] & 0xFF;
                // Pads one-digit values, so 0x0a becomes "0a" and every byte yields two
                // characters.
                if (iValue < 0x10) {
                    sbDigest.append("0");
                }
                sbDigest.append(Integer.toHexString(iValue));
            }
            hash = sbDigest.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hash.toLowerCase();
    }
}
