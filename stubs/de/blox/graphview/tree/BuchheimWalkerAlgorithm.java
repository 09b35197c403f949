// Stand-in for the de.blox GraphView library (not served): only the members this app calls, plus
// the Algorithm methods GraphView needs.
package de.blox.graphview.tree;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.blox.graphview.Algorithm;
import de.blox.graphview.Graph;
import de.blox.graphview.Node;

/**
 * A tidy tree layout. Each subtree is laid out on its own, then placed as close to its left
 * sibling as their outlines allow, level by level, keeping the configured gaps; a parent sits
 * centred over its first and last child; each generation gets a band as deep as its deepest node.
 * Several roots are laid out side by side. "Breadth" below runs along a generation (x when the
 * tree grows top to bottom), "depth" from one generation to the next.
 */
public class BuchheimWalkerAlgorithm implements Algorithm {

    private final BuchheimWalkerConfiguration configuration;

    private Map<Node, Float> breadthPosition;
    private Map<Node, Integer> level;
    private Map<Node, List<Node>> children;

    public BuchheimWalkerAlgorithm(BuchheimWalkerConfiguration configuration) {
        this.configuration = configuration;
    }

    private boolean isVertical() {
        int orientation = configuration.getOrientation();
        return orientation == BuchheimWalkerConfiguration.ORIENTATION_TOP_BOTTOM
                || orientation == BuchheimWalkerConfiguration.ORIENTATION_BOTTOM_TOP;
    }

    private int breadthOf(Node node) {
        return isVertical() ? node.getWidth() : node.getHeight();
    }

    private int depthOf(Node node) {
        return isVertical() ? node.getHeight() : node.getWidth();
    }

    @Override
    public Size run(Graph graph) {
        breadthPosition = new HashMap<>();
        level = new HashMap<>();
        children = new HashMap<>();
        if (graph.getNodeCount() == 0) {
            return new Size(0, 0);
        }

        // Roots are the nodes nothing points at; a graph that is all cycle starts at its first node.
        List<Node> roots = new ArrayList<>();
        for (Node node : graph.getNodes()) {
            if (!graph.hasPredecessor(node)) {
                roots.add(node);
            }
        }
        if (roots.isEmpty()) {
            roots.add(graph.getNode(0));
        }

        Set<Node> visited = new HashSet<>();
        List<float[]> outline = new ArrayList<>();
        for (Node root : roots) {
            if (visited.contains(root)) {
                continue;
            }
            List<float[]> rootOutline = layout(graph, root, 0, visited);
            placeBeside(outline, root, rootOutline, configuration.getSubtreeSeparation());
        }

        // Bands: each generation is as deep as its deepest node.
        int levels = outline.size();
        int[] bandDepth = new int[levels];
        for (Map.Entry<Node, Integer> entry : level.entrySet()) {
            bandDepth[entry.getValue()] = Math.max(bandDepth[entry.getValue()], depthOf(entry.getKey()));
        }
        int[] bandStart = new int[levels];
        int totalDepth = 0;
        for (int i = 0; i < levels; i++) {
            bandStart[i] = totalDepth;
            totalDepth += bandDepth[i] + (i < levels - 1 ? configuration.getLevelSeparation() : 0);
        }

        float minBreadth = Float.MAX_VALUE;
        float maxBreadth = -Float.MAX_VALUE;
        for (float[] extent : outline) {
            minBreadth = Math.min(minBreadth, extent[0]);
            maxBreadth = Math.max(maxBreadth, extent[1]);
        }
        int totalBreadth = Math.round(maxBreadth - minBreadth);

        int orientation = configuration.getOrientation();
        for (Map.Entry<Node, Integer> entry : level.entrySet()) {
            Node node = entry.getKey();
            int generation = entry.getValue();
            int breadth = Math.round(breadthPosition.get(node) - minBreadth);
            // Centred in its generation's band.
            int depth = bandStart[generation] + (bandDepth[generation] - depthOf(node)) / 2;
            switch (orientation) {
                case BuchheimWalkerConfiguration.ORIENTATION_BOTTOM_TOP:
                    node.setPosition(breadth, totalDepth - depth - node.getHeight());
                    break;
                case BuchheimWalkerConfiguration.ORIENTATION_LEFT_RIGHT:
                    node.setPosition(depth, breadth);
                    break;
                case BuchheimWalkerConfiguration.ORIENTATION_RIGHT_LEFT:
                    node.setPosition(totalDepth - depth - node.getWidth(), breadth);
                    break;
                default:
                    node.setPosition(breadth, depth);
                    break;
            }
        }
        return isVertical() ? new Size(totalBreadth, totalDepth) : new Size(totalDepth, totalBreadth);
    }

