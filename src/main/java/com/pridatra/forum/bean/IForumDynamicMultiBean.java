/*
 * Defines integer codes for forum feed items, one for the data type (post or comment) and one for
 * the dynamic type, and decides whether a pair is supported. Implementers supply getDataType and
 * getDynamicType. The default supportCurrentVersion delegates to DefaultImpls, which checks the
 * dynamic type against a set chosen by the data type. Companion repeats the same constants behind
 * a single instance.
 */
package com.pridatra.forum.bean;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface IForumDynamicMultiBean {

    @NotNull
    IForumDynamicMultiBean.Companion COMPANION = IForumDynamicMultiBean.Companion.INSTANCE;

    int BANNER_TYPE = 10001;

    int PARTY_ROOM_TYPE = 99;

    int PARTY_SHARE_TYPE = 98;

    int BANNER_TYPE_ADMOB = 97;

    int CHATROOM_ACTIVITY_TYPE = 5;

    int POST_COMMENT_TEXT_TYPE = 10000;

    int DATA_TYPE_FOR_POST = 1;

    int DATA_TYPE_FOR_COMMENT  = 2;

    int TEXT_CONTENT_TYPE = 0;

    int PHOTO_CONTENT_TYPE = 1;

    int TEXT_PHOTO_CONTENT_TYPE = 3;

     /**
      * A class that overrides this skips the shared check in DefaultImpls.
      */
     default boolean supportCurrentVersion() { return DefaultImpls.supportCurrentVersion(this); }

     int getDataType();

     int getDynamicType();

    /**
     * These values duplicate the interface fields, so any change must be made in both places.
     */
    public static final class Companion {
        public static final int TEXT_CONTENT_TYPE = 0;
        public static final int PHOTO_CONTENT_TYPE = 1;
        public static final int TEXT_PHOTO_CONTENT_TYPE = 3;
        public static final int CHATROOM_ACTIVITY_TYPE = 5;
        public static final int POST_COMMENT_TEXT_TYPE = 10000;
        public static final int BANNER_TYPE = 10001;
        public static final int PARTY_ROOM_TYPE = 99;
        public static final int PARTY_SHARE_TYPE = 98;
        public static final int BANNER_TYPE_ADMOB = 97;


        public static final int DATA_TYPE_FOR_POST = 1;

        public static final int DATA_TYPE_FOR_COMMENT = 2;


        /**
         * Set once in the static block, and the private constructor prevents any other instance.
         */
        @NotNull
        static final IForumDynamicMultiBean.Companion INSTANCE;

        static {
            IForumDynamicMultiBean.Companion companion = new IForumDynamicMultiBean.Companion();
            INSTANCE = companion;
        }

        private Companion() {
        }
    }

    public static final class DefaultImpls {
        public static boolean supportCurrentVersion(@NotNull IForumDynamicMultiBean $this) {
            boolean supported;
            // The case labels use raw values, so renaming or renumbering the DATA_TYPE constants
            // will not update this switch.
            switch($this.getDataType()) {
                case 1:
                    // Posts accept eight dynamic types. For example, data type 1 with dynamic type
                    // 98 gives true, but with 10000 it gives false.
                    supported = $this.getDynamicType() == 0 || $this.getDynamicType() == 1 || $this.getDynamicType() == 3 || $this.getDynamicType() == 10001||
                            $this.getDynamicType() == 5 || $this.getDynamicType() == 99 || $this.getDynamicType() == 98|| $this.getDynamicType() == 97;
                    break;
                case 2:
                    // Comments accept only 10000, so data type 2 with dynamic type 0 gives false.
                    supported = $this.getDynamicType() == 10000;
                    break;
                // Any other data type, including 0, is unsupported.
                default:
                    supported = false;
            }

            return supported;
        }
    }
}
