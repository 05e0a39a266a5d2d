/*
 * Protocol contract for jump actions of the activity module; CommonStartUtil gets it from
 * ProtocolFactory and passes it the parsed jump map.
 */
package com.hb.hichat.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

@Protocol("ActivityService")
@Keep
public interface ActivityService {
    void dealRelation(@Nullable Context context, @Nullable String action, @Nullable HashMap<String, String> urlMap);
}
