/*
 * Reads strings, colours and drawables by resource id, with ctx falling back to the application
 * context. Every string name ends in resStringWith, every colour name in colorFromRes and every
 * drawable name in drawableFromRes, so behaviour changes in those three places. Each string name
 * comes in four forms, extension with and without a context and top-level with and without; three
 * of them carry @JvmName because an Int receiver and a leading Int parameter would otherwise give
 * two functions the same JVM signature.
 */
package com.hb.lib.base.extension

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import hb.utils.Utils

// Resource look-ups by id. The context may be left out or null; the application's is used then.
// The string forms take format arguments after the optional context; a first argument that is
// a Context is the context to read with, not a format argument.

private fun ctx(context: Context?): Context = context ?: Utils.getApp()

/** The string [resId] filled in with [args]; the bare template when filling in fails. */
fun resStringWith(resId: Int, context: Context?, args: Array<out Any?>): String {
    // With a null [context], strings follow the application context's resource configuration.
    val c = ctx(context)
    // With no arguments the template is returned as stored, so "100%" or "%1$s" comes back
    // literally instead of being parsed as a format.
    if (args.isEmpty()) return c.getString(resId)
    return try {
        // "Hi %1$s" with ["there"] gives "Hi there"; a null argument prints as "null".
        c.getString(resId, *args)
    } catch (e: Exception) {
        // A format that does not fit its arguments, such as "%d" with "abc", comes back
        // unformatted. An id that does not exist fails again here, and that exception reaches the
        // caller.
        c.getString(resId)
    }
}

/** This text filled in with [args]; the text itself when filling in fails. */
fun String.formatWith(vararg args: Any?): String =
    if (args.isEmpty()) this else try {
        // String.format uses the default locale, so "%.2f" with 1.5 gives "1,50" where that locale
        // writes a decimal comma.
        String.format(this, *args)
    } catch (e: Exception) {
        // "%s and %s" with one argument throws MissingFormatArgumentException, and the text comes
        // back unchanged.
        this
    }

/**
 * Java name formatWith_top; a null template is treated as empty text.
 */
@JvmName("formatWith_top")
fun formatWith(template: String?, vararg args: Any?): String = (template ?: "").formatWith(*args)

/**
 * Same fallback as formatWith, unlike String.formatString, which lets a format exception reach the
 * caller.
 */
fun String.formatArgs(vararg args: Any?): String = formatWith(*args)

/**
 * No zero check: 0 or an unknown id makes ContextCompat.getColor throw
 * Resources.NotFoundException. A selector resource gives its default colour, and theme-dependent
 * colours resolve with the given context's theme, or the application's when it is null.
 */
fun colorFromRes(resId: Int, context: Context?): Int = ContextCompat.getColor(ctx(context), resId)

/**
 * 0 gives null, but an unknown non-zero id throws. Drawables from one resource share constant
 * state, so call mutate() before tinting or changing the alpha of one of them.
 */
fun drawableFromRes(resId: Int, context: Context?): Drawable? =
    if (resId == 0) null else ContextCompat.getDrawable(ctx(context), resId)

/**
 * R.string.x.getResString(activity, 5) reads with the activity and fills in 5.
 */
fun Int.getResString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

/**
 * Renamed getResString_args for Java; otherwise this and top-level getResString(resId, vararg)
 * would both compile to (int, Object[]).
 */
@JvmName("getResString_args")
fun Int.getResString(vararg args: Any?): String = resStringWith(this, null, args)

/**
 * Java name getResString_top, apart from the extension with a context, which also compiles to
 * (int, Context, Object[]).
 */
@JvmName("getResString_top")
fun getResString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getResString_topArgs")
fun getResString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * R.string.x.resString(null) takes the null as the context, Context? being the more specific first
 * parameter, so it reads with the application context and no arguments.
 */
fun Int.resString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

/**
 * R.string.x.resString("a", 2) lands here: a String first argument cannot be the Context, so both
 * values are format arguments.
 */
@JvmName("resString_args")
fun Int.resString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("resString_top")
fun resString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("resString_topArgs")
fun resString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Arguments keep their order, so the positional "%2$s %1$s" with ("a", "b") gives "b a".
 */
