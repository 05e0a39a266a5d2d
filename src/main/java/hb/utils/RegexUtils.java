/*
 * Matches text against a regular expression, with a fixed pattern for e-mail addresses.
 */
package hb.utils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks.
 */
public final class RegexUtils {

    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    private RegexUtils() {
    }

    public static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input is false without compiling anything; otherwise the regex is compiled
        // on each call and must match the whole input.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    public static boolean isEmail(CharSequence input) {
        return isMatch(REGEX_EMAIL, input);
    }
}
