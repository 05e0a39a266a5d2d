package com.veltavio.beauty.interf;

/** Result of a beauty resource check: a(code), -1 when no resource strategy is set. */
public interface IBeautifyResourceCheckListener {
    void a(int code);
}
