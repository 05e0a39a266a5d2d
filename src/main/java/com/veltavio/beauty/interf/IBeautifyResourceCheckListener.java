package com.veltavio.beauty.interf;

/** Result of a beauty resource check: onCheckResult(code), -1 when no resource strategy is set. */
public interface IBeautifyResourceCheckListener {
    void onCheckResult(int code);
}
