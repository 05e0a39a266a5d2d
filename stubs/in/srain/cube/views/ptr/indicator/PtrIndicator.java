// Stand-in for the in.srain.cube pull-to-refresh library (not served): the pull offset of a frame.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private int currentPosY;

    public int getCurrentPosY() {
        return currentPosY;
    }

    public void setCurrentPosY(int currentPosY) {
        this.currentPosY = currentPosY;
    }
}