fun Int.toResString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("toResString_args")
fun Int.toResString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("toResString_top")
fun toResString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("toResString_topArgs")
fun toResString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * The formatter ignores arguments beyond those the template uses; too few make the template come
 * back unformatted.
 */
fun Int.getFormatString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getFormatString_args")
fun Int.getFormatString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getFormatString_top")
fun getFormatString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getFormatString_topArgs")
fun getFormatString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * The Int receiver reads a resource; String.formatString formats the text itself and has no
 * fallback.
 */
fun Int.formatString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("formatString_args")
fun Int.formatString(vararg args: Any?): String = resStringWith(this, null, args)

/** This text as a format, filled with [args]. */
fun String.formatString(vararg args: Any?): String = String.format(this, *args)

/**
 * Java name formatString_top; the extension with a context compiles to the same (int, Context,
 * Object[]).
 */
@JvmName("formatString_top")
fun formatString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("formatString_topArgs")
fun formatString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * An Array passed without * arrives as a single argument, so "%s" prints the array object, not its
 * items.
 */
fun Int.formatResString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("formatResString_args")
fun Int.formatResString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("formatResString_top")
fun formatResString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("formatResString_topArgs")
fun formatResString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Int has no getString member, so on an Int receiver this extension is always the one called.
 */
fun Int.getString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getString_args")
fun Int.getString(vararg args: Any?): String = resStringWith(this, null, args)

/**
 * Inside a Context subclass an unqualified getString(id, ...) resolves to Context's own member
 * first, even with a Context as second argument, which then becomes a format argument; these
 * top-level forms apply elsewhere.
 */
