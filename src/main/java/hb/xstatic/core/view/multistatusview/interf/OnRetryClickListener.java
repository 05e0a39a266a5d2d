/*
 * Retry callback taking the clicked view, shaped like View.OnClickListener so method references
 * convert.
 */
package hb.xstatic.core.view.multistatusview.interf;

import android.view.View;

public interface OnRetryClickListener {
    void onRetryClicked(View view);
}
