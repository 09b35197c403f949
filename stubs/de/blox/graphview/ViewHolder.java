// Stand-in for the de.blox GraphView library (not served): only the members this app calls.
package de.blox.graphview;

import android.view.View;

/**
 * Holds the view the adapter made for one node.
 */
public abstract class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
