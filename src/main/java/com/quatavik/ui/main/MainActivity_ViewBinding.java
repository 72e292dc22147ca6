/*
 * Binds the main screen's views to fields of the activity and wires their listeners, following
 * Butter Knife's generated-binding pattern. The constructor looks up each view in the source view
 * by resource id and stores it in the activity's field. For each interactive view it also keeps
 * its own reference and attaches a listener that forwards to an activity handler. The route option
 * radio buttons and the hide joystick checkbox get checked-change listeners; the other interactive
 * views, including the location mode radio buttons, get click listeners. unbind reverses all of
 * this once: it clears the activity's fields, detaches every listener, then lets the base binding
 * finish.
 */
package com.quatavik.ui.main;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;
import com.quatavik.app.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.TextControl;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind, and that null is
   * how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Each View field from here down holds a view that was given a listener. The fields exist so
   * unbind can detach those listeners. They are typed as plain View whatever the widget's real
   * class is.
   */
  private View privacyModeButton;

  private View unlockVersionButton;

  private View gpsFixButton;

  private View faqText;

  private View useLastLocationButton;

  private View getCurrentLocationButton;

  private View setLocationButton;

  private View setRouteButton;

  private View openMapText;

  /**
   * This and the next four route views, plus the hide joystick checkbox, carry checked-change
   * listeners, so unbind must cast them back to CompoundButton to clear them.
   */
  private View routeStopButton;

  private View routeLoopButton;

  private View routeReverseButton;

  private View routeTeleportStartButton;

  private View routeWalkStartButton;

  private View startButton;

  private View hideJoystickCheckbox;

  private View addToFavoritesButton;

  /**
   * From quick options through format, the views have no matching activity field; this binding
   * holds the only reference used to detach their listeners.
   */
  private View quickOptionsButton;

  private View downloadCustomMarkersButton;

  private View setupCloseButton;

  private View pasteButton;

  private View formatButton;

  /**
   * Binds every view in a fixed order. If an id is missing from source, or a view has the wrong
   * class, Butter Knife throws IllegalStateException, and the message uses the description string
   * to name the field or method. Views bound before such a failure stay assigned in the activity.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    // Stored so unbind can reach the activity and use its null state as the already-cleared
    // marker.
    this.target = target;

    // Reused for each interactive view: it is found once, cast into the activity field, kept in
    // this binding's field, then given its listener.
    View view;
    // Display-only views use findRequiredViewAsType, which finds and type-checks in one call and
    // attaches nothing, so unbind only nulls them.
    target.mQuickOptionsImage = Utils.findRequiredViewAsType(source, R.id.quick_options_image, "field 'mQuickOptionsImage'", ImageView.class);
    target.mQuickOptionsLayout = Utils.findRequiredViewAsType(source, R.id.quick_options_layout, "field 'mQuickOptionsLayout'", LinearLayout.class);
    // The description names both the field and the handler method, so an error about a missing
    // view says which binding failed.
    view = Utils.findRequiredView(source, R.id.privacy_mode_button, "field 'mPrivacyModeButton' and method 'onPrivacyModeClick'");
    // castView checks that the found view really is a LinearLayout before the activity field is
    // assigned.
    target.mPrivacyModeButton = Utils.castView(view, R.id.privacy_mode_button, "field 'mPrivacyModeButton'", LinearLayout.class);
    privacyModeButton = view;
    // The listener receives this binding and the activity; it forwards each click that its
    // debouncing base class lets through to onPrivacyModeClick.
    view.setOnClickListener(new PrivacyModeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.unlock_version_button, "field 'mUnlockVersionButton' and method 'onUnlockVersionClick'");
    target.mUnlockVersionButton = Utils.castView(view, R.id.unlock_version_button, "field 'mUnlockVersionButton'", TextView.class);
    unlockVersionButton = view;
    view.setOnClickListener(new UnlockVersionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.gps_fix_button, "field 'mGPSFixButton' and method 'onGPSFixClick'");
    target.mGPSFixButton = Utils.castView(view, R.id.gps_fix_button, "field 'mGPSFixButton'", TextView.class);
    gpsFixButton = view;
    view.setOnClickListener(new GpsFixClickListener(this, target));
    // The setup card is looked up by type only; its close button is bound further down, with a
    // listener and no field.
    target.mSetupLayout = Utils.findRequiredViewAsType(source, R.id.setup_layout, "field 'mSetupLayout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.faq_text, "field 'mFaqText' and method 'onFaqTextClick'");
    target.mFaqText = Utils.castView(view, R.id.faq_text, "field 'mFaqText'", TextView.class);
    faqText = view;
    view.setOnClickListener(new FaqTextClickListener(this, target));
    // The four location mode RadioButtons take click listeners, not checked-change listeners.
    // Their handlers therefore run on every tap, including a tap on a button that is already
    // checked, but not when the checked state is changed in code.
    view = Utils.findRequiredView(source, R.id.use_last_location_button, "field 'mUseLastLocationButton' and method 'onUseLastLocationClick'");
    target.mUseLastLocationButton = Utils.castView(view, R.id.use_last_location_button, "field 'mUseLastLocationButton'", RadioButton.class);
    useLastLocationButton = view;
    view.setOnClickListener(new UseLastLocationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.get_current_location_button, "field 'mGetCurrentLocationButton' and method 'onGetCurrentLocationClick'");
    target.mGetCurrentLocationButton = Utils.castView(view, R.id.get_current_location_button, "field 'mGetCurrentLocationButton'", RadioButton.class);
    getCurrentLocationButton = view;
    view.setOnClickListener(new GetCurrentLocationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.set_location_button, "field 'mSetLocationButton' and method 'onSetLocationClick'");
    target.mSetLocationButton = Utils.castView(view, R.id.set_location_button, "field 'mSetLocationButton'", RadioButton.class);
    setLocationButton = view;
    view.setOnClickListener(new SetLocationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.set_route_button, "field 'mSetRouteButton' and method 'onSetRouteButton'");
    target.mSetRouteButton = Utils.castView(view, R.id.set_route_button, "field 'mSetRouteButton'", RadioButton.class);
    setRouteButton = view;
    view.setOnClickListener(new SetRouteClickListener(this, target));
    // The last and current location rows and their latitude, longitude and altitude texts are
    // display-only, yet each must exist in the layout or binding throws.
    target.mLastLocationLayout = Utils.findRequiredViewAsType(source, R.id.last_location_layout, "field 'mLastLocationLayout'", LinearLayout.class);
    target.mCurrentLocationLayout = Utils.findRequiredViewAsType(source, R.id.current_location_layout, "field 'mCurrentLocationLayout'", LinearLayout.class);
    target.mLastLatitudeText = Utils.findRequiredViewAsType(source, R.id.last_latitude, "field 'mLastLatitudeText'", TextView.class);
    target.mLastLongitudeText = Utils.findRequiredViewAsType(source, R.id.last_longitude, "field 'mLastLongitudeText'", TextView.class);
    target.mLastAltitudeText = Utils.findRequiredViewAsType(source, R.id.last_altitude, "field 'mLastAltitudeText'", TextView.class);
    target.mCurrentLatitudeText = Utils.findRequiredViewAsType(source, R.id.current_latitude, "field 'mCurrentLatitudeText'", TextView.class);
    target.mCurrentLongitudeText = Utils.findRequiredViewAsType(source, R.id.current_longitude, "field 'mCurrentLongitudeText'", TextView.class);
    target.mCurrentAltitudeText = Utils.findRequiredViewAsType(source, R.id.current_altitude, "field 'mCurrentAltitudeText'", TextView.class);
    target.mSetLocationLayout = Utils.findRequiredViewAsType(source, R.id.set_location_layout, "field 'mSetLocationLayout'", LinearLayout.class);
    // The open map text is both read as a field and made clickable, so it gets the same find,
    // cast, keep and listen sequence as the buttons.
    view = Utils.findRequiredView(source, R.id.open_map_text, "field 'mOpenMapText' and method 'onOpenMapTextClick'");
    target.mOpenMapText = Utils.castView(view, R.id.open_map_text, "field 'mOpenMapText'", TextView.class);
    openMapText = view;
    view.setOnClickListener(new OpenMapTextClickListener(this, target));
    // The location and altitude inputs are TextControl widgets; the cast fails if the layout
    // declares another class for these ids.
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'mLocationText'", TextControl.class);
    target.mAltitudeText = Utils.findRequiredViewAsType(source, R.id.altitude_text, "field 'mAltitudeText'", TextControl.class);
    target.mSetRouteLayout = Utils.findRequiredViewAsType(source, R.id.set_route_layout, "field 'mSetRouteLayout'", LinearLayout.class);
    // The route option buttons use checked-change listeners, so their handlers receive the new
    // boolean. They fire on any change of checked state, including one made in code, not only on
    // taps.
    view = Utils.findRequiredView(source, R.id.route_stop_button, "field 'mRouteStopButton' and method 'onRouteStopCheckChange'");
    target.mRouteStopButton = Utils.castView(view, R.id.route_stop_button, "field 'mRouteStopButton'", RadioButton.class);
    routeStopButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RouteStopCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.route_loop_button, "field 'mRouteLoopButton' and method 'onRouteLoopCheckChange'");
    target.mRouteLoopButton = Utils.castView(view, R.id.route_loop_button, "field 'mRouteLoopButton'", RadioButton.class);
    routeLoopButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RouteLoopCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.route_reverse_button, "field 'mRouteReverseButton' and method 'onRouteReverseCheckChange'");
    target.mRouteReverseButton = Utils.castView(view, R.id.route_reverse_button, "field 'mRouteReverseButton'", RadioButton.class);
    routeReverseButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RouteReverseCheckListener(this, target));
    // Teleport start and walk start are also checked-change listeners. Their handlers, although
    // named onRoute...StartClick, receive the checked boolean rather than a click.
    view = Utils.findRequiredView(source, R.id.route_teleport_start_button, "field 'mRouteTeleportStartButton' and method 'onRouteTeleportStartClick'");
    target.mRouteTeleportStartButton = Utils.castView(view, R.id.route_teleport_start_button, "field 'mRouteTeleportStartButton'", RadioButton.class);
    routeTeleportStartButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new TeleportStartCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.route_walk_start_button, "field 'mRouteWalkStartButton' and method 'onRouteWalkStartClick'");
    target.mRouteWalkStartButton = Utils.castView(view, R.id.route_walk_start_button, "field 'mRouteWalkStartButton'", RadioButton.class);
    routeWalkStartButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new WalkStartCheckListener(this, target));
    // No listener is attached to the route spinner in this binding; only the field is assigned.
    target.mRouteSpinner = Utils.findRequiredViewAsType(source, R.id.route_spinner, "field 'mRouteSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.start_button, "field 'mStartButton' and method 'onStartClick'");
    target.mStartButton = Utils.castView(view, R.id.start_button, "field 'mStartButton'", Button.class);
    startButton = view;
    view.setOnClickListener(new StartClickListener(this, target));
    // The hide joystick checkbox is cast to CompoundButton for its listener, which reports each
    // checked-state change, with the new value.
    view = Utils.findRequiredView(source, R.id.hide_joystick_checkbox, "field 'mHideJoystickCheckbox' and method 'onHideJoystickClick'");
    target.mHideJoystickCheckbox = Utils.castView(view, R.id.hide_joystick_checkbox, "field 'mHideJoystickCheckbox'", CheckBox.class);
    hideJoystickCheckbox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new HideJoystickListener(this, target));
    // The banner ad view and the map loading overlay are bound by type only, with no listener.
    target.mBannerAdView = Utils.findRequiredViewAsType(source, R.id.banner_ad_view, "field 'mBannerAdView'", MoPubView.class);
    target.mMapLoadingLayout = Utils.findRequiredViewAsType(source, R.id.map_loading_layout, "field 'mMapLoadingLayout'", FrameLayout.class);
    // Add to favorites is a field plus a click listener. The heart image and distance info after
    // it are display-only.
    view = Utils.findRequiredView(source, R.id.add_to_favorites_button, "field 'mAddToFavoritesButton' and method 'onAddToFavoritesClick'");
    target.mAddToFavoritesButton = Utils.castView(view, R.id.add_to_favorites_button, "field 'mAddToFavoritesButton'", TextView.class);
    addToFavoritesButton = view;
    view.setOnClickListener(new AddToFavoritesClickListener(this, target));
    target.mHeartImage = Utils.findRequiredViewAsType(source, R.id.heart_image, "field 'mHeartImage'", ImageView.class);
    target.mDistanceInfo = Utils.findRequiredViewAsType(source, R.id.distance_info, "field 'mDistanceInfo'", TextView.class);
    // These last five views are found only for their click handlers. No activity field is
    // assigned, so the description names just the method, and only this binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.quick_options_button, "method 'onQuickOptionsClick'");
    quickOptionsButton = view;
    view.setOnClickListener(new QuickOptionsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.download_custom_markers_button, "method 'onDownloadCustomMarkersClick'");
    downloadCustomMarkersButton = view;
    view.setOnClickListener(new DownloadCustomMarkersClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.setup_close_button, "method 'onSetupCloseClick'");
    setupCloseButton = view;
    view.setOnClickListener(new SetupCloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.paste_button, "method 'onPasteClick'");
    pasteButton = view;
    view.setOnClickListener(new PasteClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.format_button, "method 'onFormatClick'");
    formatButton = view;
    view.setOnClickListener(new FormatClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be cleared before the rest of the teardown uses
    // the activity.
    MainActivity target = this.target;
    // A second unbind throws instead of repeating the teardown, because the first call leaves
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means any later call fails the check above, even
    // if the steps below throw.
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity no longer holds these
    // views once unbound.
    target.mQuickOptionsImage = null;
    target.mQuickOptionsLayout = null;
    target.mPrivacyModeButton = null;
    target.mUnlockVersionButton = null;
    target.mGPSFixButton = null;
    target.mSetupLayout = null;
    target.mFaqText = null;
    target.mUseLastLocationButton = null;
    target.mGetCurrentLocationButton = null;
    target.mSetLocationButton = null;
    target.mSetRouteButton = null;
    target.mLastLocationLayout = null;
    target.mCurrentLocationLayout = null;
    target.mLastLatitudeText = null;
    target.mLastLongitudeText = null;
    target.mLastAltitudeText = null;
    target.mCurrentLatitudeText = null;
    target.mCurrentLongitudeText = null;
    target.mCurrentAltitudeText = null;
    target.mSetLocationLayout = null;
    target.mOpenMapText = null;
    target.mLocationText = null;
    target.mAltitudeText = null;
    target.mSetRouteLayout = null;
    target.mRouteStopButton = null;
    target.mRouteLoopButton = null;
    target.mRouteReverseButton = null;
    target.mRouteTeleportStartButton = null;
    target.mRouteWalkStartButton = null;
    target.mRouteSpinner = null;
    target.mStartButton = null;
    target.mHideJoystickCheckbox = null;
    target.mBannerAdView = null;
    target.mMapLoadingLayout = null;
    target.mAddToFavoritesButton = null;
    target.mHeartImage = null;
    target.mDistanceInfo = null;

    // Detaches each listener before dropping the view, so the views stop calling into the
    // activity. Every listener-bearing view is covered, including the five with no activity field.
    // Checked-change views are cast back to CompoundButton to clear theirs.
    privacyModeButton.setOnClickListener(null);
    privacyModeButton = null;
    unlockVersionButton.setOnClickListener(null);
    unlockVersionButton = null;
    gpsFixButton.setOnClickListener(null);
    gpsFixButton = null;
    faqText.setOnClickListener(null);
    faqText = null;
    useLastLocationButton.setOnClickListener(null);
    useLastLocationButton = null;
    getCurrentLocationButton.setOnClickListener(null);
    getCurrentLocationButton = null;
    setLocationButton.setOnClickListener(null);
    setLocationButton = null;
    setRouteButton.setOnClickListener(null);
    setRouteButton = null;
    openMapText.setOnClickListener(null);
    openMapText = null;
    ((CompoundButton) routeStopButton).setOnCheckedChangeListener(null);
    routeStopButton = null;
    ((CompoundButton) routeLoopButton).setOnCheckedChangeListener(null);
    routeLoopButton = null;
    ((CompoundButton) routeReverseButton).setOnCheckedChangeListener(null);
    routeReverseButton = null;
    ((CompoundButton) routeTeleportStartButton).setOnCheckedChangeListener(null);
    routeTeleportStartButton = null;
    ((CompoundButton) routeWalkStartButton).setOnCheckedChangeListener(null);
    routeWalkStartButton = null;
    startButton.setOnClickListener(null);
    startButton = null;
    ((CompoundButton) hideJoystickCheckbox).setOnCheckedChangeListener(null);
    hideJoystickCheckbox = null;
    addToFavoritesButton.setOnClickListener(null);
    addToFavoritesButton = null;
    quickOptionsButton.setOnClickListener(null);
    quickOptionsButton = null;
    downloadCustomMarkersButton.setOnClickListener(null);
    downloadCustomMarkersButton = null;
    setupCloseButton.setOnClickListener(null);
    setupCloseButton = null;
    pasteButton.setOnClickListener(null);
    pasteButton = null;
    formatButton.setOnClickListener(null);
    formatButton = null;

    // The base binding releases what it bound only after this class's own fields and listeners are
    // cleared.
    super.unbind();
  }
}
