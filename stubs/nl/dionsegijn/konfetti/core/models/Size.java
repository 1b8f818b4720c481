// Stand-in for konfetti's Size (not served here): a piece's size, with the three presets.
package nl.dionsegijn.konfetti.core.models;

public final class Size {
    public static final Companion Companion = new Companion();
    public final int sizeInDp;

    public Size(int sizeInDp) {
        this.sizeInDp = sizeInDp;
    }

    public static final class Companion {
        public Size getSMALL() {
            return new Size(6);
        }

        public Size getMEDIUM() {
            return new Size(8);
        }

        public Size getLARGE() {
            return new Size(10);
        }
    }
}
