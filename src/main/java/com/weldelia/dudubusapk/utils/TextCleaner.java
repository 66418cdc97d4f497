/*
 * Removes every character that is not an ASCII letter, an ASCII digit or a CJK ideograph in U+4E00
 * to U+9FA5, so "A-1 站" becomes "A1站".
 */
package com.weldelia.dudubusapk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextCleaner {

    public static String stripSpecialChars(String text) throws PatternSyntaxException {
        String pattern = "[^a-zA-Z0-9\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        String filteredString = m.replaceAll("");
        filteredString = filteredString.trim();
        return filteredString;
    }
}
