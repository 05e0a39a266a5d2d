/*
 * An empty class, so instances carry no data and only the type itself tells receivers apart.
 */
package com.hb.lib.base.event;

public final class RequestUnReadMessageEvent {
}
