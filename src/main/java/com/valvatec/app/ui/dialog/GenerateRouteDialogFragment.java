/*
 * Shows a route generation view seeded with a mode, marker count and offset, and passes the user's
 * choice to a listener before closing. newInstance stores the three values as arguments. initViews
 * copies them into the view and registers the fragment for its actions, and onGenerate or onCancel
 * then end the dialog. The listener is supplied from outside through setListener rather than
 * looked up on the host.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;

import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.torterel.ui.widgets.GenerateRouteView;

/**
 * Dialog for generating routes.
 */
public class GenerateRouteDialogFragment extends BaseSupportFragment implements GenerateRouteView.ActionListener {

    /**
     * Prefixed with the class name so these keys cannot collide with other entries in the same
     * argument bundle.
     */
    private static final String KEY_MODE = GenerateRouteDialogFragment.class.getName() + ".mode";
    private static final String KEY_MARKER_COUNT = GenerateRouteDialogFragment.class.getName() + ".markerCount";
    private static final String KEY_OFFSET = GenerateRouteDialogFragment.class.getName() + ".offset";

    @BindView(R.id.generate_route_view)
    GenerateRouteView mGenerateRouteView;

    /**
     * Null until setListener is called; onGenerate then only dismisses.
     */
    private GenerateRouteDialogFragment.OnRouteGeneratedListener listener;

	public interface OnRouteGeneratedListener {
		void onRouteGenerated(int mode, int markerCount, double offset);
	}

    /**
     * Builds new instance of the dialog.
     * @param mode initial mode
     * @param markerCount initial marker count
     * @param offset initial offset
     * @return configured dialog instance
     */
    public static GenerateRouteDialogFragment newInstance(int mode, int markerCount, double offset) {
        // The values travel in the argument bundle, which the fragment framework keeps when the
        // fragment is recreated, rather than in fields.
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, mode);
        args.putInt(KEY_MARKER_COUNT, markerCount);
        args.putDouble(KEY_OFFSET, offset);

        GenerateRouteDialogFragment dialogFragment = new GenerateRouteDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_generate_route;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments exist only when the dialog was made through newInstance; the plain constructor
        // leaves them null and this fails fast.
        if(arguments == null) {
            throw new IllegalArgumentException("Cannot start Generate Route Dialog Fragment without arguments.");
        }

        mGenerateRouteView.setMode(arguments.getInt(KEY_MODE));
        mGenerateRouteView.setMarkerCount(arguments.getInt(KEY_MARKER_COUNT));
        mGenerateRouteView.setOffset(arguments.getDouble(KEY_OFFSET));
        mGenerateRouteView.setOnActionListener(this);
    }

	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if(dialog != null) {
            Window window = dialog.getWindow();
            // Full width, with height following the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
    
    /**
     * dismiss may throw once the host state is saved; the state-loss variant is tried next, and
     * any further error is swallowed.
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

    public void setListener(GenerateRouteDialogFragment.OnRouteGeneratedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
		dismissSafely();
    }

    @Override
    public void onGenerate(int mode, int markerCount, double offset) {
        if(listener != null) {
            listener.onRouteGenerated(mode, markerCount, offset);
        }
		dismissSafely();
    }
}
