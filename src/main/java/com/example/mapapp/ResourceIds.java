package com.example.mapapp;

/**
 * Attribute arrays read by the preference and text widgets. Each array is the sorted R.styleable array, so the
 * indices the widgets read line up with the declaration order in attrs.xml.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class Styleable {
        /** 0 = displayFormat, 1 = lowerLimit, 2 = upperLimit. */
        public static final int[] SliderPreference = R.styleable.SliderPreference;
        /** 0 = enabled, 1 = text, 2 = hint, 3 = singleLine, 4 = digits, 5 = inputType, 6 = enableTitleLayout, 7 = errorLayoutEnabled. */
        public static final int[] TextControl = R.styleable.TextControl;
        /** 0 = icon, 1 = title, 2 = summary. */
        public static final int[] ValueEditTextPreference = R.styleable.ValueEditTextPreference;

        private Styleable() {
        }
    }
}
