// Stand-in for the coverflow library's page tap callback (me.crosswall.lib.coverflow, not served by
// Maven Central).
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {
    void onItemClick(View view, int position);
}
