// Stand-in for the de.blox GraphView library (not served): only the members this app calls, plus
// what its layout and drawing need.
package de.blox.graphview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nodes in the order they were first added, and directed edges from a parent to a child.
 */
public class Graph {

    private final List<Node> nodes = new ArrayList<>();
    private final List<Node[]> edges = new ArrayList<>();

    /**
     * Adds the edge source → destination, adding either node first if the graph lacks it.
     */
    public void addEdge(Node source, Node destination) {
        addNode(source);
        addNode(destination);
        edges.add(new Node[]{source, destination});
    }

    public void addNode(Node node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public Node getNode(int position) {
        return nodes.get(position);
    }

    public List<Node> getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    /** The children of a node, in the order their edges were added. */
    public List<Node> successorsOf(Node node) {
        List<Node> successors = new ArrayList<>();
        for (Node[] edge : edges) {
            if (edge[0] == node) {
                successors.add(edge[1]);
            }
        }
        return successors;
    }

    public boolean hasPredecessor(Node node) {
        for (Node[] edge : edges) {
            if (edge[1] == node) {
                return true;
            }
        }
        return false;
    }
}
