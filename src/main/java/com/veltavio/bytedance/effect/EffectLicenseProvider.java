package com.veltavio.bytedance.effect;

/** Gives the effects SDK its licence file. */
public interface EffectLicenseProvider {
}
