/*
 * Function object that returns the activity's ViewModelStore, in the store-producer shape that
 * ViewModelLazy accepts.
 */
package com.pridatra.chatroom.ui.room

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ChatRoomViewModelStoreLambda(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
