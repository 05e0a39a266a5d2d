package com.veltavio.beauty.model;

/**
 * How the beauty renderer handles the camera: picture size, which camera, exposure on switch.
 * Java beans accessors, so the callers' property and setter forms both reach the same fields.
 */
public class BeautifyOptionConfig {
    private int width;
    private int height;
    private boolean cameraFacingFront = true;
    private boolean closeChangeCameraExposure = false;

    public BeautifyOptionConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean getCameraFacingFront() {
        return cameraFacingFront;
    }

    public void setCameraFacingFront(boolean cameraFacingFront) {
        this.cameraFacingFront = cameraFacingFront;
    }

    public boolean getCloseChangeCameraExposure() {
        return closeChangeCameraExposure;
    }

    public boolean isCloseChangeCameraExposure() {
        return closeChangeCameraExposure;
    }

    public void setCloseChangeCameraExposure(boolean closeChangeCameraExposure) {
        this.closeChangeCameraExposure = closeChangeCameraExposure;
    }
}
