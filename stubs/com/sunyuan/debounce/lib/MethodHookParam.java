/* Stand-in for the click-debounce runtime (com.sunyuan.debounce, not served): the hook
 * parameter the bytecode plugin passed, the debounce checker and the marker annotations. */
package com.sunyuan.debounce.lib;

/** One hooked call: a the owner class path, b the method name, c the arguments. */
public class MethodHookParam {
    public final String a;
    public final String b;
    public final Object[] c;

    public MethodHookParam(String owner, String method, Object[] args) {
        this.a = owner;
        this.b = method;
        this.c = args == null ? new Object[0] : args;
    }

    public static MethodHookParam b(String owner, String method, Object[] args) {
        return new MethodHookParam(owner, method, args);
    }

    /** The one-argument form (the clicked view). */
    public static MethodHookParam b(String owner, String method, Object arg) {
        return new MethodHookParam(owner, method, new Object[]{arg});
    }

    public static MethodHookParam create(String owner, String method, Object arg) {
        return new MethodHookParam(owner, method, new Object[]{arg});
    }

    public static MethodHookParam create(String owner, String method, Object[] args) {
        return new MethodHookParam(owner, method, args);
    }

    public static MethodHookParam newInstance(String owner, String method, Object[] args) {
        return new MethodHookParam(owner, method, args);
    }
}
