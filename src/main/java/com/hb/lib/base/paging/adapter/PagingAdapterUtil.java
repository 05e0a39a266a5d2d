/*
 * Declares an empty final class with no members in the paging adapter package.
 */
package com.hb.lib.base.paging.adapter;

public final class PagingAdapterUtil {
}
