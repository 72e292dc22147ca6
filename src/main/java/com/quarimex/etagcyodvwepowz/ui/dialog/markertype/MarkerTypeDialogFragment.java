/*
 * Shows a dialog form for creating or editing a marker type from a name and an icon URL. A wrapped
 * MarkerType in the Builder's arguments whose id is not -1 selects edit mode; otherwise a save
 * creates a new type. The validator enables save only while both fields are filled. The repository
 * result comes back on the main thread to onMarkerTypeSaved or showSaveError through the action
 * classes, and a saved type goes to the parent fragment or activity listener before the dialog
 * closes.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.markertype;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.place.MarkerRepository;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.TextControl;

import org.parceler.Parcels;

import rx.Subscription;

public class MarkerTypeDialogFragment extends BaseSupportFragment implements FormValidator.SaveButtonHolder {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.name)
    TextControl mName;
    @BindView(R.id.icon_url)
    TextControl mIconUrl;
    @BindView(R.id.save_button)
    TextView mSaveButton;

    public static final String ARG_MARKER_TYPE = MarkerTypeDialogFragment.class.getName() + ".markerType";
    public static final String ARG_POSITION = MarkerTypeDialogFragment.class.getName() + ".position";

    private MarkerTypeDialogFragment.OnMarkerTypeSelectedListener listener;

    private MarkerType markerType;
    /**
     * Index handed back to the listener unchanged; it is -1 when the caller set none.
     */
    private int position;
    private MarkerRepository markerTypeRepository;
    private FormValidator formValidator;
    /**
     * Starts as an already-unsubscribed subscription, so the first save press passes the
     * isUnsubscribed check and onDestroy can unsubscribe even when no save ever ran.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.unsubscribed();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_marker_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        injectDependencies();
    }

    private void injectDependencies() {
        markerTypeRepository = App.getServiceLocator().getMarkerStore();
    }

    @Override
    public void onDestroy() {
        // Cancels a save still in flight, so its callbacks do not reach a destroyed fragment.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        readArguments();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) throw new IllegalArgumentException("Cannot start Marker Type Dialog Fragment without arguments.");
        markerType = arguments.containsKey(ARG_MARKER_TYPE) ? Parcels.unwrap(arguments.getParcelable(ARG_MARKER_TYPE)) : null;
        position = arguments.getInt(ARG_POSITION, -1);

        if (markerType != null) {
            // A missing key leaves markerType null, which save treats as a create. Id -1 marks a
            // type not yet stored, so only a stored type switches the title to the edit text,
            // though any passed type prefills the fields.
            if (markerType.getId() != -1) mTitle.setText(R.string.edit);
            mName.setText(markerType.getName());
            mIconUrl.setText(markerType.getIconUrl());
        }

        formValidator = new FormValidator(this);
        // Both fields are required, so leaving either one empty disables save.
        formValidator.addRequired(mName, R.string.field_required)
                .addRequired(mIconUrl, R.string.field_required);
        // Runs every rule once over the prefilled text, so the save button's state is set before
        // the first keystroke.
        formValidator.validateAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog to full width with its height fitting the content. getDialog is
            // null when the fragment is shown embedded rather than as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private OnMarkerTypeSelectedListener getListener() {
        if (listener == null) {
            // The parent fragment is checked before the activity. The first match is cached in
            // listener.
            if (getParentFragment() instanceof OnMarkerTypeSelectedListener) listener = (OnMarkerTypeSelectedListener) getParentFragment();
            else if (getActivity() instanceof OnMarkerTypeSelectedListener) listener = (OnMarkerTypeSelectedListener) getActivity();
        }
        return listener;
    }

    public void dismissSafely() {
        try {
            // dismiss throws once the host's state is saved. The fallback dismisses without that
            // check, and if that also fails the dialog stays open.
            dismiss();
        } catch (Exception e) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e2) {
                // Ignored: the dialog cannot be dismissed
            }
        }
    }

    @Override
    public TextView getSaveButton() {
        return mSaveButton;
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismissSafely();
    }

    @OnClick(R.id.save_button)
    public void onSaveClick() {
        // A press while the last save still runs is ignored, so one type is saved once.
        if (!subscription.isUnsubscribed()) return;
        // Edit needs a passed type with a stored id. For example, a type with id 7 calls
        // updateMarkerType(7, name, url), while no type or id -1 calls addMarkerType.
        if (markerType != null && markerType.getId() != -1) {
            // A press only starts a save when none runs, so onDestroy cancels the running one.
            subscription = markerTypeRepository.updateMarkerType(
                    markerType.getId(), mName.getText().toString(), mIconUrl.getText().toString())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            EditSuccessAction.of(this),
                            EditErrorAction.of(this)
                    );
        } else {
            // observeOn moves the result to the main thread, because both callbacks touch views
            // and the child fragment manager.
            subscription = markerTypeRepository.addMarkerType(mName.getText().toString(), mIconUrl.getText().toString())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            CreateSuccessAction.of(this),
                            CreateErrorAction.of(this)
                    );
        }
    }

    void onMarkerTypeSaved(MarkerType markerType) {
        // Reports before dismissing, passing back the position the Builder set, or -1.
        getListener().onMarkerTypeSelected(markerType, position);
        dismissSafely();
    }

    void showSaveError(Throwable error) {
        // The error itself is not shown; every failure gets the same update_error message in a
        // child dialog.
        MessageDialogs.showMessageDialog(R.string.update_error, getChildFragmentManager());
    }

    public interface OnMarkerTypeSelectedListener {
        void onMarkerTypeSelected(MarkerType markerType, int position);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Bundle arguments = new Bundle();
        private String tag;

        public Builder setMarkerType(MarkerType markerType) {
            arguments.putParcelable(ARG_MARKER_TYPE, Parcels.wrap(MarkerType.class, markerType));
            return this;
        }

        public Builder setPosition(int position) {
            arguments.putInt(ARG_POSITION, position);
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Builds a fresh fragment on each call.
         */
        public MarkerTypeDialogFragment show(FragmentManager fragmentManager) {
            MarkerTypeDialogFragment markerTypeDialogFragment = new MarkerTypeDialogFragment();
            markerTypeDialogFragment.setArguments(arguments);
            // show commits a transaction and can throw once the manager's state is saved. The
            // fallback adds the fragment with commitAllowingStateLoss instead.
            try {
                markerTypeDialogFragment.show(fragmentManager, tag);
            } catch (Exception e) {
                // Fall back to adding the fragment through a transaction
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(markerTypeDialogFragment, tag);
                    transaction.commitAllowingStateLoss();
                } catch (Exception e2) {
                    // Ignored: the dialog cannot be shown
                }
            }
            return markerTypeDialogFragment;
        }
    }

}
