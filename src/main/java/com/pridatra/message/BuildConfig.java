package com.pridatra.message;

/**
 * The message module's build constants (its build file is not part of the first commit; the
 * values are this build's).
 */
public final class BuildConfig {
    /**
     * Added to the end margin of the simple-mode emoji button (ChatPageViewModel.maxCount); 0
     * keeps the margin the page asks for.
     */
    public static final int MESSAGE_CHAT_MAX_HIDDEN_COUNT = 0;

    private BuildConfig() {
    }
}
