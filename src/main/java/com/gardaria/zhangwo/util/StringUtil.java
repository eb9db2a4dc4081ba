package com.gardaria.zhangwo.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public final class StringUtil {

    /**
     * 格式化浮点数字，并可控制保留的小数位数
     * @param value 需要格式化处理的浮点数
     * @param decimals 需要保留的小数位数
     * @return 返回格式化后的字符串
     */
    public static String formatFloat(float value, int decimals) {
        String patternFmt;
        if (decimals > 0) {
            // The width is only a minimum, e.g. 2 decimals gives "%3.2f", so 3.14159 becomes
            // "3.14". The decimal separator follows the default locale.
            patternFmt = "%" + String.valueOf(decimals + 1) + "." + String.valueOf(decimals) + "f";
        } else {
            // Zero or negative decimals round to a whole number, e.g. 2.6f becomes "3".
            patternFmt = "%1.0f";
        }
        return String.format(patternFmt, value);
    }

    /**
     * 截取子串，参数不合法时返回原串
     * @param start 开始的位置，greater than or equal to 0
     * @param end 结束的位置，less than or equal to length of str
     */
    public static String safeSubstring(String str, int start, int end) {
        // Returns str unchanged when it is null or empty, when start is outside 0..length, or when
        // end is before start or past the length.
        if (!TextUtils.isEmpty(str) && start >= 0 && start <= str.length()
                && start <= end && str.length() >= end) {
            return str.substring(start, end);
        } else {
            return str;
        }
    }

    /**
     * 匹配手机号码
     * @return 匹配正确,返回true
     */
    public static boolean isMobileNumber(String mobileNumber){
        // Matches exactly 11 digits: 13x, 145/147, 15x except 154, 18x or 176–178, then 8 more
        // digits. A null argument throws.
        String checkRegex = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0-9])|(17[6-8]))\\d{8}$";
        /*
         * 判断手机号码是否是11位
         */
        return Pattern.compile(checkRegex).matcher(mobileNumber).matches();
    }

    public static boolean isEmail(String strEmail) {
        // Each separator is followed by a letter or digit, so a local part splits only one way.
        String strPattern = "^[a-z0-9A-Z]([-|_\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        /*
         * 判断邮箱格式是否正确
         */
        return Pattern.compile(strPattern).matcher(strEmail).matches();
    }

    public static boolean containsUppercase(String password) {
        String regex="[A-Z]+";
		// One uppercase ASCII letter anywhere is enough.
		return Pattern.compile(regex).matcher(password).find();
    }

    /**
     * 去掉浮点数字的最后面的0和.号
     */
    public static String trimTrailingZeros(String value) {
        // Applies only when a dot appears after the first character. All trailing zeros go, then a
        // trailing dot, e.g. "12.500" becomes "12.5" and "3.000" becomes "3". "100" stays as it
        // is.
        return value.indexOf(".") > 0 ? value.replaceAll("0+?$", "").replaceAll("[.]$", "") : value;
    }

    /**
     * 在字符串前面补零
     * @param value 需要补零的字符
     * @return 返回补充0后的字符串
     */
    public static String padLeadingZero(String value) {
        if (value == null) { value = ""; }
        // Pads to 2 characters, e.g. "7" becomes "07". Longer values are returned unchanged.
        int needLen = 2 - value.length();
        if (needLen > 0) {
            for (int i = 0; i < needLen; i++) {
                value = "0" + value;
            }
        }
        return value;
    }

    /**
     * 剥去手机号前八位
     * @param mobileNumber  手机号
     */
    public static String dropFirstEight(String mobileNumber) {
        String result;
        // Keeps everything from index 8 on, e.g. an 11-digit number leaves its last 3 digits.
        if (!TextUtils.isEmpty(mobileNumber) && 8 <= mobileNumber.length()) {
            result = mobileNumber.substring(8);
        } else {
            result = mobileNumber;
        }
        return result;
    }

    public static String maskPhone(String phone) {
        String strPhone = phone;
        if (!TextUtils.isEmpty(strPhone) && 5 <= strPhone.length()) {
            int phoneLength = strPhone.length();
            // Values shorter than 11 characters are returned unchanged. Characters 6–11 become
            // stars, e.g. "13812345678" becomes "13812******".
            if (phoneLength >= 11) {
                String head = strPhone.substring(0, 5);
                for (int i = 0; i < 6; i++) {
                    head += "*";
                }
                head += strPhone.substring(11);
                strPhone = head;
            }
        }
        return strPhone;
    }

    /**
     * 中文转换成拼音
     * @param str 要转换的中文
     * @return 返回字符串的大写拼音
     */
    public static String toPinyin(String str) {
        StringBuilder sb = new StringBuilder();
        char[] array = str.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (char c : array) {
            // Characters above 128 are looked up as Chinese. If the lookup throws, the character
            // is left out of the result.
            if (c > 128) {
                try {
                    String[] ps = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // A character with several readings uses the first one.
                    sb.append(ps[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                sb.append(c);
            }
        }

        // ASCII letters that were passed through are uppercased too.
        return sb.toString().toUpperCase();
    }

}
