/*
 * Provides extension helpers for activities and fragments: finishing an activity, swapping or
 * stacking fragments in a container, locking portrait orientation, and picking a lifecycle owner
 * or scope that falls back to the fragment itself. The permission flow starts in
 * requestPermissionsWithDialog. It registers a one-off launcher under a counter-based key,
 * launches it at once, and passes the result to onPermissionResult. That handler calls onGranted,
 * offers a retry or settings dialog, or calls onDeny. The launcher is unregistered after the
 * result arrives, or earlier if the activity is destroyed.
 */
@file:JvmName("ActivityExtensionKt")

package com.hb.lib.base.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.base.R
import com.hb.lib.base.utils.XPermissionsHelper
import hb.utils.StringUtils
import hb.xstyle.xdialog.XDialogUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/** 关闭 Activity */
fun finishActivity(activity: Activity?) {
    // A null activity, or one that is already finishing, is left alone, so a second call does
    // nothing.
    if (activity != null && !activity.isFinishing) {
        activity.finish()
    }
}

/** 替换子 Fragment */
fun Fragment.replaceChildFragment(fragment: Fragment, containerViewId: Int) {
    val transaction = childFragmentManager.beginTransaction()
    // The fragment's class name is used as its tag, so findFragmentByTag with that name finds it
    // later; replace removes every fragment already added to the container.
    transaction.replace(containerViewId, fragment, fragment.javaClass.name)
    transaction.commit()
}

/** 替换 Activity 中的 Fragment */
fun FragmentActivity.replaceFragment(fragment: Fragment, containerViewId: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(containerViewId, fragment, fragment.javaClass.name)
    transaction.commit()
}

/** The same, with the activity passed in (the form some pages call). */
@JvmName("replaceFragmentIn")
fun replaceFragment(activity: FragmentActivity, fragment: Fragment, containerViewId: Int) =
    activity.replaceFragment(fragment, containerViewId)

/** 隐藏当前 Fragment，添加新的 Fragment 并加入回退栈 */
fun FragmentActivity.addFragment(fragment: Fragment, containerViewId: Int) {
    // The current fragment is looked up before the new one is added, so the one hidden is the one
    // that was showing; popping the back stack reverses both the hide and the add.
    val currentFragment = supportFragmentManager.findFragmentById(containerViewId)
    val transaction = supportFragmentManager.beginTransaction()
    if (currentFragment != null) {
        transaction.hide(currentFragment)
    }
    transaction.add(containerViewId, fragment, fragment.javaClass.name)
    // The back stack entry is named by the class name, so it can be popped by that name.
    transaction.addToBackStack(fragment.javaClass.name)
    transaction.commit()
}

/** 移除容器中的子 Fragment */
fun Fragment.removeChildFragment(containerViewId: Int) {
    // An empty container returns early and no transaction is committed.
    val fragment = childFragmentManager.findFragmentById(containerViewId) ?: return
    val transaction = childFragmentManager.beginTransaction()
    transaction.remove(fragment)
    transaction.commit()
}

/** 移除 Activity 容器中的 Fragment */
fun FragmentActivity.removeFragment(containerViewId: Int) {
    val fragment = supportFragmentManager.findFragmentById(containerViewId) ?: return
    val transaction = supportFragmentManager.beginTransaction()
    transaction.remove(fragment)
    transaction.commit()
}

/** 设置 Activity 默认为竖屏 */
@SuppressLint("SourceLockedOrientationActivity")
/** [activity] in portrait (the form that takes the activity). */
@JvmName("setPortraitOrientationOf")
fun setPortraitOrientation(activity: Activity) = activity.setPortraitOrientation()

