/*
 * Dialog that shows a title and up to four options in a SelectView, each given as a string
 * resource id through SelectBuilder arguments. Choosing an option passes the index, this fragment
 * and the caller's data Bundle to the OptionSelectListener, then closes the dialog. The view's
 * cancel action only closes it. The listener is the one given to setListener, otherwise the parent
 * fragment or the host activity. SelectBuilder shows the fragment under a tag the caller chooses,
 * and falls back to a transaction that allows state loss when a normal show throws.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.torterel.ui.widgets.SelectView;

public class SelectDialogFragment extends BaseSupportFragment implements SelectView.OnActionListener {

    public static final String ARG_TITLE_ID = SelectDialogFragment.class.getName() + ".titleId";
    public static final String ARG_OPTION1_ID = SelectDialogFragment.class.getName() + ".option1Id";
    public static final String ARG_OPTION2_ID = SelectDialogFragment.class.getName() + ".option2Id";
    public static final String ARG_OPTION3_ID = SelectDialogFragment.class.getName() + ".option3Id";
    public static final String ARG_OPTION4_ID = SelectDialogFragment.class.getName() + ".option4Id";

    /**
     * Caller-supplied Bundle that is handed back with the selection, so the caller can tell which
     * request it answers.
     */
    public static final String ARG_DATA = SelectDialogFragment.class.getName() + ".data";

    @BindView(R.id.select_view)
    SelectView mSelectView;

    private OptionSelectListener listener;
    /**
     * Null when setData was never called; applyArguments assigns it.
     */
    private Bundle data;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppCompatDialogStyle);
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // Arguments are applied here rather than in onCreate because they write into the bound
        // mSelectView.
        applyArguments();
    }

    private void applyArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            // A fragment created without the builder has no arguments and fails at this point.
            throw new IllegalArgumentException("Cannot start Select Dialog Fragment without arguments.");
        }

        mSelectView.setOnActionListener(this);

        // The title is optional; without the key, the view keeps its own title.
        if (arguments.containsKey(ARG_TITLE_ID)) {
            mSelectView.setTitle(arguments.getInt(ARG_TITLE_ID));
        }

        // Slot 1 is always written, with 0 from getInt if setOption1Id was never called. Slots 2
        // to 4 are written only when their key exists. Example: a builder given options 1 and 2
        // fills slots 1 and 2 and leaves 3 and 4 untouched.
        mSelectView.setOptionText(1, arguments.getInt(ARG_OPTION1_ID));
        if (arguments.containsKey(ARG_OPTION2_ID)) {
            mSelectView.setOptionText(2, arguments.getInt(ARG_OPTION2_ID));
        }
        if (arguments.containsKey(ARG_OPTION3_ID)) {
            mSelectView.setOptionText(3, arguments.getInt(ARG_OPTION3_ID));
        }
        if (arguments.containsKey(ARG_OPTION4_ID)) {
            mSelectView.setOptionText(4, arguments.getInt(ARG_OPTION4_ID));
        }

        data = arguments.getBundle(ARG_DATA);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window full width with height wrapping the content, but only when the
            // fragment is shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private OptionSelectListener getListener() {
        // A listener passed to setListener wins, because the lookup only runs while the field is
        // null. Otherwise the parent fragment is checked, then the activity.
        if (this.listener == null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof OptionSelectListener) {
                listener = (OptionSelectListener) parentFragment;
            } else if (getActivity() instanceof OptionSelectListener) {
                listener = (OptionSelectListener) getActivity();
            }
        }
        return this.listener;
    }

    public void setListener(final OptionSelectListener listener) {
        this.listener = listener;
    }

    private void dismissSafely() {
        // dismiss can throw after state is saved, so dismissAllowingStateLoss is tried next and a
        // second failure is ignored.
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

    @Override
    public void onCancel() {
        dismissSafely();
    }

    @Override
    public void onOptionSelected(final int index) {
        // A listener must be resolvable at this point. It is told before the dialog closes, and
        // data may be null.
        getListener().onOptionSelected(this, index, data);
        dismissSafely();
    }

    public interface OptionSelectListener {
        void onOptionSelected(SelectDialogFragment fragment, int index, Bundle data);
    }

    public static SelectBuilder newBuilder() {
        return new SelectBuilder();
    }

    public static final class SelectBuilder {

        private Bundle arguments;
        /**
         * Tag used by show; it stays null if setTag was never called.
         */
        private String tag;

        public SelectBuilder() {
            arguments = new Bundle();
        }

        public SelectBuilder setTitleId(final int titleId) {
            arguments.putInt(ARG_TITLE_ID, titleId);
            return this;
        }

        public SelectBuilder setOption1Id(final int option1Id) {
            arguments.putInt(ARG_OPTION1_ID, option1Id);
            return this;
        }

        public SelectBuilder setOption2Id(final int option2Id) {
            arguments.putInt(ARG_OPTION2_ID, option2Id);
            return this;
        }

        public SelectBuilder setOption3Id(final int option3Id) {
            arguments.putInt(ARG_OPTION3_ID, option3Id);
            return this;
        }

        public SelectBuilder setOption4Id(final int option4Id) {
            arguments.putInt(ARG_OPTION4_ID, option4Id);
            return this;
        }

        public SelectBuilder setData(final Bundle data) {
            arguments.putBundle(ARG_DATA, data);
            return this;
        }

        public SelectBuilder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The returned fragment may be unattached if both show and the fallback transaction
         * failed.
         */
        public SelectDialogFragment show(final FragmentManager fragmentManager) {
            SelectDialogFragment fragment = new SelectDialogFragment();
            fragment.setArguments(arguments);

            try {
                // show throws once the manager has saved state. The fallback commits the add while
                // allowing state loss, and any further error is ignored.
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
