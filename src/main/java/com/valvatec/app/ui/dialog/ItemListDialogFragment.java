/*
 * Shows a titled item list with an optional action, created through Builder and shown on a support
 * fragment manager. The caller fills the list later with setAdapter and toggles the empty message
 * with setLoading. When the list view reports its action, the optional extra bundle from the
 * arguments goes to a listener on the parent fragment or activity, and the dialog closes. A cancel
 * only closes.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.torterel.ui.widgets.FilterableAdapter;
import com.torterel.ui.widgets.ItemListView;

/**
 * Dialog showing a list of items.
 */
public class ItemListDialogFragment extends BaseSupportFragment implements ItemListView.ActionListener {

    /**
     * Public so callers can put these entries into the arguments themselves; Builder sets only
     * KEY_TITLE_ID.
     */
    public static final String KEY_TITLE_ID = ItemListDialogFragment.class.getName() + ".titleId";
    public static final String KEY_ACTION_ID = ItemListDialogFragment.class.getName() + ".actionId";
    public static final String KEY_DATA = ItemListDialogFragment.class.getName() + ".data";

    @BindView(R.id.item_list_view)
    ItemListView mItemListView;

    private ItemListDialogFragment.OnItemSelectedListener listener;
    /**
     * Copied from the arguments in initViews and handed back unchanged on action; null when
     * KEY_DATA was not supplied.
     */
    private Bundle extraData;

    public interface OnItemSelectedListener {
        void onItemSelected(ItemListDialogFragment dialog, Bundle data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_item_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(arguments == null) {
            throw new IllegalArgumentException("Cannot start Select Dialog Fragment without arguments.");
        }

        mItemListView.setOnActionListener(this);
        // getInt yields 0 when no title was put into the arguments.
        mItemListView.setTitle(arguments.getInt(KEY_TITLE_ID));
        // The action is optional; without this key setAction is never called.
        if(arguments.containsKey(KEY_ACTION_ID)) {
            mItemListView.setAction(arguments.getInt(KEY_ACTION_ID));
        }
        extraData = arguments.getBundle(KEY_DATA);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A parent fragment wins over the activity; the first match is cached, and null comes back
     * when neither implements the interface.
     */
    private ItemListDialogFragment.OnItemSelectedListener getListener() {
        if(listener == null) {
            if(getParentFragment() instanceof ItemListDialogFragment.OnItemSelectedListener) {
                listener = (ItemListDialogFragment.OnItemSelectedListener) getParentFragment();
            } else if(getActivity() instanceof ItemListDialogFragment.OnItemSelectedListener) {
                listener = (ItemListDialogFragment.OnItemSelectedListener) getActivity();
            }
        }

        return listener;
    }

    /**
     * Public so hosts can close the dialog; dismiss may throw after state is saved, so the
     * state-loss variant follows and a second failure is swallowed.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e2) {
                // can't do anything about this problem
            }
        }
    }

    /**
     * Updates adapter.
     * @param adapter new adapter
     */
    public void setAdapter(FilterableAdapter adapter) {
        // mItemListView is set only once the view binding has run, so this must be called after
        // the dialog's view exists.
        mItemListView.setAdapter(adapter);
    }

    /**
     * Passes the loading flag on to the list view.
     * @param loading loading flag
     */
    public void setLoading(boolean loading) {
        // The flag goes straight to the empty message visibility: true shows it, false hides it.
        mItemListView.setEmptyMessageVisible(loading);
    }

	@Override
    public void onAction() {
		// The extra bundle is passed as stored, possibly null, and the dialog closes after the
		// listener returns.
		getListener().onItemSelected(this, extraData);
		dismissSafely();
	}

    @Override
    public void onCancel() {
		dismissSafely();
    }

    public static ItemListDialogFragment.Builder builder() {
        return new ItemListDialogFragment.Builder();
    }

    public static final class Builder {

        /**
         * One bundle per builder; every show call attaches this same Bundle object, so reusing a
         * builder shares its arguments across dialogs.
         */
        private Bundle args = new Bundle();
        private String tag;

        public ItemListDialogFragment.Builder setTitle(int titleId) {
            args.putInt(KEY_TITLE_ID, titleId);
            return this;
        }

        public ItemListDialogFragment.Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ItemListDialogFragment show(FragmentManager fragmentManager) {
            ItemListDialogFragment dialogFragment = new ItemListDialogFragment();
            dialogFragment.setArguments(args);
            try {
                // show commits a transaction, which can throw once the manager's state is saved;
                // the fallback adds the fragment with a state-loss commit, and a second failure is
                // ignored.
                dialogFragment.show(fragmentManager, tag);
            } catch (Exception e) {
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(dialogFragment, tag);
                    transaction.commitAllowingStateLoss();
                } catch (Exception e2) {
                    // can't do anything about this problem
                }
            }
            // Returned even when both attempts failed, in which case the fragment is attached to
            // no manager.
            return dialogFragment;
        }
    }
}
