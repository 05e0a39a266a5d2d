/* Stand-in for the click-debounce runtime (com.sunyuan.debounce, not served): the hook
 * parameter the bytecode plugin passed, the debounce checker and the marker annotations. */
package com.sunyuan.debounce.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface ClickDeBounce {
}
