/*
 * Holds one mutable int state, which both getters return. equals and hashCode depend on state
 * alone. copy and copyDefault return new instances and leave this one unchanged.
 */
package com.pridatra.chatroom.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatRoomRelationInviteState {
    public int state;

    public ChatRoomRelationInviteState(int state) {
        this.state = state;
    }

    public final int getState() {
        return state;
    }

    @NotNull
    public final ChatRoomRelationInviteState copy(int state) {
        return new ChatRoomRelationInviteState(state);
    }

    public static ChatRoomRelationInviteState copyDefault(ChatRoomRelationInviteState source, int state, int mask, Object marker) {
        // If bit 0 of mask is set, source's state replaces the argument; marker is ignored.
        // Example: source state 3 and argument 7 with mask 1 gives a copy holding 3, while mask 0
        // gives 7.
        if ((mask & 1) != 0) {
            state = source.state;
        }

        return source.copy(state);
    }

    public final int getStateValue() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatRoomRelationInviteState)) {
            return false;
        } else {
            ChatRoomRelationInviteState that = (ChatRoomRelationInviteState)other;
            return this.state == that.state;
        }
    }

    @Override
    public int hashCode() {
        return this.state;
    }

    @Override
    @NotNull
    public String toString() {
        return "ChatRoomRelationInviteState(state=" + this.state + ')';
    }
}
