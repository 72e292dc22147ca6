/*
 * Binds MessageView's four text views from its inflated layout and routes taps on the negative and
 * positive buttons to listeners created from this binding and the target. unbind reverses all of
 * it once, and a second call throws.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class MessageView_ViewBinding implements Unbinder {
	private MessageView target;

	private View negativeButtonView;
	private View positiveButtonView;

	public MessageView_ViewBinding(final MessageView target, View source) {
		this.target = target;

		View view;
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
		// One lookup serves both the field and the click listener; castView then checks that the
		// view is a TextView and throws with the quoted description otherwise.
		view = Utils.findRequiredView(source, R.id.negative_button, "field 'mNegativeButton' and method 'onNegativeClick'");
		target.mNegativeButton = Utils.castView(view, R.id.negative_button, "field 'mNegativeButton'", TextView.class);
		negativeButtonView = view;
		view.setOnClickListener(new MessageNegativeClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.positive_button, "field 'mPositiveButton' and method 'onPositiveClick'");
		target.mPositiveButton = Utils.castView(view, R.id.positive_button, "field 'mPositiveButton'", TextView.class);
		positiveButtonView = view;
		view.setOnClickListener(new MessagePositiveClickListener(this, target));
	}

	@Override
	public void unbind() {
		MessageView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling target first makes any later unbind call throw instead of acting on views
		// already released.
		this.target = null;

		target.mTitle = null;
		target.mMessage = null;
		target.mNegativeButton = null;
		target.mPositiveButton = null;

		// Removing the listeners releases the references they hold to this binding and the target.
		negativeButtonView.setOnClickListener(null);
		negativeButtonView = null;
		positiveButtonView.setOnClickListener(null);
		positiveButtonView = null;
	}
}
