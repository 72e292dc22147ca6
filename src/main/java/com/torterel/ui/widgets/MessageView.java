/*
 * Shows a message with an optional title and up to two text buttons. The constructor inflates the
 * layout and binds its views, and the set methods fill in text from string resources and reveal
 * the optional parts. Taps on either button go to the one registered listener, if there is one.
 */
package com.torterel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;

public class MessageView extends FrameLayout {

	@BindView(R.id.title)
	TextView mTitle;

	@BindView(R.id.message)
	TextView mMessage;

	@BindView(R.id.negative_button)
	TextView mNegativeButton;

	@BindView(R.id.positive_button)
	TextView mPositiveButton;

	/**
	 * Holds one listener at most: setting another replaces it, and setting null stops the button
	 * callbacks.
	 */
	private OnActionListener listener;

	//-------------------------------------------------
	// Constructor
	//-------------------------------------------------

	public MessageView(Context context) {
		super(context);
		initView(null, 0, 0);
	}

	private void initView(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Inflation must come before binding, because bind looks up the children by id and throws
		// when any of them is missing.
		inflate(getContext(), R.layout.view_message, this);
		ButterKnife.bind(this);
	}

	//-------------------------------------------------
	// Setup
	//-------------------------------------------------

	public void setTitle(int resId) {
		// The title is revealed only once it is set, while setMessage leaves the message at
		// whatever visibility the layout gives it.
		mTitle.setText(resId);
		mTitle.setVisibility(View.VISIBLE);
	}

	public void setMessage(int resId) {
		mMessage.setText(resId);
	}

	public void setNegativeButton(int resId) {
		mNegativeButton.setText(resId);
		mNegativeButton.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(int resId) {
		mPositiveButton.setText(resId);
		mPositiveButton.setVisibility(View.VISIBLE);
	}

	//-------------------------------------------------
	// Button Events
	//-------------------------------------------------

	@OnClick(R.id.negative_button)
	public void onNegativeClick() {
		// Clicks that arrive before a listener is set are dropped silently.
		if (listener != null) listener.onNegative();
	}

	@OnClick(R.id.positive_button)
	public void onPositiveClick() {
		if (listener != null) listener.onPositive();
	}

	//-------------------------------------------------
	// Delegate
	//-------------------------------------------------

	public interface OnActionListener {
		void onNegative();
		void onPositive();
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}
}
