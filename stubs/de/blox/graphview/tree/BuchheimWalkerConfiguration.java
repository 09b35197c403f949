// Stand-in for the de.blox GraphView library (not served): only the members this app calls.
package de.blox.graphview.tree;

/**
 * Spacing (in pixels) and direction of a tree layout. Sibling separation is the gap between
 * children of one parent, subtree separation the gap between neighbouring subtrees further down,
 * level separation the gap between one generation and the next.
 */
public class BuchheimWalkerConfiguration {

    public static final int ORIENTATION_TOP_BOTTOM = 1;
    public static final int ORIENTATION_BOTTOM_TOP = 2;
    public static final int ORIENTATION_LEFT_RIGHT = 3;
    public static final int ORIENTATION_RIGHT_LEFT = 4;

    private final int siblingSeparation;
    private final int levelSeparation;
    private final int subtreeSeparation;
    private final int orientation;

    private BuchheimWalkerConfiguration(Builder builder) {
        siblingSeparation = builder.siblingSeparation;
        levelSeparation = builder.levelSeparation;
        subtreeSeparation = builder.subtreeSeparation;
        orientation = builder.orientation;
    }

    public int getSiblingSeparation() {
        return siblingSeparation;
    }

    public int getLevelSeparation() {
        return levelSeparation;
    }

    public int getSubtreeSeparation() {
        return subtreeSeparation;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private int siblingSeparation = 100;
        private int levelSeparation = 100;
        private int subtreeSeparation = 100;
        private int orientation = ORIENTATION_TOP_BOTTOM;

        public Builder setSiblingSeparation(int siblingSeparation) {
            this.siblingSeparation = siblingSeparation;
            return this;
        }

        public Builder setLevelSeparation(int levelSeparation) {
            this.levelSeparation = levelSeparation;
            return this;
        }

        public Builder setSubtreeSeparation(int subtreeSeparation) {
            this.subtreeSeparation = subtreeSeparation;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public BuchheimWalkerConfiguration build() {
            return new BuchheimWalkerConfiguration(this);
        }
    }
}
