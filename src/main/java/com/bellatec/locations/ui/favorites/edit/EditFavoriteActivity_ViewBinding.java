/*
 * Connects EditFavoriteActivity's view fields to the inflated layout: after the base binding runs,
 * the constructor looks up seven views by id, checks each one's type and assigns it straight to
 * the activity's package-visible field. unbind reverses this by clearing those fields before
 * delegating to the base class.
 */
package com.bellatec.locations.ui.favorites.edit;

import android.view.View;

import butterknife.internal.Utils;

import com.bellatec.locations.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;
import com.torterel.ui.widgets.TextControl;

public class EditFavoriteActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EditFavoriteActivity activity;

    public EditFavoriteActivity_ViewBinding(EditFavoriteActivity activity, View sourceView) {
        super(activity, sourceView);
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing from sourceView or the view has
        // another class, so a layout change shows up here at bind time.
        activity.mViewAnimator = Utils.findRequiredViewAsType(sourceView, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        activity.mName = Utils.findRequiredViewAsType(sourceView, R.id.name, "field 'mName'", TextControl.class);
        activity.mAddress = Utils.findRequiredViewAsType(sourceView, R.id.address, "field 'mAddress'", TextControl.class);
        activity.mLatitude = Utils.findRequiredViewAsType(sourceView, R.id.latitude, "field 'mLatitude'", TextControl.class);
        activity.mLongitude = Utils.findRequiredViewAsType(sourceView, R.id.longitude, "field 'mLongitude'", TextControl.class);
        activity.mAltitude = Utils.findRequiredViewAsType(sourceView, R.id.altitude, "field 'mAltitude'", TextControl.class);
        activity.mSortOrder = Utils.findRequiredViewAsType(sourceView, R.id.sort_order, "field 'mSortOrder'", TextControl.class);
    }

    @Override
    public void unbind() {
        EditFavoriteActivity activity = this.activity;
        // A second call to unbind throws rather than quietly doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mViewAnimator = null;
        activity.mName = null;
        activity.mAddress = null;
        activity.mLatitude = null;
        activity.mLongitude = null;
        activity.mAltitude = null;
        activity.mSortOrder = null;
        super.unbind();
    }
}
