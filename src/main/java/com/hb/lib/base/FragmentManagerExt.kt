package com.hb.lib.base

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** The callers' short name of [FragmentManager.beginTransaction]. */
fun FragmentManager.u(): FragmentTransaction = beginTransaction()