    /**
     * Lays out the subtree under node with node's near edge at breadth 0 before centring, and
     * returns its outline: for each generation below and including node, the {first, last}
     * breadth the subtree covers there.
     */
    private List<float[]> layout(Graph graph, Node node, int generation, Set<Node> visited) {
        visited.add(node);
        level.put(node, generation);
        List<Node> kids = new ArrayList<>();
        for (Node child : graph.successorsOf(node)) {
            if (!visited.contains(child)) {
                visited.add(child);
                kids.add(child);
            }
        }
        children.put(node, kids);

        List<float[]> below = new ArrayList<>();
        for (Node child : kids) {
            List<float[]> childOutline = layout(graph, child, generation + 1, visited);
            placeBeside(below, child, childOutline, configuration.getSiblingSeparation());
        }

        float start;
        if (kids.isEmpty()) {
            start = 0;
        } else {
            Node first = kids.get(0);
            Node last = kids.get(kids.size() - 1);
            float firstCentre = breadthPosition.get(first) + breadthOf(first) / 2f;
            float lastCentre = breadthPosition.get(last) + breadthOf(last) / 2f;
            start = (firstCentre + lastCentre) / 2f - breadthOf(node) / 2f;
        }
        breadthPosition.put(node, start);
        List<float[]> outline = new ArrayList<>();
        outline.add(new float[]{start, start + breadthOf(node)});
        outline.addAll(below);
        return outline;
    }

    /**
     * Shifts the subtree under node (with the given outline) to the right of what is already in
     * placed, keeping gap between the tops of the two and the subtree separation further down,
     * and merges its outline into placed.
     */
    private void placeBeside(List<float[]> placed, Node node, List<float[]> outline, int gap) {
        float shift = 0;
        if (!placed.isEmpty()) {
            shift = -Float.MAX_VALUE;
            int common = Math.min(placed.size(), outline.size());
            for (int i = 0; i < common; i++) {
                int separation = i == 0 ? gap : configuration.getSubtreeSeparation();
                shift = Math.max(shift, placed.get(i)[1] + separation - outline.get(i)[0]);
            }
        }
        shiftSubtree(node, shift);
        for (int i = 0; i < outline.size(); i++) {
            float left = outline.get(i)[0] + shift;
            float right = outline.get(i)[1] + shift;
            if (i < placed.size()) {
                placed.get(i)[0] = Math.min(placed.get(i)[0], left);
                placed.get(i)[1] = Math.max(placed.get(i)[1], right);
            } else {
                placed.add(new float[]{left, right});
            }
        }
    }

    private void shiftSubtree(Node node, float shift) {
        breadthPosition.put(node, breadthPosition.get(node) + shift);
        for (Node child : children.get(node)) {
            shiftSubtree(child, shift);
        }
    }

    /**
     * Draws each parent-child edge as a straight line from the middle of the parent's side facing
     * the child to the middle of the child's side facing the parent.
     */
    @Override
    public void drawEdges(Canvas canvas, Graph graph, Paint linePaint) {
        if (children == null) {
            return;
        }
        int orientation = configuration.getOrientation();
        for (Map.Entry<Node, List<Node>> entry : children.entrySet()) {
            Node parent = entry.getKey();
            for (Node child : entry.getValue()) {
                float startX, startY, stopX, stopY;
                switch (orientation) {
                    case BuchheimWalkerConfiguration.ORIENTATION_BOTTOM_TOP:
                        startX = parent.getX() + parent.getWidth() / 2f;
                        startY = parent.getY();
                        stopX = child.getX() + child.getWidth() / 2f;
                        stopY = child.getY() + child.getHeight();
                        break;
                    case BuchheimWalkerConfiguration.ORIENTATION_LEFT_RIGHT:
                        startX = parent.getX() + parent.getWidth();
                        startY = parent.getY() + parent.getHeight() / 2f;
                        stopX = child.getX();
                        stopY = child.getY() + child.getHeight() / 2f;
                        break;
                    case BuchheimWalkerConfiguration.ORIENTATION_RIGHT_LEFT:
                        startX = parent.getX();
                        startY = parent.getY() + parent.getHeight() / 2f;
                        stopX = child.getX() + child.getWidth();
                        stopY = child.getY() + child.getHeight() / 2f;
                        break;
                    default:
                        startX = parent.getX() + parent.getWidth() / 2f;
                        startY = parent.getY() + parent.getHeight();
                        stopX = child.getX() + child.getWidth() / 2f;
                        stopY = child.getY();
                        break;
                }
                canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            }
        }
    }
}
