package com.veltavio.bytedance.algorithm.base;

/** Names an algorithm task and each of its parameters. */
public class AlgorithmTaskKey {
}