fun Activity.setPortraitOrientation() {
    // Any exception from setting the orientation is swallowed, and the activity keeps its current
    // orientation.
    runCatching {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/** 获取安全的生命周期拥有者（Lifecycle Owner） */
fun Fragment.getSafeViewLifecycleOwner(): LifecycleOwner {
    return runCatching {
        // The LiveData value is null while the fragment has no view; in that case, or on any
        // exception, the fragment itself is the owner.
        viewLifecycleOwnerLiveData.value ?: this
    }.getOrNull() ?: this
}

/** 获取安全的生命周期作用域 */
fun Fragment.getSafeLifecycleScope(): LifecycleCoroutineScope {
    // 尝试获取 viewLifecycleOwner 的作用域，失败则回退到 lifecycleScope
    return runCatching {
        // viewLifecycleOwner throws when the fragment has no view; runCatching turns that into
        // null, and the fragment's own lifecycleScope is used instead.
        viewLifecycleOwner.lifecycleScope // 视图级（适合操作 UI）
    }.getOrNull() ?: lifecycleScope // 组件级（兜底方案）
}

// 线程安全的递增计数器
private val pendingRequestCounter = AtomicInteger()

// 生成一个递增的请求键（带前缀 "activity_rq#"）
private fun nextRequestKey(): String = "activity_rq#${pendingRequestCounter.getAndIncrement()}"

// 安全地执行一个代码块，仅当 Activity 处于活动状态时才执行
fun runIfActivityActive(context: Context?, block: ((Activity) -> Unit)? = null): Boolean =
    (context as? Activity)?.let { activity ->
        // 检查 Activity 是否未结束且未销毁
        if (!activity.isFinishing && !activity.isDestroyed) {
            // A null block still gives true, so callers can use this as a plain "is the activity
            // alive" check.
            block?.invoke(activity)
            true
        } else {
            false
        }
    } ?: false

/** The same request with the rationale's [title] and [message] named as the party rooms call them. */
fun FragmentActivity.requestPermissionsWithDialog(
    permissions: Array<String>,
    onGranted: () -> Unit,
    title: String,
    message: String
) = requestPermissionsWithDialog(permissions, onGranted, {}, title, message)

/**
 * The same request from a plain Activity (the party rooms hold their context as one): a
 * FragmentActivity asks as below; another activity runs [onGranted] only when they are held already.
 */
fun Activity.requestPermissionsWithDialog(permissions: Array<String>, onGranted: () -> Unit) {
    // Only a FragmentActivity goes through the result registry; for any other activity, nothing is
    // requested, and if the permissions are not held, neither callback runs.
    if (this is FragmentActivity) {
        requestPermissionsWithDialog(permissions, onGranted, {})
    } else if (XPermissionsHelper.hasPermissions(this, false, *permissions)) {
        onGranted()
    }
}

/** 请求权限权限 */
fun FragmentActivity.requestPermissionsWithDialog(
    permissions: Array<String>,
    onGranted: () -> Unit,
    onDeny: () -> Unit = {},
    rationaleTitle: String = "",
    settingsDialogContent: String = "",
    checkPhysicalSDCard: Boolean = false
) {
    // When the permissions are already held, onGranted runs synchronously and no launcher is
    // registered.
    if (XPermissionsHelper.hasPermissions(this, checkPhysicalSDCard, *permissions)) {
        onGranted()
        return
    } else {
        // The result lambda is built before register returns, so it reaches the launcher through
        // this holder, which is filled in on the next step.
        val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Array<String>>?>()
        // Each call takes a fresh key such as activity_rq#0, then activity_rq#1, so overlapping
        // requests do not replace each other's callbacks.
        launcherRef.element = activityResultRegistry.register(
            nextRequestKey(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { onPermissionResult(launcherRef, this, onGranted, permissions, settingsDialogContent, onDeny, rationaleTitle, it); }
        // This register overload is not tied to a lifecycle, so the observer unregisters the
        // launcher itself on destroy and then removes itself.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    launcherRef.element?.unregister()
                    lifecycle.removeObserver(this)
                }
            }
        })
        // The request launches as soon as it is registered; element is non-null here because the
        // assignment above has completed.
        launcherRef.element!!.launch(permissions)
    }
}

/** 处理权限请求的结果 */
private fun onPermissionResult(
    launcherRef: Ref.ObjectRef<ActivityResultLauncher<Array<String>>?>,
    activity: FragmentActivity,
    onGranted: () -> Unit,
    permissions: Array<String>,
    settingsDialogContent: String,
    onDeny: () -> Unit,
    rationaleTitle: String,
    result: Map<String, Boolean>
) {
    // The result is handled only while the holder still has a launcher.
    if (launcherRef.element != null) {
        when {
            // 如果所有权限都是授权的
            XPermissionsHelper.isAllGranted(activity, result) -> onGranted()
            // 否则，检查是否所有权限都需要显示权限请求的理由
            else -> {
                // The flag stays true only if every denied permission may still show a rationale.
                // For example, camera denied with rationale allowed and microphone denied with
                // rationale not allowed gives false, which leads to the settings dialog.
                var shouldShowRationale = true
                for (permission in permissions) {
                    // Granted permissions are skipped; a permission absent from the result map
                    // counts as denied, because null is not true.
                    if (result[permission] != true && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        shouldShowRationale = false
                        break
                    }
                }
                when {
                    // 如果所有权限都需要显示权限理由
                    shouldShowRationale -> {
                        // 重试权限请求对话框
                        when {
                            // An empty rationale title means no retry dialog is shown, and onDeny
                            // is called directly.
                            StringUtils.isNotEmpty(rationaleTitle) -> {
                                // If the activity is finishing or destroyed, no dialog is shown
                                // and neither callback runs.
                                runIfActivityActive(activity) { act ->
                                    // 设置重新请求权限的对话框
                                    val dialog = XDialogUtils.createTwoButtonDialog(
                                        act,
                                        "",
                                        rationaleTitle,
                                        activity.getString(R.string.permission_retry),
                                        { dialog, which ->
                                            activity.requestPermissionsWithDialog(
                                                permissions,
                                                onGranted,
                                                onDeny,
                                                rationaleTitle,
                                                settingsDialogContent
                                            )
                                        },
                                        activity.getString(R.string.cancel),
                                        { dialog, which -> onDeny() },
                                    )
                                    // The dialog cannot be dismissed by back or by touching
                                    // outside, so it closes only through one of its two buttons.
                                    // Retry starts the whole request again under a new key.
                                    dialog.setCancelable(false)
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.show()
                                }
                            }

                            else -> onDeny()
                        }
                    }

                    // 否则，显示对话框指引用户去设置页
                    else -> {
                        when {
                            // An empty settings text skips the dialog and calls onDeny. The
                            // positive button only opens the app settings screen and does not call
                            // onGranted or onDeny.
                            StringUtils.isNotEmpty(settingsDialogContent) -> {
                                runIfActivityActive(activity) { act ->
                                    // 创建跳转到设置页面对话框
                                    val dialog = XDialogUtils.createTwoButtonDialog(
                                        act,
                                        "",
                                        settingsDialogContent,
                                        activity.getString(R.string.permission_go_settings),
                                        { dialog, which ->
                                            XPermissionsHelper.openAppSettings(act) // 跳转到系统设置页
                                        },
                                        activity.getString(R.string.cancel),
                                        { dialog, which -> onDeny() },
                                    )
                                    // As with the retry dialog, only a button press closes it.
                                    dialog.setCancelable(false)
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.show()
                                }
                            }

                            else -> onDeny()
                        }
                    }
                }
            }
        }
        // The launcher is unregistered after each result, so each key serves one request; any
        // retry registers its own launcher.
        launcherRef.element?.unregister()
    }
}
