/*
 * Holds a fixed set of response status strings as compile-time constants, plus a small list of
 * status codes grouped as ignored. Most fields are named CODE_ followed by the exact text they
 * hold, so each value is that text and nothing more. A few lowercase status words such as success,
 * exists and gw_limit sit among them. All members are static, so callers read them straight from
 * the class; INSTANCE and getIgnoredStatusCodes give an object-style route to the same shared
 * array. Comparisons against these values are plain string matches, so a code must be copied
 * exactly, including case and digit count.
 */
package com.hb.lib.base.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Final, so it cannot be subclassed; with no declared constructor it keeps Java's default public
 * one, which is how INSTANCE is created below.
 */
public final class RespStatusConstants {
    @NotNull
    public static final String CODE_B02006 = "B02006";
    @NotNull
    public static final String CODE_B06950 = "B06950";
    @NotNull
    public static final String CODE_B13109 = "B13109";
    @NotNull
    public static final String CODE_B01063 = "B01063";
    @NotNull
    public static final String CODE_B13110 = "B13110";
    @NotNull
    public static final String CODE_B29001 = "B29001";
    @NotNull
    public static final String CODE_B13111 = "B13111";
    @NotNull
    public static final String CODE_B27003 = "B27003";
    @NotNull
    public static final String CODE_B13114 = "B13114";
    @NotNull
    public static final String CODE_B27004 = "B27004";
    @NotNull
    public static final String CODE_B13115 = "B13115";
    @NotNull
    public static final String CODE_B27007 = "B27007";
    @NotNull
    public static final String CODE_B13116 = "B13116";
    @NotNull
    public static final String CODE_B01137 = "B01137";
    @NotNull
    public static final String CODE_B01031 = "B01031";
    @NotNull
    public static final String CODE_B250034 = "B250034";
    @NotNull
    public static final String CODE_B01044 = "B01044";
    @NotNull
    public static final String CODE_B250035 = "B250035";
    @NotNull
    public static final String CODE_B01045 = "B01045";
    @NotNull
    public static final String CODE_B250036 = "B250036";
    @NotNull
    public static final String CODE_B06201 = "B06201";
    @NotNull
    public static final String CODE_B27018 = "B27018";
    @NotNull
    public static final String CODE_B01036 = "B01036";
    @NotNull
    public static final String CODE_B01460 = "B01460";
    @NotNull
    public static final String CODE_B06917 = "B06917";
    @NotNull
    public static final String CODE_B23073 = "B23073";
    @NotNull
    public static final String CODE_B15100 = "B15100";
    @NotNull
    public static final String CODE_B01399 = "B01399";
    @NotNull
    public static final String CODE_B15101 = "B15101";
    @NotNull
    public static final String CODE_B04126 = "B04126";
    @NotNull
    public static final String CODE_B15102 = "B15102";
    @NotNull
    public static final String CODE_B04128 = "B04128";
    @NotNull
    public static final String CODE_B15103 = "B15103";
    @NotNull
    public static final String CODE_B230031 = "B230031";
    @NotNull
    public static final String CODE_B01072 = "B01072";
    @NotNull
    public static final String CODE_B230032 = "B230032";
    @NotNull
    public static final String CODE_B01074 = "B01074";
    @NotNull
    public static final String CODE_B230033 = "B230033";
    @NotNull
    public static final String CODE_B01075 = "B01075";
    @NotNull
    public static final String CODE_B230034 = "B230034";
    @NotNull
    public static final String CODE_B03014 = "B03014";
    @NotNull
    public static final String CODE_B01571 = "B01571";
    @NotNull
    public static final String CODE_B01080 = "B01080";
    @NotNull
    public static final String CODE_B230049 = "B230049";
    @NotNull
    public static final String CODE_B01214 = "B01214";
    /**
     * Declaration order carries no meaning: B25Bag002 precedes B25Bag001 here, and every constant
     * is reached by name, not by position.
     */
    @NotNull
    public static final String CODE_B25Bag002 = "B25Bag002";
    @NotNull
    public static final String CODE_B01425 = "B01425";
    @NotNull
    public static final String CODE_B25Bag001 = "B25Bag001";
    @NotNull
    public static final String CODE_B00004 = "B00004";
    @NotNull
    public static final String CODE_B27028 = "B27028";
    @NotNull
    public static final String CODE_B23005 = "B23005";
    @NotNull
    public static final String CODE_B025PkMike02 = "B025PkMike02";
    @NotNull
    public static final String CODE_B23006 = "B23006";
    @NotNull
    public static final String CODE_B23075 = "B23075";
    /**
     * Lowercase "success"; String.equals is case-sensitive, so "Success" or "SUCCESS" would not
     * match this value.
     */
    @NotNull
    public static final String SUCCESS = "success";
    @NotNull
    public static final String CODE_B23043 = "B23043";
    @NotNull
    public static final String CODE_B02019 = "B02019";
    @NotNull
    public static final String EXISTS = "exists";
    @NotNull
    public static final String CODE_B23004 = "B23004";
    @NotNull
    public static final String CODE_B0200001 = "B0200001";
    /**
     * Unlike SUCCESS this one starts with a capital F, so a check for "failure" in lowercase would
     * not match it.
     */
    @NotNull
    public static final String FAILURE = "Failure";
    @NotNull
    public static final String CODE_B23010 = "B23010";
    @NotNull
    public static final String CODE_B0200002 = "B0200002";
    /**
     * Snake-case status words like this and ACCOUNT_INVALID follow a different shape from the
     * CODE_ group, so no prefix or length rule can separate the two families.
     */
    @NotNull
    public static final String TICKET_EXPIRE = "ticket_expire";
    @NotNull
    public static final String CODE_B23011 = "B23011";
    @NotNull
    public static final String CODE_B0200003 = "B0200003";
    @NotNull
    public static final String ACCOUNT_INVALID = "account_invalid";
    @NotNull
    public static final String CODE_B23001 = "B23001";
    @NotNull
    public static final String CODE_B0200004 = "B0200004";
    @NotNull
    public static final String CODE_B00003 = "B00003";
    @NotNull
    public static final String CODE_B23002 = "B23002";
    @NotNull
    public static final String CODE_B0200005 = "B0200005";
    @NotNull
    public static final String CODE_B01012 = "B01012";
    @NotNull
    public static final String CODE_B23003 = "B23003";
    @NotNull
    public static final String CODE_B08001 = "B08001";
    @NotNull
    public static final String CODE_B23027 = "B23027";
    @NotNull
    public static final String CODE_B04006 = "B04006";
    /**
     * Codes are not fixed-width: B230018 here and B23018 two entries later are different strings
     * that share a prefix, so only a full equals tells them apart, never a startsWith test.
     */
    @NotNull
    public static final String CODE_B230018 = "B230018";
    @NotNull
    public static final String CODE_B04000 = "B04000";
    @NotNull
    public static final String CODE_B23018 = "B23018";
    /**
     * ChatHttpHelper.handleVerifyStatus matches the literal "gw_limit" with contains rather than
     * reading this field, so a change here must be made there too to keep the two in step.
     */
    @NotNull
    public static final String GW_LIMIT = "gw_limit";
    @NotNull
    public static final String CODE_B06937 = "B06937";
    /**
     * As with GW_LIMIT, the helper tests the literal "anti_fraud" by substring, so any status that
     * merely contains this text counts as a match there.
     */
    @NotNull
    public static final String ANTI_FRAUD = "anti_fraud";
    @NotNull
    public static final String CODE_B06938 = "B06938";
    @NotNull
    public static final String CODE_B03001 = "B03001";
    @NotNull
    public static final String CODE_B06939 = "B06939";
    @NotNull
    public static final String CODE_B02025 = "B02025";
    @NotNull
    public static final String CODE_B23037 = "B23037";
    @NotNull
    public static final String CODE_B02028 = "B02028";
    @NotNull
    public static final String CODE_B0142013 = "B0142013";
    @NotNull
    public static final String CODE_B02029 = "B02029";
    @NotNull
    public static final String CODE_B041021 = "B041021";
    @NotNull
    public static final String CODE_B03002 = "B03002";
    @NotNull
    public static final String CODE_B04024 = "B04024";
    @NotNull
    public static final String CODE_B03003 = "B03003";
    @NotNull
    public static final String CODE_B041035 = "B041035";
    @NotNull
    public static final String CODE_B03006 = "B03006";
    @NotNull
    public static final String CODE_B04014 = "B04014";
    @NotNull
    public static final String CODE_B03007 = "B03007";
    @NotNull
    public static final String CODE_B04013 = "B04013";
    @NotNull
    public static final String CODE_B01017 = "B01017";
    @NotNull
    public static final String CODE_B250006 = "B250006";
    @NotNull
    public static final String CODE_B01115 = "B01115";
    @NotNull
    public static final String CODE_B02016 = "B02016";
    @NotNull
    public static final String CODE_B01019 = "B01019";
    @NotNull
    public static final String CODE_B041033 = "B041033";
    @NotNull
    public static final String CODE_B00009 = "B00009";
    @NotNull
    public static final String CODE_B02004 = "B02004";
    @NotNull
    public static final String CODE_B10003 = "B10003";
    /**
     * Gives Kotlin-style object access to the class; it holds no state of its own, since every
     * other member is static.
     */
    @NotNull
    public static final RespStatusConstants INSTANCE = new RespStatusConstants();
    /**
     * Two codes, B03016 and B03029, neither of which is among the CODE_ fields above. The
     * reference is final but the array elements are not, so anyone holding it can overwrite an
     * entry for every reader.
     */
    @NotNull
    public static final String[] ignoredStatusCodes = new String[]{"B03016", "B03029"};
    
    /**
     * Returns the same static array, not a copy, so changes made through the result are seen by
     * every other caller.
     */
    @NotNull
    public final String[] getIgnoredStatusCodes() {
        return ignoredStatusCodes;
    }
}
