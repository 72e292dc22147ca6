/*
 * A dialog preference that lets the user pick an integer between a lower and an upper limit with a
 * seek bar. The bar runs from 0 to max minus min, and the shown and stored numbers are progress
 * plus min. onCreateDialogView inflates and binds the views before onBindDialogView sizes the bar
 * and shows the stored value. After showDialog the positive button gets its own click listener,
 * and onPositiveClick turns the progress into the value, reports it through callChangeListener and
 * dismisses the dialog.
 */
package com.torterel.ui.widgets;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.mapapp.R;

public class SliderPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    /**
     * Both views are null until ButterKnife.bind runs in onCreateDialogView.
     */
    @BindView(R.id.value) TextView mValueText;
    @BindView(R.id.slider) SeekBar mSlider;

    /**
     * Holds the value in real units between the limits, not the bar's progress.
     */
    int value;
    int minValue;
    private int maxValue;
    private int textResourceId;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderPreference(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public SliderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Without attributes, minValue and maxValue both keep the Java default of 0, so the bar's max
     * becomes 0; with attributes, the defaults are 0 and 100.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SliderPreference, defStyleAttr, defStyleRes);
            textResourceId = a.getResourceId(R.styleable.SliderPreference_displayFormat, 0);
            minValue = a.getInt(R.styleable.SliderPreference_lowerLimit, 0);
            maxValue = a.getInt(R.styleable.SliderPreference_upperLimit, 100);
            // The typed array must not be read after recycle, so every attribute is copied into a
            // field first.
            a.recycle();
        }
    }

    @Override protected View onCreateDialogView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.preference_slider, null, false);
        ButterKnife.bind(this, view);
        mSlider.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // For example, limits 10 and 50 give a max of 40, and progress 0 then stands for 10.
        mSlider.setMax(maxValue - minValue);
        updateSliderProgress();
    }

    @Override public void showDialog(Bundle state) {
        super.showDialog(state);
        // The AlertDialog's buttons exist only once the dialog is shown, so the listener is set
        // after super.showDialog.
        AlertDialog d = (AlertDialog) getDialog();
        Button positive = d.getButton(AlertDialog.BUTTON_POSITIVE);
        // A listener set directly on the Button takes the place of AlertDialog's own handler,
        // which would otherwise dismiss the dialog itself.
        positive.setOnClickListener(SliderPreferenceClickListener.create(this, d));
    }

    void onPositiveClick(AlertDialog d, View view) {
        // For example, progress 15 with minValue 10 stores 25; the value is stored whatever
        // callChangeListener returns.
        value = mSlider.getProgress() + minValue;
        callChangeListener(value);
        d.dismiss();
    }

    /**
     * Before the dialog view exists, only the field changes, and onBindDialogView shows it later.
     */
    public void setValue(int value) {
        this.value = value;
        if (this.mSlider != null) {
            updateSliderProgress();
        }
    }

    private void updateSliderProgress() {
        // SeekBar clamps progress to between 0 and max, so with limits 10 and 50 a value of 70
        // shows 50 while value stays 70.
        mSlider.setProgress(value - minValue);
        // An unchanged progress (value at minValue on a new slider) calls no listener.
        updateValueText(mSlider.getProgress());
    }

    private void updateValueText(int progress) {
        int valueToDisplay = minValue + progress;
        // A textResourceId of 0 means no display format, so the bare number is shown; otherwise
        // the number is the format argument.
        mValueText.setText(textResourceId == 0 ? String.valueOf(valueToDisplay)
                : getContext().getString(textResourceId, valueToDisplay));
    }

    /**
     * The text follows the thumb while it moves, but value changes only when the positive button
     * is clicked.
     */
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateValueText(progress);
    }

    /**
     * This listener method and the next are required by the interface and do nothing.
     */
    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
