/*
 * Gathers integer codes as compile-time constants, each named after its own value, reachable
 * statically or through the single INSTANCE object; nothing here maps or reads them. Because they
 * are static final ints, callers compile the numbers in directly, so changing one needs those
 * callers rebuilt.
 */
package com.pridatra.message.constants;

import org.jetbrains.annotations.NotNull;

public final class ImMsgCode {

    /**
     * Shared instance of a class with no state or methods; every constant can be read without it.
     */
    @NotNull
    public static final ImMsgCode INSTANCE = new ImMsgCode();

    public static final int CODE_1 = 1;

    public static final int CODE_2 = 2;

    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    public static final int CODE_5 = 5;

    public static final int CODE_19 = 19;

    public static final int CODE_28 = 28;

    public static final int CODE_31 = 31;

    public static final int CODE_37 = 37;

    public static final int CODE_45 = 45;

    public static final int CODE_46 = 46;

    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;

    public static final int CODE_62 = 62;

    public static final int CODE_101 = 101;

    public static final int CODE_102 = 102;


    /**
     * Fields below are not in numeric order, so check the whole list for a clash before adding a
     * code.
     */
    public static final int CODE_60001 = 60001;

    public static final int CODE_60002 = 60002;

    public static final int CODE_60003 = 60003;

    public static final int CODE_60004 = 60004;

    public static final int CODE_60005 = 60005;

    public static final int CODE_60141 = 60141;

    public static final int CODE_60016 = 60016;

    public static final int CODE_80005 = 80005;

    public static final int CODE_80001 = 80001;


    public static final int CODE_80002 = 80002;

    public static final int CODE_80008 = 80008;

    public static final int CODE_80003 = 80003;



}
