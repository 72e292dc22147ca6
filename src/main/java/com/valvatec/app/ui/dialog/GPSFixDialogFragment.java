/*
 * Shows four GPS fix checkboxes and a default option. Their starting states come from the settings
 * manager fetched in onCreate, and each toggle is written straight back to those settings.
 * initViews must run after onCreate because it reads the settings field that initSettings fills.
 * Checking any fix unchecks the default box, and checking default unchecks all four fixes. Fix 3
 * and fix 4 share one setting, so at most one of them stays checked. Any change sets the changed
 * flag, and closing notifies the host listener only when that flag is set.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.torterel.ui.widgets.CheckBoxControl;

/**
 * Dialog for choosing GPS fix options.
 */
public class GPSFixDialogFragment extends BaseSupportFragment {

    @BindView(R.id.default_button)
    CheckBoxControl mDefaultButton;
    @BindView(R.id.fix_1_button)
    CheckBoxControl mFix1Button;
    @BindView(R.id.fix_2_button)
    CheckBoxControl mFix2Button;
    @BindView(R.id.fix_3_button)
    CheckBoxControl mFix3Button;
    @BindView(R.id.fix_4_button)
    CheckBoxControl mFix4Button;

    /**
     * Set once in onCreate and shared by initViews and every change handler below.
     */
    SettingsManager settings;
    /**
     * Set by every change handler and never cleared; closeDialog notifies the host only when it is
     * true, so closing without touching a box sends no callback.
     */
    boolean changed;

    /**
     * Resolved lazily by getListener and kept after the first successful lookup.
     */
    private GPSFixDialogFragment.OnFixDismissListener listener;
	
    public interface OnFixDismissListener {
        void onFixDismissed();
    }

    /**
     * Builds new GPS fix dialog instance.
     *
     * @return new GPS fix dialog instance.
     */
    public static GPSFixDialogFragment newInstance() {
        return new GPSFixDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_jump_fix;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        // Back press and outside touches cannot close the dialog, so closing normally goes through
        // the close button and closeDialog.
        setCancelable(false);

        initSettings();
    }

    private void initSettings() {
        settings = App.getServiceLocator().getSettingsManager();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mFix1Button.setChecked(settings.isAgpsReset());

        mFix2Button.setEnabled(!settings.isSuspendedMocking());
        // Fix 2 counts as checked only when the interval is exactly 100; any other value, such as
        // the 500 written when it is unchecked, leaves it unchecked.
        mFix2Button.setChecked(settings.getProcessInterval() == 100);
        // Fix 3 and fix 4 read the same setting, so at most one can start checked; any value other
        // than these two strings leaves both unchecked.
        mFix3Button.setChecked(settings.getBackgroundThread().equals("java_runnable"));
        mFix4Button.setChecked(settings.getBackgroundThread().equals("android_handler"));
        // Default starts checked only when no fix is: AGPS reset off, interval 500 and thread
        // "default" give four unchecked fixes and a checked default.
        mDefaultButton.setChecked(!mFix1Button.isChecked() && !mFix2Button.isChecked() && !mFix3Button.isChecked() && !mFix4Button.isChecked());

        // Listeners are attached only after every initial state is set, so loading the saved
        // states does not run any handler or mark the dialog changed.
        mDefaultButton.setOnCheckedChangeListener(GPSFixCheckedChangeListener.create(this));
        mFix1Button.setOnCheckedChangeListener(GPSFixFlagChangeListener.create(this));
        mFix2Button.setOnCheckedChangeListener(GPSFixOptionChangeListener.create(this));
        setupFix3Listener();
        setupFix4Listener();
    }

    // Checking the default option clears every fix.
    void onDefaultChanged(CompoundButton button, boolean checked) {
        changed = true;
        // Only checking has an effect; unchecking default leaves the fixes as they are, and this
        // handler writes no setting itself.
        if (checked) {
            mFix1Button.setChecked(false);
            mFix2Button.setChecked(false);
            mFix3Button.setChecked(false);
            mFix4Button.setChecked(false);
        }
    }

    void onAgpsResetChanged(CompoundButton button, boolean checked) {
        changed = true;
        if (checked) {
            mDefaultButton.setChecked(false);
        }
        // Written for both states, so unchecking stores false rather than leaving the old value.
        settings.setValue(SettingsStore.SettingKey.AGPS_RESET, checked);
    }

    void onProcessIntervalChanged(CompoundButton button, boolean checked) {
        changed = true;
        if (checked) {
            mDefaultButton.setChecked(false);
        }
        // Checked maps to an interval of 100 and unchecked to 500, matching the equality test in
        // initViews.
        settings.setValue(SettingsStore.SettingKey.PROCESS_INTERVAL, checked ? 100 : 500);
    }

    /**
     * Used at start and again after fix 4's handler unchecks fix 3 with its listener detached.
     */
    final void setupFix3Listener() {
        mFix3Button.setOnCheckedChangeListener(GPSFixSwitchChangeListener.create(this));
    }

    // Fix 3 and fix 4 exclude each other; the other listener is detached while it is unchecked.
    void onJavaRunnableChanged(CompoundButton button, boolean checked) {
        changed = true;
        // The setting is written before the other box is touched; unchecking stores "default",
        // which leaves both fix 3 and fix 4 unchecked on the next initViews.
        settings.setValue(SettingsStore.SettingKey.SELECT_BACKGROUND_THREAD, checked ? "java_runnable" : "default");
        if (checked) {
            mDefaultButton.setChecked(false);
            // If fix 4's listener stayed attached and reached its handler during this uncheck, the
            // unchecked state would write "default" over the "java_runnable" value saved just
            // above.
            mFix4Button.setOnCheckedChangeListener(null);
            mFix4Button.setChecked(false);
            setupFix4Listener();
        }
    }

    /**
     * Used at start and again after fix 3's handler unchecks fix 4 with its listener detached.
     */
    final void setupFix4Listener() {
        mFix4Button.setOnCheckedChangeListener(GPSFixToggleChangeListener.create(this));
    }

    void onAndroidHandlerChanged(CompoundButton button, boolean checked) {
        changed = true;
        settings.setValue(SettingsStore.SettingKey.SELECT_BACKGROUND_THREAD, checked ? "android_handler" : "default");
        if (checked) {
            mDefaultButton.setChecked(false);
            // Mirror of the fix 3 case: the detach keeps this uncheck from writing "default" over
            // the "android_handler" value just saved.
            mFix3Button.setOnCheckedChangeListener(null);
            mFix3Button.setChecked(false);
            setupFix3Listener();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog, and the resize is then
        // skipped; otherwise the window takes full width and content height.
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
    private GPSFixDialogFragment.OnFixDismissListener getListener() {
        if (listener == null) {
            if(getParentFragment() instanceof GPSFixDialogFragment.OnFixDismissListener) {
                listener = (GPSFixDialogFragment.OnFixDismissListener) getParentFragment();
            } else if(getActivity() instanceof GPSFixDialogFragment.OnFixDismissListener) {
                listener = (GPSFixDialogFragment.OnFixDismissListener) getActivity();
            }
        }

        return listener;
    }
	
    private void closeDialog() {
        // The host is told before dismissing, and only if some box changed during this showing.
        if (changed && getListener() != null) {
            getListener().onFixDismissed();
        }

        try {
            // dismiss can throw once the host state has been saved; the state-loss variant is
            // tried next, and a second failure is swallowed so the click never crashes.
            dismiss();
        } catch (Exception e) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e2) {
                // can't do anything about this problem
            }
        }
    }

    @OnClick(R.id.close_button)
    public void onCloseClick() {
        closeDialog();
    }
}
