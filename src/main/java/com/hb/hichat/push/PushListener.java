/*
 * Callback for push tokens, each delivered with the push channel it came from.
 */
package com.hb.hichat.push;

import org.jetbrains.annotations.NotNull;

public interface PushListener {

    void onTokenReceived(@NotNull String token, @NotNull PushType pushType);

    void onTokenRefreshed(@NotNull String token, @NotNull PushType pushType);

}
