/*
 * Static helpers for the payment flow: an MD5 hex digest, and a lookup that turns two-character
 * result codes into localized messages found by resource name.
 */
package com.vn.evlavio.utils;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

import java.security.MessageDigest;

public class Commons {

    /**
     * Returns 32 lowercase hex characters. s.getBytes() uses the platform default charset, which
     * is UTF-8 on Android. On any exception, including a NullPointerException for null input, the
     * exception's text is returned in place of a digest.
     */
    public static String md5(String s) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits before substring(1) drops the first one,
                // e.g. byte 0x0a gives 10+256=266, then "10a", then "0a".
                hexString.append(Integer.toString((digest[i] & 0xff) + 0x100, 16)
                        .substring(1));
            }

            StringBuffer buf = new StringBuffer();
            for (int i1 = 0; i1 < digest.length; i1++) {

                // Masking turns the signed byte into the range 0 to 255, e.g. (byte)0xF0, which is
                // -16, becomes 240 and is written as "f0".
                int b = digest[i1] & 0xFF;
                // Values below 16 get a leading zero, e.g. 7 becomes "07", so each byte always
                // adds two characters.
                if (b < 0x10) {
                    buf.append('0');
                }
                buf.append(Integer.toHexString(b));
            }
            result = buf.toString();
            return result;
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Each mapped code returns the string resource named egn_error_ plus that code. Codes must
     * match exactly, including the leading zero, so "1" does not match "01". A code with no
     * branch, such as "03", "08" or "10", returns "". A null code throws a NullPointerException.
     */
    public static String getCodeError(Context context, String codeError){
        String mess = "";
        if(codeError.equalsIgnoreCase("01")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_01");
        }else if(codeError.equalsIgnoreCase("02")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_02");
        }else if(codeError.equalsIgnoreCase("04")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_04");
        }else if(codeError.equalsIgnoreCase("05")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_05");
        }else if(codeError.equalsIgnoreCase("06")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_06");
        }else if(codeError.equalsIgnoreCase("07")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_07");
        }else if(codeError.equalsIgnoreCase("09")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_09");
        }else if(codeError.equalsIgnoreCase("11")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_11");
        }else if(codeError.equalsIgnoreCase("20")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_20");
        }else if(codeError.equalsIgnoreCase("21")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_21");
        }else if(codeError.equalsIgnoreCase("22")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_22");
        }else if(codeError.equalsIgnoreCase("23")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_23");
        }else if(codeError.equalsIgnoreCase("24")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_24");
        }else if(codeError.equalsIgnoreCase("25")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_25");
        }else if(codeError.equalsIgnoreCase("26")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_26");
        }else if(codeError.equalsIgnoreCase("27")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_27");
        }else if(codeError.equalsIgnoreCase("28")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_28");
        }else if(codeError.equalsIgnoreCase("29")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_29");
        }else if(codeError.equalsIgnoreCase("30")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_30");
        }else if(codeError.equalsIgnoreCase("31")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_31");
        }else if(codeError.equalsIgnoreCase("32")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_32");
        }else if(codeError.equalsIgnoreCase("33")){
            mess = EfunResourceUtil.findStringByName(context, "egn_error_33");
        }
        // Stays "" when no branch matched.
        return mess;
    }

}
