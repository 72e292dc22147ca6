/*
 * Binds SliderPreference's value text and seek bar from a dialog view and clears them again. The
 * constructor finds R.id.value and R.id.slider in the source and assigns them to the target's
 * package-visible fields, and fails if either is missing or of another type. unbind drops the
 * target first, so a second call throws.
 */
package com.torterel.ui.widgets;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mapapp.R;

public class SliderPreference_ViewBinding implements Unbinder {
    private SliderPreference target;

    public SliderPreference_ViewBinding(SliderPreference target, View source) {
        this.target = target;

        target.mValueText = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValueText'", TextView.class);
        target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SeekBar.class);
    }

    @Override
    public void unbind() {
        SliderPreference target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mValueText = null;
        target.mSlider = null;
    }
}
