/*
 * Handles the message view's buttons: the positive button hides the message, while the negative
 * button does nothing.
 */
package com.torterel.ui.widgets;

class MessageViewListener implements MessageView.OnActionListener {
    final OverlayManager owner;

    MessageViewListener(OverlayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        owner.hideMessage();
    }
}
