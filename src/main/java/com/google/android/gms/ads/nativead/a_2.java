/*
 * Holds an immutable set of options together with its builder a_3. The builder keeps mutable
 * fields with defaults, and its setters return the builder for chaining. a() copies every field
 * into a new a_2 through the builder's static accessors, and a_2's getters return those values
 * unchanged.
 */
package com.google.android.gms.ads.nativead;

import adoptions.AttachedOptions;

public final class a_2 {

    private final boolean a;
    private final int b;
    private final boolean c;
    private final int d;
    private final AttachedOptions e;
    private final boolean f;
    private final boolean g;
    private final int h;
    private final int i;

    /**
     * The constructor is package-private, so outside code gets instances through a_3.a(). Every
     * field is read once here, so later builder changes do not reach an instance that already
     * exists.
     */
    a_2(a_3 builder, b_2 accessMarker) {
        this.a = a_3.o(builder);
        this.b = a_3.k(builder);
        this.c = a_3.n(builder);
        // The names cross over: builder field e becomes d here and builder field d becomes e. For
        // example, c(5) on the builder is read back as 5 by a().
        this.d = a_3.i(builder);
        this.e = a_3.l(builder);
        this.f = a_3.p(builder);
        this.g = a_3.m(builder);
        this.h = a_3.j(builder);
        this.i = a_3.r(builder);
    }

    public int a() {
        return d;
    }

    public int b() {
        return b;
    }

    public AttachedOptions c() {
        return e;
    }

    public boolean d() {
        return c;
    }

    public boolean e() {
        return a;
    }

    public final int f() {
        return h;
    }

    public final boolean g() {
        return g;
    }

    public final boolean h() {
        return f;
    }

    public final int i() {
        return i;
    }

    /**
     * Defaults are false for every boolean, 0 for b and h, 1 for e and i, and null for the options
     * d until h(...) sets them.
     */
    public static final class a_3 {

        private AttachedOptions d;
        private boolean a = false;
        private int b = 0;
        private boolean c = false;
        private int e = 1;
        private boolean f = false;
        private boolean g = false;
        private int h = 0;
        private int i = 1;

        /**
         * Each static accessor returns one builder field unchanged, for a_2's constructor to copy.
         */
        static int i(final a_3 builder) {
            return builder.e;
        }

        static int j(final a_3 builder) {
            return builder.h;
        }

        static int k(final a_3 builder) {
            return builder.b;
        }

        static AttachedOptions l(final a_3 builder) {
            return builder.d;
        }

        static boolean m(final a_3 builder) {
            return builder.g;
        }

        static boolean n(final a_3 builder) {
            return builder.c;
        }

        static boolean o(final a_3 builder) {
            return builder.a;
        }

        static boolean p(final a_3 builder) {
            return builder.f;
        }

        static int r(final a_3 builder) {
            return builder.i;
        }

        /**
         * Each call builds a new a_2 snapshot, so the same builder can be changed and built again.
         */
        public a_2 a() {
            return new a_2(this, null);
        }

        /**
         * Sets two values in one call: the flag read back by a_2.g() and the int read back by
         * a_2.f().
         */
        public a_3 b(final int value, boolean enabled) {
            this.g = enabled;
            this.h = value;
            return this;
        }

        /**
         * The value is read back through a_2.a(); without this call it is 1.
         */
        public a_3 c(final int value) {
            this.e = value;
            return this;
        }

        /**
         * The value is read back through a_2.b(); its default is 0.
         */
        public a_3 d(final int value) {
            this.b = value;
            return this;
        }

        /**
         * The flag is read back through a_2.h().
         */
        public a_3 e(final boolean enabled) {
            this.f = enabled;
            return this;
        }

        /**
         * The flag is read back through a_2.d().
         */
        public a_3 f(final boolean enabled) {
            this.c = enabled;
            return this;
        }

        /**
         * The flag is read back through a_2.e().
         */
        public a_3 g(final boolean enabled) {
            this.a = enabled;
            return this;
        }

        /**
         * The options are read back through a_2.c(); if never set, they stay null.
         */
        public a_3 h(final AttachedOptions options) {
            this.d = options;
            return this;
        }

        /**
         * The value is read back through a_2.i(); without this call it is 1.
         */
        public final a_3 q(final int value) {
            this.i = value;
            return this;
        }
    }
}
