package com.pridatra.message.helper.pm.effect

/**
 * Marks a chat screen that hosts the chat's full-screen effects (gift and intimacy animations play
 * over its content layer).
 */
interface IEffectViewProvider
