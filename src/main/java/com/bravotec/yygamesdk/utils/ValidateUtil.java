/*
 * Checks whether a string has the shape of a mainland mobile number.
 */
package com.bravotec.yygamesdk.utils;

public class ValidateUtil {

    // 大陆手机号码
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine digits;
        // "12345678901" fails on its second digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
