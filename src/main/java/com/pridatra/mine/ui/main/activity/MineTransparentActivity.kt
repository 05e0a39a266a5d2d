package com.pridatra.mine.ui.main.activity

import android.app.Activity
import android.os.Bundle

/**
 * The see-through page that the "transparentActivity" link opens when an H5 payment comes back
 * (MinePinsRouter.openTransparent): it brings the app to the front over the browser and closes at once.
 */
class MineTransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
