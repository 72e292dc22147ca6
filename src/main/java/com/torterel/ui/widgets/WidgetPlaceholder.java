/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.torterel.ui.widgets;

class WidgetPlaceholder {
}
