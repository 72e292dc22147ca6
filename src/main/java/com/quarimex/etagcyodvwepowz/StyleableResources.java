package com.quarimex.etagcyodvwepowz;

/**
 * Attribute arrays read by SelectView: the sorted R.styleable array, index 0 = fullLayout.
 */
public final class StyleableResources {

    private StyleableResources() {
    }

    public static final class Styleable {
        public static final int[] SelectView = R.styleable.SelectView;

        private Styleable() {
        }
    }
}
