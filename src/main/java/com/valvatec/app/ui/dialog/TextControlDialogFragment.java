/*
 * Dialog for editing one text value: an optional title, a TextControl prefilled from the
 * arguments, and Save and Cancel buttons. Save starts enabled only when the initial text is
 * non-empty, and a TextControlTextWatcher is attached to the control afterwards. Save sends the
 * current text and the caller's data Bundle to the TextControlListener, and Cancel calls its
 * onCancel. Both then close the dialog unless dismissOnClick was set to false; in that case the
 * caller closes it, for example with dismissSafely. The listener comes from setListener, otherwise
 * from the parent fragment or activity.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.torterel.location.ui.utils.StringUtils;
import com.torterel.ui.widgets.TextControl;

public class TextControlDialogFragment extends BaseSupportFragment {

    public static final String ARG_TITLE_ID = TextControlDialogFragment.class.getName() + ".titleId";
    public static final String ARG_TEXT = TextControlDialogFragment.class.getName() + ".text";
    public static final String ARG_DATA = TextControlDialogFragment.class.getName() + ".data";
    /**
     * A missing key reads as true, so by default both buttons close the dialog.
     */
    public static final String ARG_DISMISS_ON_CLICK = TextControlDialogFragment.class.getName() + ".dismissOnClick";

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.text_control)
    TextControl mTextControl;
    @BindView(R.id.save_button)
    TextView mSaveButton;

    private TextControlListener listener;
    private Bundle data;
    /**
     * Copied from ARG_DISMISS_ON_CLICK in applyArguments and checked after each button's listener
     * call.
     */
    private boolean dismissOnClick;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_text_control;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppCompatDialogStyle);
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // Arguments are applied here rather than in onCreate because they need the bound views.
        applyArguments();
    }

    private void applyArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            // A fragment created without the builder has no arguments and fails at this point.
            throw new IllegalArgumentException("Cannot start Text Control Dialog Fragment without arguments.");
        }

        if (arguments.containsKey(ARG_TITLE_ID)) {
            // The title is optional; when no id was set, the layout's text stays.
            mTitle.setText(arguments.getInt(ARG_TITLE_ID));
        }

        // getString with a default returns "" both when the key is absent and when setText(null)
        // stored null, so text is never null here.
        final String text = arguments.getString(ARG_TEXT, "");
        mTextControl.setText(text);
        // Example: an initial text of "" starts Save disabled, while "abc" starts it enabled.
        mSaveButton.setEnabled(StringUtils.isNotEmpty(text));

        data = arguments.getBundle(ARG_DATA);
        // getBoolean falls back to true, matching the default described for ARG_DISMISS_ON_CLICK.
        dismissOnClick = arguments.getBoolean(ARG_DISMISS_ON_CLICK, true);

        mTextControl.addTextWatcher(new TextControlTextWatcher(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextControlListener getListener() {
        // A listener passed to setListener wins, because the lookup only runs while the field is
        // null. Otherwise the parent fragment is checked, then the activity, and a null result is
        // retried on the next call.
        if (this.listener == null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof TextControlListener) {
                listener = (TextControlListener) parentFragment;
            } else if (getActivity() instanceof TextControlListener) {
                listener = (TextControlListener) getActivity();
            }
        }
        return this.listener;
    }

    public void setListener(final TextControlListener listener) {
        this.listener = listener;
    }

    /**
     * Public so that callers who turned off dismissOnClick can close the dialog. dismiss may throw
     * after state is saved, so dismissAllowingStateLoss is tried next and a second failure is
     * ignored.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e2) {
                // Do nothing
            }
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        // The listener is told before any dismissal and must be resolvable at this point.
        getListener().onCancel(this);
        if (dismissOnClick) {
            dismissSafely();
        }
    }

    @OnClick(R.id.save_button)
    public void onSaveClick() {
        // The text is read from the control at click time, not taken from the ARG_TEXT argument.
        getListener().onSave(this, data, mTextControl.getText().toString());
        if (dismissOnClick) {
            dismissSafely();
        }
    }

    public interface TextControlListener {
        void onCancel(TextControlDialogFragment fragment);

        void onSave(TextControlDialogFragment fragment, Bundle data, String text);
    }

    public static TextControlBuilder newBuilder() {
        return new TextControlBuilder();
    }

    public static final class TextControlBuilder {

        private Bundle arguments;
        /**
         * Tag used by show; it stays null if setTag was never called.
         */
        private String tag;

        public TextControlBuilder() {
            arguments = new Bundle();
        }

        public TextControlBuilder setTitleId(final int titleId) {
            arguments.putInt(ARG_TITLE_ID, titleId);
            return this;
        }

        public TextControlBuilder setText(final String text) {
            arguments.putString(ARG_TEXT, text);
            return this;
        }

        public TextControlBuilder setData(final Bundle data) {
            arguments.putBundle(ARG_DATA, data);
            return this;
        }

        public TextControlBuilder setDismissOnClick(final boolean dismissOnClick) {
            arguments.putBoolean(ARG_DISMISS_ON_CLICK, dismissOnClick);
            return this;
        }

        public TextControlBuilder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Returns the fragment even when both the normal show and the fallback transaction failed,
         * in which case it is not attached.
         */
        public TextControlDialogFragment show(final FragmentManager fragmentManager) {
            TextControlDialogFragment fragment = new TextControlDialogFragment();
            fragment.setArguments(arguments);

            try {
                // show throws once the manager has saved state. The fallback adds the fragment
                // under the same tag with commitAllowingStateLoss, and a further error is ignored.
                fragment.show(fragmentManager, tag);
            } catch (Exception e) {
                try {
                    FragmentTransaction trx = fragmentManager.beginTransaction();
                    trx.add(fragment, tag);
                    trx.commitAllowingStateLoss();
                } catch (Exception e1) {
                    // Do nothing
                }
            }

            return fragment;
        }
    }
}
