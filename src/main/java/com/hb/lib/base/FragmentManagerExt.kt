package com.hb.lib.base

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** The callers' short name of [FragmentManager.beginTransaction]. */
fun FragmentManager.u(): FragmentTransaction = beginTransaction()

/** The callers' short name of [FragmentTransaction.replace] (container, fragment, tag). */
fun FragmentTransaction.D(containerViewId: Int, fragment: androidx.fragment.app.Fragment, tag: String?): FragmentTransaction =
    replace(containerViewId, fragment, tag)

/** The callers' short name of [FragmentTransaction.commit]. */
fun FragmentTransaction.r(): Int = commit()

/** The callers' short name of [FragmentManager.executePendingTransactions]. */
fun FragmentManager.n0(): Boolean = executePendingTransactions()
