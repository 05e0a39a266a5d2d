package com.veltavio.beauty.interf;

/** Told whether the beauty engine sees a face in the camera frames. */
public interface IBeautyFaceDetectListener {
    void onFaceDetected(boolean hasFace);
}
