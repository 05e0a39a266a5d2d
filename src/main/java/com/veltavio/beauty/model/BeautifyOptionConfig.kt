package com.veltavio.beauty.model

/** How the beauty renderer handles the camera: picture size, which camera, exposure on switch. */
class BeautifyOptionConfig(var width: Int, var height: Int) {
    var cameraFacingFront: Boolean = true
    var closeChangeCameraExposure: Boolean = false
}
