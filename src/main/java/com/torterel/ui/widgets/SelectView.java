/*
 * Shows a title with up to four selectable options and a cancel button. Construction reads the
 * boolean fullLayout attribute, which is true when it is absent or when no attributes are given,
 * inflates one of two layouts to match, and binds the views. Callers then set the title and the
 * option texts from string resources. Taps reach the single registered listener either as onCancel
 * or as onOptionSelected with the option's number, from 1 to 4.
 */
package com.torterel.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;

public class SelectView extends FrameLayout {

	@BindView(R.id.content_layout)
	LinearLayout mContentLayout;

	@BindView(R.id.title)
	TextView mTitle;

	@BindView(R.id.option_1_button)
	TextView mOption1;

	@BindView(R.id.option_2_button)
	TextView mOption2;

	@BindView(R.id.option_3_button)
	TextView mOption3;

	@BindView(R.id.option_4_button)
	TextView mOption4;

	/**
	 * At most one listener is held, and null silences taps.
	 */
	private OnActionListener listener;

	//-------------------------------------------------
	// Constructor
	//-------------------------------------------------

	public SelectView(Context context) {
		// With no attributes, initView keeps fullLayout true, so a view created in code gets the
		// full layout with its white background.
		super(context);
		initView(null, 0, 0);
	}

	public SelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs, 0, 0);
	}

	public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs, defStyleAttr, 0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(attrs, defStyleAttr, defStyleRes);
	}

	private void initView(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Both layouts must contain every id that is bound, including content_layout, or bind
		// throws.
		boolean fullLayout = true;
		if (attrs != null) {
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SelectView, defStyleAttr, defStyleRes);
			// fullLayout defaults to true when the attribute is not set.
			fullLayout = array.getBoolean(R.styleable.SelectView_fullLayout, true);
			// recycle hands the TypedArray back for reuse, so it must not be read afterwards,
			// which is why the boolean is copied out first.
			array.recycle();
		}
		inflate(getContext(), fullLayout ? R.layout.view_select_full : R.layout.view_select, this);
		ButterKnife.bind(this);

		// Only the full layout gets the white background; the other keeps whatever background its
		// layout sets.
		if (fullLayout) {
			mContentLayout.setBackgroundResource(R.drawable.background_white);
		}
	}

	//-------------------------------------------------
	// Setup
	//-------------------------------------------------

	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	/**
	 * option is 1-based: setOptionText(2, id) shows mOption2, while values outside 1 to 4 match no
	 * case and change nothing.
	 */
	public void setOptionText(int option, int resId) {
		switch (option) {
			case 1:
				showOptionText(mOption1, resId);
				break;
			case 2:
				showOptionText(mOption2, resId);
				break;
			case 3:
				showOptionText(mOption3, resId);
				break;
			case 4:
				showOptionText(mOption4, resId);
				break;
		}
	}

	private void showOptionText(TextView text, int resId) {
		text.setText(resId);
		// An option is revealed only when it is given text, so one that is never set keeps the
		// visibility its layout defines.
		text.setVisibility(View.VISIBLE);
	}

	//-------------------------------------------------
	// Button Events
	//-------------------------------------------------

	@OnClick(R.id.cancel_button)
	public void onCancelClick() {
		if (listener != null) listener.onCancel();
	}

	@OnClick(R.id.option_1_button)
	public void onOption1Click() {
		// Reports the same 1-based number that setOptionText takes, so the text set for option 1
		// is the one that arrives here as onOptionSelected(1).
		if (listener != null) listener.onOptionSelected(1);
	}

	@OnClick(R.id.option_2_button)
	public void onOption2Click() {
		if (listener != null) listener.onOptionSelected(2);
	}

	@OnClick(R.id.option_3_button)
	public void onOption3Click() {
		if (listener != null) listener.onOptionSelected(3);
	}

	@OnClick(R.id.option_4_button)
	public void onOption4Click() {
		if (listener != null) listener.onOptionSelected(4);
	}

	//-------------------------------------------------
	// Delegate
	//-------------------------------------------------

	public interface OnActionListener {
		void onCancel();
		void onOptionSelected(int option);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}
}
