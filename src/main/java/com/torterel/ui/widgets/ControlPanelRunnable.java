package com.torterel.ui.widgets;

/**
 * Runs OverlayManager.setRouteVisible for the panel fixed at creation. It holds no other state.
 */
final class ControlPanelRunnable implements Runnable {
    private final OverlayManager panel;

    private ControlPanelRunnable(OverlayManager panel) {
        this.panel = panel;
    }

    public static Runnable create(OverlayManager panel) {
        return new ControlPanelRunnable(panel);
    }

    @Override public void run() {
        panel.setRouteVisible(false);
    }
}
