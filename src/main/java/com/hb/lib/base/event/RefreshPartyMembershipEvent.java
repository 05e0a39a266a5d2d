/*
 * A small event object that carries one nullable account UUID, which can be replaced after
 * construction through its setter.
 */
package com.hb.lib.base.event;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public final class RefreshPartyMembershipEvent {
    @Nullable
    private String accountUuid;
    
    public RefreshPartyMembershipEvent(@Nullable String accountUuid) {
        this.accountUuid = accountUuid;
    }
    
    @Nullable
    public final String getAccountUuid() {
        return accountUuid;
    }
    
    public final void setAccountUuid(@Nullable String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
