package com.torterel;

/**
 * Attribute arrays read by the widgets of com.torterel. Each array is the sorted R.styleable array, so the
 * indices the widgets read line up with the declaration order in attrs.xml.
 */
public final class AppRes {

    private AppRes() {
    }

    public static final class Styleable {
        /** 0 = android:description, 1 = android:title. */
        public static final int[] CheckBoxControl = R.styleable.CheckBoxControl;
        /** 0 = fullLayout. */
        public static final int[] ItemListView = R.styleable.ItemListView;
        /** 0 = fullLayout. */
        public static final int[] GenerateRouteView = R.styleable.GenerateRouteView;

        private Styleable() {
        }
    }
}
