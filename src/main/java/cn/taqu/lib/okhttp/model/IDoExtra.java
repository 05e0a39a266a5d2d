package cn.taqu.lib.okhttp.model;

/** A parsed bean that finishes itself from the response once it is parsed. */
public interface IDoExtra {
    void doExtra(IResponseInfo info);
}
