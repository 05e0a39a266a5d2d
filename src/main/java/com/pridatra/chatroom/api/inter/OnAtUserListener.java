/*
 * Single-method callback that hands over a user id and nickname, both declared non-null.
 */
package com.pridatra.chatroom.api.inter;

import org.jetbrains.annotations.NotNull;

public interface OnAtUserListener {

    /**
     * @param userId 点击艾特的用户id
     */
    void onAtUser(@NotNull String userId, @NotNull String nickName);

}
