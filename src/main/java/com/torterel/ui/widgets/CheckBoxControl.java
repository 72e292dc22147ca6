/*
 * A row that combines a checkbox with a title and a description, inflated from a layout. Every
 * constructor ends in init, which inflates the layout, binds the child views, applies the XML
 * android:title and android:description attributes, and installs the click listener. Checked state
 * and its change listener are passed on to the inner CheckBox.
 */
package com.torterel.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torterel.R;

public class CheckBoxControl extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in init, so these fields are null until init has run.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.description)
    TextView mDescription;

    /**
     * With no attributes, the title and description keep the layout's own text.
     */
    public CheckBoxControl(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public CheckBoxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public CheckBoxControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckBoxControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Must come before bind, because binding looks up these ids among the inflated children.
        inflate(getContext(), R.layout.view_checkbox_control, this);
        ButterKnife.bind(this);

        if (attrs != null) {
            // Values are resolved from the XML attributes first, then from the default style
            // attribute, then from the default style resource.
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.CheckBoxControl, defStyleAttr, defStyleRes
            );

            String title = a.getString(R.styleable.CheckBoxControl_android_title);
            String description = a.getString(R.styleable.CheckBoxControl_android_description);

            // Called after both strings are read; the strings stay usable after the array is
            // recycled.
            a.recycle();

            // getString returns null when the attribute is absent, and the layout text is then
            // kept.
            if (title != null) {
                mTitle.setText(title);
            }

            if (description != null) {
                mDescription.setText(description);
            }
        }

        // A click anywhere on the control toggles the checkbox.
        setOnClickListener(CheckBoxControlClickListener.create(this));
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckbox.setChecked(checked);
    }

    /**
     * Installed on the inner CheckBox, so it also fires for setChecked calls and for toggles made
     * by onControlClick.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckbox.setOnCheckedChangeListener(listener);
    }

    // A click anywhere on the row toggles the checkbox.
    void onControlClick(View view) {
        // Goes through setChecked, so a listener installed with setOnCheckedChangeListener is told
        // about the toggle.
        mCheckbox.setChecked(!mCheckbox.isChecked());
    }
}
