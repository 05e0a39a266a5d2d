// Stand-in for the in.srain.cube "Ultra Pull To Refresh" library (the served ultra-ptr 1.0.11 names
// these otherwise): the callbacks a pull-to-refresh frame reports (names as the app's shrunk build
// calls them: a reset, b prepare, c begin, d complete, e complete-after, f position change).
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {
    void a(PtrFrameLayout frame);

    void b(PtrFrameLayout frame);

    void c(PtrFrameLayout frame);

    void d(PtrFrameLayout frame, boolean isUnderTouch);

    void e(PtrFrameLayout frame);

    void f(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