@JvmName("getString_top")
fun getString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getString_topArgs")
fun getString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.formatStringRes(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("formatStringRes_args")
fun Int.formatStringRes(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("formatStringRes_top")
fun formatStringRes(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("formatStringRes_topArgs")
fun formatStringRes(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * With arguments, a template ending in a bare "%", such as "up to 100%", throws
 * UnknownFormatConversionException, so the raw template comes back and the arguments are dropped.
 */
fun Int.resFormat(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("resFormat_args")
fun Int.resFormat(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("resFormat_top")
fun resFormat(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("resFormat_topArgs")
fun resFormat(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Each call reads through Context.getString again; nothing is cached here.
 */
fun Int.stringOf(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("stringOf_args")
fun Int.stringOf(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("stringOf_top")
fun stringOf(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("stringOf_topArgs")
fun stringOf(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getStringWithArgs(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getStringWithArgs_args")
fun Int.getStringWithArgs(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getStringWithArgs_top")
fun getStringWithArgs(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getStringWithArgs_topArgs")
fun getStringWithArgs(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * R.string.x.toFormatString(3, "b") reads with the application context and fills in 3 and "b".
 */
fun Int.toFormatString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("toFormatString_args")
fun Int.toFormatString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("toFormatString_top")
fun toFormatString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("toFormatString_topArgs")
fun toFormatString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Without a context the application's resources are used, which need not share an activity's
 * configuration, such as its locale.
 */
fun Int.appString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("appString_args")
fun Int.appString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("appString_top")
fun appString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("appString_topArgs")
fun appString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.appFormat(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("appFormat_args")
fun Int.appFormat(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("appFormat_top")
fun appFormat(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("appFormat_topArgs")
fun appFormat(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.formatRes(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("formatRes_args")
fun Int.formatRes(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("formatRes_top")
fun formatRes(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("formatRes_topArgs")
fun formatRes(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * With a context but no arguments, the empty array makes resStringWith return the plain string.
 */
fun Int.getResStringIn(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getResStringIn_args")
fun Int.getResStringIn(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getResStringIn_top")
fun getResStringIn(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getResStringIn_topArgs")
fun getResStringIn(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.asString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("asString_args")
fun Int.asString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("asString_top")
fun asString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("asString_topArgs")
fun asString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Returns a String, and Context.getString drops styling markup such as <b>, which getText would
 * keep.
 */
fun Int.formatText(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("formatText_args")
fun Int.formatText(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("formatText_top")
fun formatText(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("formatText_topArgs")
fun formatText(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Reads through getString like the rest, so no plural form is chosen from a count argument.
 */
fun Int.formatQuantity(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("formatQuantity_args")
fun Int.formatQuantity(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("formatQuantity_top")
fun formatQuantity(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("formatQuantity_topArgs")
fun formatQuantity(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * A context made with another configuration reads its strings from that configuration.
 */
fun Int.getContextString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getContextString_args")
fun Int.getContextString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getContextString_top")
fun getContextString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getContextString_topArgs")
fun getContextString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getContextFormatString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getContextFormatString_args")
fun Int.getContextFormatString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getContextFormatString_top")
fun getContextFormatString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getContextFormatString_topArgs")
fun getContextFormatString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getFormatStringWithContext(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getFormatStringWithContext_args")
fun Int.getFormatStringWithContext(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getFormatStringWithContext_top")
fun getFormatStringWithContext(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getFormatStringWithContext_topArgs")
fun getFormatStringWithContext(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.loadString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("loadString_args")
fun Int.loadString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("loadString_top")
fun loadString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("loadString_topArgs")
fun loadString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Arguments reach the formatter unchanged, so "%d" needs an Int or Long, not its text.
 */
fun Int.loadFormattedString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("loadFormattedString_args")
fun Int.loadFormattedString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("loadFormattedString_top")
fun loadFormattedString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("loadFormattedString_topArgs")
fun loadFormattedString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.toStringRes(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("toStringRes_args")
fun Int.toStringRes(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("toStringRes_top")
fun toStringRes(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("toStringRes_topArgs")
fun toStringRes(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.toText(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("toText_args")
fun Int.toText(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("toText_top")
fun toText(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("toText_topArgs")
fun toText(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.stringValue(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("stringValue_args")
fun Int.stringValue(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("stringValue_top")
fun stringValue(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("stringValue_topArgs")
fun stringValue(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.str(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("str_args")
fun Int.str(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("str_top")
fun str(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("str_topArgs")
fun str(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Java calls this as ResExtKt.resStringOf(id, context, args...).
 */
fun Int.resStringOf(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("resStringOf_args")
fun Int.resStringOf(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("resStringOf_top")
fun resStringOf(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("resStringOf_topArgs")
fun resStringOf(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getStringArgsById(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getStringArgsById_args")
fun Int.getStringArgsById(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getStringArgsById_top")
fun getStringArgsById(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getStringArgsById_topArgs")
fun getStringArgsById(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getResFormatString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getResFormatString_args")
fun Int.getResFormatString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getResFormatString_top")
fun getResFormatString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getResFormatString_topArgs")
fun getResFormatString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getStringInContext(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getStringInContext_args")
fun Int.getStringInContext(vararg args: Any?): String = resStringWith(this, null, args)

/**
 * Top-level form with a context; contextString below runs the same code with no format arguments.
 */
@JvmName("getStringInContext_top")
fun getStringInContext(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

/** [getStringInContext] under the name the tribe settings call it by. */
fun contextString(resId: Int, context: Context?): String = resStringWith(resId, context, emptyArray())

@JvmName("getStringInContext_topArgs")
fun getStringInContext(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.formatAppString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("formatAppString_args")
fun Int.formatAppString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("formatAppString_top")
fun formatAppString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("formatAppString_topArgs")
fun formatAppString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.resFormatString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("resFormatString_args")
fun Int.resFormatString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("resFormatString_top")
fun resFormatString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("resFormatString_topArgs")
fun resFormatString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.stringRes(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("stringRes_args")
fun Int.stringRes(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("stringRes_top")
fun stringRes(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("stringRes_topArgs")
fun stringRes(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getStringRes(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getStringRes_args")
fun Int.getStringRes(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getStringRes_top")
fun getStringRes(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getStringRes_topArgs")
fun getStringRes(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.resStringFormat(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("resStringFormat_args")
fun Int.resStringFormat(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("resStringFormat_top")
fun resStringFormat(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("resStringFormat_topArgs")
fun resStringFormat(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getResStringFormat(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getResStringFormat_args")
fun Int.getResStringFormat(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getResStringFormat_top")
fun getResStringFormat(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getResStringFormat_topArgs")
fun getResStringFormat(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * Resources formats with the locale of the context's configuration, while formatWith uses the
 * default locale.
 */
fun Int.getFormattedString(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getFormattedString_args")
fun Int.getFormattedString(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getFormattedString_top")
fun getFormattedString(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getFormattedString_topArgs")
fun getFormattedString(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

fun Int.getStringById(context: Context?, vararg args: Any?): String = resStringWith(this, context, args)

@JvmName("getStringById_args")
fun Int.getStringById(vararg args: Any?): String = resStringWith(this, null, args)

@JvmName("getStringById_top")
fun getStringById(resId: Int, context: Context?, vararg args: Any?): String = resStringWith(resId, context, args)

@JvmName("getStringById_topArgs")
fun getStringById(resId: Int, vararg args: Any?): String = resStringWith(resId, null, args)

/**
 * A colour resource of #80FF0000 comes back as the ARGB int 0x80FF0000, which is negative as an
 * Int.
 */
fun Int.toColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("toColor_top")
fun toColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.getResColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("getResColor_top")
fun getResColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.resColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("resColor_top")
fun resColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.toResColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("toResColor_top")
fun toResColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

/**
 * On an Int receiver this extension is used; a one-argument call of the top-level getColor below
 * inside a Context subclass resolves to Context.getColor(int) instead.
 */
fun Int.getColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("getColor_top")
fun getColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.colorOf(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("colorOf_top")
fun colorOf(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

/**
 * Reads a colour resource only; a theme attribute id is not resolved here.
 */
fun Int.resolveColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("resolveColor_top")
fun resolveColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.colorRes(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("colorRes_top")
fun colorRes(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.getColorRes(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("getColorRes_top")
fun getColorRes(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.asColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("asColor_top")
fun asColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.getColorExt(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("getColorExt_top")
fun getColorExt(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.toColorInt(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("toColorInt_top")
fun toColorInt(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

/**
 * Same lookup as toColor: the id must name a colour resource, and 0 throws.
 */
fun Int.color(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("color_top")
fun color(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.colorValue(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("colorValue_top")
fun colorValue(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.getColorByRes(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("getColorByRes_top")
fun getColorByRes(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

/**
 * ContextCompat also covers API levels below 23, where Context.getColor(int) does not exist.
 */
fun Int.getColorCompat(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("getColorCompat_top")
fun getColorCompat(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.getColorInt(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("getColorInt_top")
fun getColorInt(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

fun Int.appColor(context: Context? = null): Int = colorFromRes(this, context)

@JvmName("appColor_top")
fun appColor(resId: Int, context: Context? = null): Int = colorFromRes(resId, context)

/**
 * Returns null for 0, so an optional icon id can be passed straight through.
 */
fun Int.getResDrawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("getResDrawable_top")
fun getResDrawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.toResDrawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("toResDrawable_top")
fun toResDrawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.resDrawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("resDrawable_top")
fun resDrawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

/**
 * Inside a Context subclass a one-argument getDrawable(id) resolves to Context's own member; this
 * extension and the top-level form below apply on an Int receiver or with a context argument.
 */
fun Int.getDrawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("getDrawable_top")
fun getDrawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.drawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("drawable_top")
fun drawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.toDrawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("toDrawable_top")
fun toDrawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.drawableOf(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("drawableOf_top")
fun drawableOf(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.drawableValue(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("drawableValue_top")
fun drawableValue(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.resolveDrawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("resolveDrawable_top")
fun resolveDrawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.getDrawableRes(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("getDrawableRes_top")
fun getDrawableRes(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.getDrawableCompat(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("getDrawableCompat_top")
fun getDrawableCompat(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

fun Int.appDrawable(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("appDrawable_top")
fun appDrawable(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)

/**
 * The returned drawable has no bounds set; give it bounds, or use
 * setCompoundDrawablesWithIntrinsicBounds, before using it as a compound drawable.
 */
fun Int.getIcon(context: Context? = null): Drawable? = drawableFromRes(this, context)

@JvmName("getIcon_top")
fun getIcon(resId: Int, context: Context? = null): Drawable? = drawableFromRes(resId, context)
