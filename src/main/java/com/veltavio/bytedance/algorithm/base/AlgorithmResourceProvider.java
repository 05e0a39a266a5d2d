package com.veltavio.bytedance.algorithm.base;

/** Gives an algorithm task the paths of its model files. */
public interface AlgorithmResourceProvider {
}
