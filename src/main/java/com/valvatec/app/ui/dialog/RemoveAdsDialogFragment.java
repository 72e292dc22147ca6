/*
 * Dialog offering a permanent and a monthly purchase. When newInstance reports a purchase as
 * already owned, its button is disabled and relabelled as purchased. Either buy button opens a
 * confirmation MessageDialogFragment in the child fragment manager, with the purchase type (0 for
 * permanent, 1 for monthly) in its data bundle. This fragment receives that confirmation's clicks:
 * on a positive click it reads the type back, calls the matching PurchaseListener method on the
 * parent fragment or activity, and closes. The cancel button only closes the dialog.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;

public class RemoveAdsDialogFragment extends BaseSupportFragment implements MessageDialogFragment.MessageDialogListener {

    public static final String ARG_IS_PERMANENT_PURCHASED = RateUsDialogFragment.class.getName() + ".isPermanentPurchased";
    public static final String ARG_IS_MONTHLY_PURCHASED = RateUsDialogFragment.class.getName() + ".isMonthlyPurchased";
    /**
     * Marks the confirmation dialog so that onPositiveClicked ignores any other
     * MessageDialogFragment.
     */
    private static final String PRIVACY_MODE_DIALOG_TAG = RateUsDialogFragment.class.getName() + ".privacyModeDisclaimerDialog";
    /**
     * Key for the purchase type inside the confirmation's data bundle; it never appears in this
     * fragment's own arguments.
     */
    private static final String ARG_PURCHASE_TYPE = RateUsDialogFragment.class.getName() + ".purchaseType";
    @BindView(R.id.buy_permanent_button)
    TextView mBuyPermanentButton;
    @BindView(R.id.buy_monthly_button)
    TextView mBuyMonthlyButton;
    private PurchaseListener listener;

    /**
     * Both flags stay false when arguments are missing, which leaves both buttons enabled.
     */
    private boolean permanentPurchased;
    private boolean monthlyPurchased;

    public static RemoveAdsDialogFragment newInstance(final boolean isPermanentPurchased, final boolean isMonthlyPurchased) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_IS_PERMANENT_PURCHASED, isPermanentPurchased);
        arguments.putBoolean(ARG_IS_MONTHLY_PURCHASED, isMonthlyPurchased);

        RemoveAdsDialogFragment fragment = new RemoveAdsDialogFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remove_ads;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            permanentPurchased = arguments.getBoolean(ARG_IS_PERMANENT_PURCHASED);
            monthlyPurchased = arguments.getBoolean(ARG_IS_MONTHLY_PURCHASED);
        }
        // Set in onCreate so the style is in place before the dialog is built: no title bar, plus
        // the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.AppCompatDialogStyle);
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        // Runs once the buttons are bound. Only owned purchases are changed; the other button
        // keeps its layout state.
        if (permanentPurchased) {
            mBuyPermanentButton.setEnabled(false);
            mBuyPermanentButton.setText(R.string.purchased);
        }
        if (monthlyPurchased) {
            mBuyMonthlyButton.setEnabled(false);
            mBuyMonthlyButton.setText(R.string.purchased);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window full width with height wrapping the content. getDialog is null when
            // the fragment is not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private PurchaseListener getListener() {
        // Looks at the parent fragment first, then the host activity, and retries a null result on
        // every call.
        if (this.listener == null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof PurchaseListener) {
                listener = (PurchaseListener) parentFragment;
            } else if (getActivity() instanceof PurchaseListener) {
                listener = (PurchaseListener) getActivity();
            }
        }
        return this.listener;
    }

    private void dismissSafely() {
        // dismiss can throw after state is saved, so dismissAllowingStateLoss is tried next and a
        // second failure is swallowed.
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

    private void showPurchaseConfirmation(final int purchaseType) {
        final Bundle data = new Bundle();
        data.putInt(ARG_PURCHASE_TYPE, purchaseType);

        MessageDialogFragment.builder()
                .setTitleId(R.string.confirm)
                .setMessageId(R.string.privacy_mode_purchase_warning)
                .setPositiveMessageId(R.string.buy)
                .setNegativeMessageId(android.R.string.cancel)
                .setData(data)
                .setTag(PRIVACY_MODE_DIALOG_TAG)
                .show(getChildFragmentManager());
    }

    @Override
    public void onPositiveClicked(final MessageDialogFragment fragment) {
        // With no listener, nothing is called and this dialog stays open.
        if (PRIVACY_MODE_DIALOG_TAG.equals(fragment.getTag()) && getListener() != null) {
            final Bundle data = fragment.getDataBundle();
            // A missing type reads as -1, which matches neither branch, yet the dialog still
            // closes below.
            final int purchaseType = data.getInt(ARG_PURCHASE_TYPE, -1);
            // Example: Buy monthly calls showPurchaseConfirmation(1); confirming yields type 1
            // here, so onMonthlyPurchase runs and the dialog closes.
            if (purchaseType == 0) {
                getListener().onPermanentPurchase();
            } else if (purchaseType == 1) {
                getListener().onMonthlyPurchase();
            }
            dismissSafely();
        }
    }

    /**
     * Declining leaves this dialog open so the user can make another choice.
     */
    @Override
    public void onNegativeClicked(final MessageDialogFragment fragment) {
        // Does nothing
    }

    /**
     * The codes 0 and 1 passed to showPurchaseConfirmation must match the branches in
     * onPositiveClicked.
     */
    @OnClick(R.id.buy_permanent_button)
    public void onBuyPermanentClick() {
        showPurchaseConfirmation(0);
    }

    @OnClick(R.id.buy_monthly_button)
    public void onBuyMonthlyClick() {
        showPurchaseConfirmation(1);
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismissSafely();
    }

    /**
     * Called only after the user confirms in the child dialog.
     */
    public interface PurchaseListener {
        void onPermanentPurchase();

        void onMonthlyPurchase();
    }
}
