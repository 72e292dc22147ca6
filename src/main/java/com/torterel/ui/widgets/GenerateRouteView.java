/*
 * A form for route generation: a choice between two modes made with radio buttons, a marker count
 * and an offset, plus cancel and generate actions reported through ActionListener. init picks one
 * of two layouts from the fullLayout attribute, and the setters fill in starting values. A click
 * on generate runs submit, which parses and checks the inputs and passes them to the listener only
 * when all of them pass. Because binding looks up every field by id, both layouts must contain all
 * of the bound views.
 */
package com.torterel.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torterel.R;

public class GenerateRouteView extends FrameLayout {

    /**
     * While this is null, cancel does nothing and a valid generate request is dropped.
     */
    private ActionListener actionListener;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.random_button)
    RadioButton mRandomButton;
    @BindView(R.id.circle_button)
    RadioButton mCircleButton;
    @BindView(R.id.marker_count)
    TextControl mMarkerCount;
    @BindView(R.id.offset)
    TextControl mOffset;

    public GenerateRouteView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public GenerateRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public GenerateRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GenerateRouteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The full layout is used when there are no attributes or fullLayout is not set.
        boolean fullLayout = true;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.GenerateRouteView, defStyleAttr, defStyleRes);
            fullLayout = a.getBoolean(R.styleable.GenerateRouteView_fullLayout, true);
            a.recycle();
        }

        int layoutRes = fullLayout ? R.layout.view_generate_route_full : R.layout.view_generate_route;
        inflate(getContext(), layoutRes, this);
        ButterKnife.bind(this);
    }

    /**
     * Any value other than 0 selects the circle button; for example, 2 also selects circle.
     */
    public void setMode(int mode) {
        if (mode == 0) {
            mRandomButton.setChecked(true);
        } else {
            mCircleButton.setChecked(true);
        }
    }

    /**
     * A value below 1 set here would still be rejected by submit.
     */
    public void setMarkerCount(int markerCount) {
        mMarkerCount.setText(String.valueOf(markerCount));
    }

    /**
     * String.valueOf writes 5 as "5.0", which parseDouble in submit reads back as the same value.
     */
    public void setOffset(double offset) {
        mOffset.setText(String.valueOf(offset));
    }

    /**
     * Inputs are checked in order, and the first failure shows its toast and stops. The listener
     * only receives a marker count of at least 1 (no route can be built from none) and an offset
     * that parsed and is not negative.
     */
    private void submit() {
        // 0 is the random mode, 1 the circle mode.
        int mode = mRandomButton.isChecked() ? 0 : 1;
        int markerCount;
        double offset;

        try {
            // parseInt throws for empty text, decimals such as "2.5" and values outside the int
            // range; the catch below turns all of these into the marker count toast.
            markerCount = Integer.parseInt(mMarkerCount.getText().toString());
            if (markerCount < 1) {
                // Thrown so that a count below 1 follows the same toast-and-return path as text
                // that does not parse; for example, "0" shows the marker count error.
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), getResources().getString(R.string.marker_count_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Empty or non-numeric text throws NumberFormatException; "-0.5" parses but fails the
            // check below and shows the offset error.
            offset = Double.parseDouble(mOffset.getText().toString());
            if (offset < 0.0) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), getResources().getString(R.string.offset_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only after both checks pass; the mode was read from the radio button before
        // parsing.
        if (actionListener != null) {
            actionListener.onGenerate(mode, markerCount, offset);
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    @OnClick(R.id.generate_button)
    public void onGenerateClick() {
        // Has no effect beyond submit; any failure is shown as a toast.
        submit();
    }

    public void setOnActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public interface ActionListener {
        void onGenerate(int mode, int markerCount, double offset);
        void onCancel();
    }
}
