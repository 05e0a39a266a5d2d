package com.veltavio.beauty.interf;

/** Told when the bundled beauty resources have been copied. */
public interface IBeautifyCopyResourceListener {
}
