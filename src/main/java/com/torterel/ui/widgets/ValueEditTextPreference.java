/*
 * An EditTextPreference whose row uses a custom layout showing an icon, a title, an optional
 * summary and a value text. Attributes read at construction are kept in fields and applied each
 * time onBindView binds a row. setValue and setEnabled update the stored state and, once a row is
 * bound, its value view too. The value shown comes only from setValue and is kept apart from the
 * text the base class edits.
 */
package com.torterel.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.mapapp.R;

public class ValueEditTextPreference extends EditTextPreference {

    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.summary) TextView mSummary;
    @BindView(R.id.value) TextView mValue;

    private int imageResourceId;
    private String title;
    private String summary;
    /**
     * Null until setValue is called, and shown as given.
     */
    private String value;

    public ValueEditTextPreference(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public ValueEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public ValueEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ValueEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The layout is set for every constructor, with or without attributes.
        setLayoutResource(R.layout.preference_value_edit_text);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.ValueEditTextPreference, defStyleAttr, defStyleRes);
            // A 0 means no icon, and the image view is then left as the layout defines it.
            imageResourceId = a.getResourceId(R.styleable.ValueEditTextPreference_android_icon, 0);
            title = a.getString(R.styleable.ValueEditTextPreference_android_title);
            summary = a.getString(R.styleable.ValueEditTextPreference_android_summary);

            a.recycle();
        }
    }

    @Override protected void onBindView(View view) {
        super.onBindView(view);

        // Rebinding on each call points the fields at the row view most recently bound.
        ButterKnife.bind(this, view);
        if (imageResourceId != 0) {
            mImage.setImageResource(imageResourceId);
            mImage.setVisibility(View.VISIBLE);
        }
        mTitle.setText(title);
        mValue.setText(value);
        // Mirrors the preference's enabled state on the value text.
        mValue.setEnabled(isEnabled());

        // A null or empty summary leaves the summary view as the layout defines it.
        if (summary != null && !summary.isEmpty()) {
            mSummary.setText(summary);
            mSummary.setVisibility(View.VISIBLE);
        }
    }

    public void setValue(String value) {
        this.value = value;
        // Before the first bind mValue is null; onBindView shows the stored value later.
        if (this.mValue != null) {
            this.mValue.setText(this.value);
        }
    }

    /**
     * Keeps the bound value view's enabled state in step with the preference.
     */
    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mValue != null) {
            mValue.setEnabled(enabled);
        }
    }

}
