package com.hb.lib.base.im;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The kind of IM room joined: 1 a call, 2 a chat room. */
@IntDef({IMType.CALL, IMType.CHAT_ROOM})
@Retention(RetentionPolicy.SOURCE)
public @interface IMType {
    int CALL = 1;
    int CHAT_ROOM = 2;
}
