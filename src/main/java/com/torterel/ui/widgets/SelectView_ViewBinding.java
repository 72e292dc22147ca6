/*
 * Binds SelectView's content layout, title and four option text views. It attaches click
 * listeners, made from this binding and the target, to the four options and the cancel button.
 * unbind clears those fields and listeners once and throws if it is called again.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class SelectView_ViewBinding implements Unbinder {
	/**
	 * Becomes null only after unbind, and the check in unbind depends on that.
	 */
	private SelectView target;

	private View option1View;
	private View option2View;
	private View option3View;
	private View option4View;
	private View cancelView;

	public SelectView_ViewBinding(final SelectView target, View source) {
		this.target = target;

		View view;
		target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		// Each option view serves as both a field and a click target, so it is found once and cast
		// for the field; castView throws with the quoted description when the view is not a
		// TextView.
		view = Utils.findRequiredView(source, R.id.option_1_button, "field 'mOption1' and method 'onOption1Click'");
		target.mOption1 = Utils.castView(view, R.id.option_1_button, "field 'mOption1'", TextView.class);
		option1View = view;
		view.setOnClickListener(new SelectOption1ClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.option_2_button, "field 'mOption2' and method 'onOption2Click'");
		target.mOption2 = Utils.castView(view, R.id.option_2_button, "field 'mOption2'", TextView.class);
		option2View = view;
		view.setOnClickListener(new SelectOption2ClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.option_3_button, "field 'mOption3' and method 'onOption3Click'");
		target.mOption3 = Utils.castView(view, R.id.option_3_button, "field 'mOption3'", TextView.class);
		option3View = view;
		view.setOnClickListener(new SelectOption3ClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.option_4_button, "field 'mOption4' and method 'onOption4Click'");
		target.mOption4 = Utils.castView(view, R.id.option_4_button, "field 'mOption4'", TextView.class);
		option4View = view;
		view.setOnClickListener(new SelectOption4ClickListener(this, target));
		// Cancel has no field on the target, so this private reference is the only one unbind can
		// use to detach its listener.
		view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
		cancelView = view;
		view.setOnClickListener(new SelectCancelClickListener(this, target));
	}

	@Override
	public void unbind() {
		SelectView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first so that a repeat call throws at the check instead of failing on listener
		// fields that are already null.
		this.target = null;

		target.mContentLayout = null;
		target.mTitle = null;
		target.mOption1 = null;
		target.mOption2 = null;
		target.mOption3 = null;
		target.mOption4 = null;

		// Detaching releases the listeners' references to this binding and the target.
		option1View.setOnClickListener(null);
		option1View = null;
		option2View.setOnClickListener(null);
		option2View = null;
		option3View.setOnClickListener(null);
		option3View = null;
		option4View.setOnClickListener(null);
		option4View = null;
		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}
