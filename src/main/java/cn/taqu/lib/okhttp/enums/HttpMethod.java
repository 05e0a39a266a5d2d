/*
 * Chooses between a query-string GET and a POST body in OkHttpUtils.
 */
package cn.taqu.lib.okhttp.enums;

public enum HttpMethod {
    GET, POST
}
