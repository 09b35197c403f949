// Stand-in for the de.blox GraphView library (not served): only the members this app calls, plus
// what GraphView needs.
package de.blox.graphview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Makes and binds one view per node of its graph, in the graph's node order, and holds the
 * layout algorithm. A new algorithm has the attached GraphView place the views again.
 */
public abstract class BaseGraphAdapter<VH extends ViewHolder> {

    private final DataSetObservable observable = new DataSetObservable();
    private final Graph graph;
    private Algorithm algorithm;

    public BaseGraphAdapter(Graph graph) {
        this.graph = graph;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH viewHolder, Object data, int position);

    public Graph getGraph() {
        return graph;
    }

    public int getCount() {
        return graph.getNodeCount();
    }

    public Node getNode(int position) {
        return graph.getNode(position);
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(Algorithm algorithm) {
        this.algorithm = algorithm;
        // The nodes are the same, so the view only has to place them again.
        observable.notifyInvalidated();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
