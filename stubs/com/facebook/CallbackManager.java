// Plain stand-in of the Facebook SDK's CallbackManager (the SDK is a sign-in service that is not rebuilt):
// no Facebook screen is ever started here, so no activity result is Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
