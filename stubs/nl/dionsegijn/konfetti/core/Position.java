// Stand-in for konfetti's Position (not served here): where a party's pieces start, relative to the view.
package nl.dionsegijn.konfetti.core;

public abstract class Position {
    public static final class Relative extends Position {
        public final double x;
        public final double y;

        public Relative(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public Position between(Relative to) {
            return new Between(this, to);
        }
    }

    public static final class Between extends Position {
        public final Relative from;
        public final Relative to;

        public Between(Relative from, Relative to) {
            this.from = from;
            this.to = to;
        }
    }
}
