/*
 * A vertical LinearLayout around one EditText, set up from XML attributes, that exposes the
 * field's text, error, enabled state and text watchers. Construction reads the attributes,
 * inflates one of two layouts (a separate title view, or a TextInputLayout holding the hint) and
 * binds mControl. State saving is routed through the container: the EditText's state goes into
 * SavedState and the children save nothing themselves by id. This way several controls on one
 * screen, whose inner fields share the id control, don't overwrite each other's state.
 */
package com.torterel.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.mapapp.R;

public class TextControl extends LinearLayout {

    /**
     * Set only by ButterKnife.bind after inflation, which happens only in constructors given an
     * AttributeSet; the public methods rely on it.
     */
    @BindView(R.id.control) EditText mControl;

    /**
     * Set only when the TextInputLayout layout is chosen and a hint attribute is given; setError
     * and clearError need it.
     */
    private TextInputLayout inputLayout;

    public TextControl(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public TextControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public TextControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Orientation is set for every constructor, even when no attributes follow.
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.TextControl, defStyleAttr, defStyleRes);
            String text = a.getString(R.styleable.TextControl_android_text);
            String title = a.getString(R.styleable.TextControl_android_hint);
            // A 0 means the attribute is absent, and the layout's own input type is kept.
            int inputType = a.getInt(R.styleable.TextControl_android_inputType, 0);
            String digits = a.getString(R.styleable.TextControl_android_digits);
            boolean singleLine = a.getBoolean(R.styleable.TextControl_android_singleLine, false);
            boolean enabled = a.getBoolean(R.styleable.TextControl_android_enabled, true);
            boolean enableTitleLayout = a.getBoolean(R.styleable.TextControl_enableTitleLayout, false);
            boolean errorEnabled = a.getBoolean(R.styleable.TextControl_errorLayoutEnabled, false);
            a.recycle();

            // The layout is attached to this view; the first one has a title TextView, the second
            // a TextInputLayout.
            inflate(getContext(),
                    enableTitleLayout ? R.layout.view_text_control : R.layout.view_text_input_control,
                    this);
            // Binding has to follow inflate, because the views it looks up exist only afterwards.
            ButterKnife.bind(this);

            if (title != null) {
                if (enableTitleLayout) {
                    ((TextView) findViewById(R.id.title)).setText(title);
                    mControl.setHint(title);
                } else {
                    inputLayout = (TextInputLayout) findViewById(R.id.text_input_layout);
                    inputLayout.setHint(title);
                    // The error flag is applied only on this branch, so without a hint the
                    // TextInputLayout keeps its own setting.
                    inputLayout.setErrorEnabled(errorEnabled);
                }
            }

            if (text != null) {
                mControl.setText(text);
                // Puts the cursor after the preset text: "abc" gives selection 3.
                mControl.setSelection(mControl.getText().length());
            }

            if (inputType != 0) {
                mControl.setInputType(inputType);
            }

            if (digits != null) {
                // Restricts the accepted characters to those listed in the digits attribute.
                mControl.setKeyListener(DigitsKeyListener.getInstance(digits));
            }

            // These two are always applied, with single line off and enabled on when the
            // attributes are absent.
            mControl.setSingleLine(singleLine);
            mControl.setEnabled(enabled);
        }
    }

    public void setText(@StringRes int text) {
        mControl.setText(text);
        mControl.setSelection(mControl.getText().length());
    }

    public void setText(CharSequence text) {
        mControl.setText(text);
        mControl.setSelection(mControl.getText().length());
    }

    public Editable getText() {
        return mControl.getText();
    }

    /**
     * The message is resolved from a string resource; this needs inputLayout to be set.
     */
    public void setError(@StringRes int error) {
        inputLayout.setError(getResources().getString(error));
    }

    public void clearError() {
        inputLayout.setError(null);
    }

    /**
     * Only the inner field changes; super is not called, so the container's own enabled flag stays
     * as it was.
     */
    @Override public void setEnabled(boolean enabled) {
        mControl.setEnabled(enabled);
    }

    public void addTextWatcher(TextWatcher watcher) {
        mControl.addTextChangedListener(watcher);
    }

    /**
     * Wraps the superclass state together with the EditText's state.
     */
    @Override protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.childState = mControl.onSaveInstanceState();
        return savedState;
    }

    @Override protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mControl.onRestoreInstanceState(savedState.childState);
    }

    /**
     * Saves only this view's state, not its children's, so the field's state travels only inside
     * SavedState.
     */
    @Override protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        super.dispatchFreezeSelfOnly(container);
    }

    @Override protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    /**
     * writeToParcel and the Parcel constructor must keep the same order: superclass state first,
     * then childState.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        Parcelable childState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // A null class loader makes Parcel use its default one.
            childState = in.readParcelable(null);
        }

        @Override public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(childState, flags);
        }
    }

    /**
     * Supplies the CREATOR that Parcelable needs to rebuild SavedState.
     */
    static class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }
}
