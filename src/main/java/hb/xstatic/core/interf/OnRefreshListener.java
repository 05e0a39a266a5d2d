/*
 * Callback an IRefreshLayout calls on refresh, passing itself.
 */
package hb.xstatic.core.interf;

import androidx.annotation.NonNull;

public interface OnRefreshListener {
    void onRefresh(@NonNull IRefreshLayout refreshLayout);
}
