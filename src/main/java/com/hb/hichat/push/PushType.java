/*
 * The two push channels a token can come from.
 */
package com.hb.hichat.push;

public enum PushType {
    TPNS,
    FCM
}
