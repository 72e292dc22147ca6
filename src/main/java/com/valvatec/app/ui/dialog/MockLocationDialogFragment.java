package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.torterel.location.ui.utils.MessageDialogs;

/**
 * Dialog that leads the user to the developer options.
 */
public class MockLocationDialogFragment extends BaseSupportFragment {

    /**
     * Builds new development options dialog instance.
     *
     * @return new development options dialog instance.
     */
    public static MockLocationDialogFragment newInstance() {
        // There are no arguments. The dialog has no state beyond its layout.
        return new MockLocationDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mock_location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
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
     * This falls back to dismissAllowingStateLoss when dismiss throws. A second failure is
     * swallowed.
     */
    private void dismissSafely() {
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

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismissSafely();
    }

    @OnClick(R.id.go_to_settings_button)
    public void onGoToSettingsClick() {
        try {
            // The developer settings screen may have no matching activity. The error dialog is
            // then shown on the host's fragment manager, so it outlives this dialog's dismiss.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (Exception ex) {
            MessageDialogs.showErrorDialog(R.string.developer_options_error, getFragmentManager());
        }
		// The dialog is dismissed whether or not the settings screen opened.
		dismissSafely();
    }
}
