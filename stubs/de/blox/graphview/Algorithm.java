// Stand-in for the de.blox GraphView library (not served): only what GraphView needs of a layout.
package de.blox.graphview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Size;

/**
 * Places a graph's nodes and draws its edges.
 */
public interface Algorithm {

    /**
     * Sets every node's position from the node sizes already recorded, with the top-left of the
     * whole drawing at (0, 0), and returns the drawing's size.
     */
    Size run(Graph graph);

    /** Draws the edges between the placed nodes. */
    void drawEdges(Canvas canvas, Graph graph, Paint linePaint);
}
