package com.veltavio.beauty.model;

/** One make-up style of the beauty panel (the strategies in use offer none). */
public class FaceStyleMakeUpBean {
}
