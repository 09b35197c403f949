// Stand-in for the de.blox GraphView library (not served): only the members this app calls, plus
// the position and size its layout and drawing need.
package de.blox.graphview;

/**
 * One vertex of a Graph, carrying the caller's data. The view records the size of the node's view
 * here, and the layout algorithm its position (top-left corner, in pixels).
 */
public class Node {

    private final Object data;
    private int x;
    private int y;
    private int width;
    private int height;

    public Node(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
