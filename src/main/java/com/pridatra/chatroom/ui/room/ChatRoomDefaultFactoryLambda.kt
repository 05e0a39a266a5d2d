/*
 * Function object that returns the activity's default ViewModel factory, which matches the
 * factory-producer shape that ViewModelLazy accepts.
 */
package com.pridatra.chatroom.ui.room

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ChatRoomDefaultFactoryLambda(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
