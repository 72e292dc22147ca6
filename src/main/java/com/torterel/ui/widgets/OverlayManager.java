/*
 * Builds and runs floating system windows for steering a simulated position: a joystick window, an
 * optional separate drawer window, and full-screen dialogs for teleporting, favorites, markers, a
 * selection menu and messages. The constructor copies most settings into final fields and then
 * calls setupOverlays, which inflates the layouts, sizes the joystick, attaches listener objects
 * and adds the windows to the WindowManager. Many listener objects receive this manager and call
 * back into its package-visible methods, and user intent leaves through OverlayListener. The host
 * pushes state back through the public setters. Each dialog has a showing flag so repeated show
 * calls do nothing, and each hide method removes its view, swallows removal errors and clears the
 * reference.
 */
package com.torterel.ui.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.torterel.gps.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.place.MarkerRepository;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.torterel.location.ui.utils.adapter.FavoritesItemListAdapter;
import com.torterel.location.ui.utils.adapter.MarkerTypesItemListAdapter;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OverlayManager {

    /**
     * Callbacks into the component that owns the simulated position. The overlay only forwards
     * user intent and reads the current position back through getCoordinate.
     */
    public interface OverlayListener {

        /**
         * Read once when the teleport dialog opens, to enable or disable its back button.
         */
        boolean isMoving();

        void teleportTo(LatLng latLng);

        void setSpeed(float speed);

        void saveFavorite(PlaceLocation location);

        void toggleMapMode();

        void disableAutoSuspend();

        void move(float velocity, float degrees);

        void fastForward();
        void teleportHere();
        void stopMovement();
        void teleportBack();
        void pauseMovement();
        void suspendMovement();
        void stopMoving();
        /**
         * Source of the position used for distance text, sharing, and saving favorites and
         * markers.
         */
        Coordinate getCoordinate();

    }

    /**
     * Left package-visible, like several fields below, while the others are private.
     */
    final Context context;
    final OverlayListener listener;

    // Repositories
    private final PlaceRepository favoritesRepo;
    private final MarkerRepository markerRepo;
    final SettingsManager settings;
    private final ClipboardManager clipboard;

    final WindowManager windowManager;

    /**
     * The value "drawer" selects the two-window layout; any other value, null included, selects
     * the single-window classic layout.
     */
    private final String mode;
    private final int joystickSize;
    private final int joystickButtonSize;
    /**
     * Percentage applied to both dimen sizes; 100 keeps the resource size.
     */
    private final int joystickScale;
    /**
     * Percentage from settings, divided by 100 to get the view alpha.
     */
    private final int overlayAlpha;
    /**
     * Saved window position; -1 for both X and Y means no position has been saved yet.
     */
    private final int joystickX;
    private final int joystickY;
    private final int drawerX;
    private final int drawerY;
    /**
     * The three speeds handed to listener.setSpeed by the select methods.
     */
    final float walkingSpeed;
    final float joggingSpeed;
    final float runningSpeed;
    /**
     * Controls whether the suspend and fast-forward buttons are shown.
     */
    private final boolean suspendEnabled;
    /**
     * Only the first countdown value; later values come through setAutoSuspendSeconds.
     */
    private final int autoSuspendDelay;

    private boolean drawerMode;
    private TextView autoSuspendText;
    private TextView distanceText;
    private LinearLayout suspendButtons;
    private LinearLayout routeButtons;
    private ImageView pauseButton;
    View joystickOverlay;
    /**
     * In classic mode this is the same view as joystickOverlay, so lookups by drawerOverlay search
     * the single layout.
     */
    private View drawerOverlay;
    private View teleportView;
    private MessageView messageView;
    /**
     * Set while the teleport dialog is built and cleared by hideTeleport, so it is null whenever
     * that dialog is closed.
     */
    TextControl locationText;
    ItemListView favoritesList;
    ItemListView markersList;

    // These references are kept so they can be unsubscribed from
    // when the overlays are dismissed
    private Subscription favoritesSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    /**
     * Shared by favorite saves and marker saves; each new save overwrites the stored reference.
     */
    private Subscription saveSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription markersSubscription = rx.subscriptions.Subscriptions.unsubscribed();

    /**
     * Bound to the main looper; cancelLiveUpdates removes the polling task from this handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    // Drawer/Map overlay elements
    LinearLayout mapButtonLayout;
    ImageView mapToggleButton;
    ImageView hideButton;
    /**
     * Not final because closeAutoSuspend turns it off. Once false, setAutoSuspendSeconds stops
     * updating the countdown text.
     */
    boolean autoSuspendEnabled;

    LinearLayout speedButtonLayout;
    ImageView speedButton;
    FavoritesItemListAdapter favoritesAdapter;
    EditItemView addFavoriteView;
    /**
     * The single live-update task; startLiveUpdates cancels any previous one before creating
     * another.
     */
    private Runnable liveUpdateTask;
    /**
     * Each showing flag guards its show method against adding the same dialog twice and is cleared
     * by the matching hide method.
     */
    private boolean teleportShowing;
    private boolean favoritesShowing;
    private boolean selectShowing;
    private boolean addFavoriteShowing;
    private boolean markersShowing;
    private boolean messageShowing;
    private SelectView currentLocationSelect;

    /**
     * Copies layout and speed settings once, so changes made after construction do not reach this
     * instance. The secure-overlay, live-update and teleport walk-mode settings are read again
     * each time they are used.
     */
    public OverlayManager(Context context, OverlayListener listener) {
        this.context = context;
        this.listener = listener;
        favoritesRepo = App.getServiceLocator().getPlaceRepository();
        markerRepo = App.getServiceLocator().getMarkerStore();

        settings = App.getServiceLocator().getSettingsManager();
        clipboard = App.getServiceLocator().getClipboardManager();

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        mode = settings.getOverlayMode();
        joystickSize = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.joystick_default_size);
        joystickButtonSize = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.joystick_center_default_size);
        joystickScale = settings.getJoystickScale();
        overlayAlpha = settings.getOverlayOpacity();
        joystickX = settings.getJoystickX();
        joystickY = settings.getJoystickY();
        drawerX = settings.getDrawerX();
        drawerY = settings.getDrawerY();
        walkingSpeed = settings.getWalkingSpeed();
        joggingSpeed = settings.getJoggingSpeed();
        runningSpeed = settings.getRunningSpeed();
        suspendEnabled = settings.isSuspendEnabled();
        autoSuspendEnabled = settings.isAutoSuspendEnabled();
        autoSuspendDelay = settings.getAutoSuspendSeconds();
        // Must run last because setupOverlays reads every field assigned above.
        setupOverlays();
    }

    // Inflates, configures the styles and listeners for the overlay layouts
    private void setupOverlays() {
        // Calling equals on the literal keeps a null mode from throwing; null simply means classic
        // mode.
        drawerMode = "drawer".equals(mode);

        if (drawerMode) {
            // Setup the joystick and the drawer
            joystickOverlay = LayoutInflater.from(context).inflate(R.layout.view_overlay_joystick, null);
            drawerOverlay = LayoutInflater.from(context).inflate(R.layout.view_overlay_drawer, null);
            // For example, an opacity setting of 80 gives an alpha of 0.8.
            drawerOverlay.setAlpha(overlayAlpha / 100f); // Set the opacity of the views
        }
        else {
            // Setup the classic mode (joystick-only)
            joystickOverlay = LayoutInflater.from(context).inflate(R.layout.view_overlay, null);
            // Aliasing lets the code below look up route, suspend and speed buttons through
            // drawerOverlay in either mode.
            drawerOverlay = joystickOverlay;
        }

        joystickOverlay.setAlpha(overlayAlpha / 100f); // Set the opacity of the views

        // FLAG_NOT_FOCUSABLE keeps the joystick window from taking key focus, so input stays with
        // whatever is underneath.
        final WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left corner,
        // which is how the saved coordinates are applied.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Without a saved position, the window starts at the right edge and half-way down. On a
        // 1080x1920 display that gives x=1080 and y=960.
        if (joystickX == -1 && joystickY == -1) {
            params.x = metrics.widthPixels;
            params.y = metrics.heightPixels / 2;
        }
        else {
            params.x = joystickX;
            params.y = joystickY;
        }

        // Joystick overlay controls
        final Joystick joystick = ButterKnife.findById(joystickOverlay, R.id.joystick);
        final ToggleButton button = ButterKnife.findById(joystickOverlay, R.id.joystick_button);

        // The suspend, route, map, teleport and speed controls are looked up in drawerOverlay,
        // which is the joystick layout itself in classic mode.
        suspendButtons = ButterKnife.findById(drawerOverlay, R.id.suspend_buttons);
        final ImageView suspendButton = ButterKnife.findById(drawerOverlay, R.id.suspend_button);
        final ImageView moveButton = ButterKnife.findById(joystickOverlay, R.id.move_button);

        routeButtons = ButterKnife.findById(drawerOverlay, R.id.route_buttons);
        final ImageView stopButton = ButterKnife.findById(drawerOverlay, R.id.stop_button);
        pauseButton = ButterKnife.findById(drawerOverlay, R.id.pause_button);
        final ImageView fastForwardButton = ButterKnife.findById(drawerOverlay, R.id.fast_forward_button);

        final ImageView mapButton = ButterKnife.findById(drawerOverlay, R.id.map_button);
        final ImageView teleportButton = ButterKnife.findById(drawerOverlay, R.id.teleport_button);
        final ImageView walkingButton = ButterKnife.findById(drawerOverlay, R.id.walking_button);
        final ImageView joggingButton = ButterKnife.findById(drawerOverlay, R.id.jogging_button);
        final ImageView runningButton = ButterKnife.findById(drawerOverlay, R.id.running_button);

        final LinearLayout autoSuspendLayout = ButterKnife.findById(joystickOverlay, R.id.auto_suspend_layout);
        autoSuspendText = ButterKnife.findById(joystickOverlay, R.id.auto_suspend_text);
        final ImageView autoSuspendCloseButton = ButterKnife.findById(joystickOverlay, R.id.auto_suspend_close_button);

        // Both sides get the same scaled value, so the stick stays square. For example, 200 px at
        // scale 150 gives 300 px; the int cast drops any fraction.
        final LinearLayout.LayoutParams stickParams = (LinearLayout.LayoutParams) joystick.getLayoutParams(); // stick size
        stickParams.width = (int) (joystickSize * (joystickScale / 100f));
        stickParams.height = (int) (joystickSize * (joystickScale / 100f));
        joystick.setLayoutParams(stickParams);

        final FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) button.getLayoutParams(); // Button size
        buttonParams.width = (int) (joystickButtonSize * (joystickScale / 100f));
        buttonParams.height = (int) (joystickButtonSize * (joystickScale / 100f));
        button.setLayoutParams(buttonParams);

        // Setup listeners for the joystick and the buttons
        joystick.setJoystickListener(new JoystickListener(this,button,joystick));
        // In drawer mode the center button is only a lock indicator set by toggleLock. In classic
        // mode tapping it drives the joystick through the checked-change listener.
        if (drawerMode) {
            // Disable the center button
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.joystick_controller_blank);
        }
        else {
            joystick.setTouchSlop(10);
            button.setOnCheckedChangeListener(JoystickCheckedChangeListener.create(joystick));
        }

        // Show or hide the suspend buttons, accordingly
        suspendButtons.setVisibility(suspendEnabled ? View.VISIBLE : View.GONE);
        suspendButton.setOnClickListener(v -> listener.suspendMovement());

        // Dragging the move button moves the whole joystick window and saves its position under
        // the joystick keys. Clicks are not passed through because this handle has no click
        // action.
        setupDragListener(moveButton, joystickOverlay, params, SettingsStore.SettingKey.JOYSTICK_X, SettingsStore.SettingKey.JOYSTICK_Y, false);
        stopButton.setOnClickListener(ControlPanelStopClickListener.create(this));

        pauseButton.setOnClickListener(v -> {
            listener.pauseMovement();
            resetMapButton();
        });
        mapButton.setOnClickListener(ControlPanelMapModeClickListener.create(this));
        fastForwardButton.setVisibility(suspendEnabled ? View.VISIBLE : View.GONE);
        fastForwardButton.setOnClickListener(v -> listener.fastForward());

        teleportButton.setOnClickListener(TeleportClickListener.create(this));

        // Walking starts selected to match the UI. listener.setSpeed is not called here, so the
        // host's starting speed is whatever it already holds.
        walkingButton.setSelected(true);
        walkingButton.setOnClickListener(WalkingSpeedClickListener.create(this, joggingButton, runningButton, walkingButton));

        joggingButton.setOnClickListener(JoggingSpeedClickListener.create(this, walkingButton, runningButton, joggingButton));

        runningButton.setOnClickListener(RunningSpeedClickListener.create(this, walkingButton, joggingButton, runningButton));

        // The countdown row needs both the suspend feature and auto-suspend enabled.
        autoSuspendLayout.setVisibility(suspendEnabled && autoSuspendEnabled ? View.VISIBLE : View.GONE);
        // Must come after autoSuspendText is looked up above, because this call writes into it.
        setAutoSuspendSeconds(autoSuspendDelay);

        autoSuspendCloseButton.setOnClickListener(AutoSuspendCloseClickListener.create(this, autoSuspendLayout));

        // Add the overlay to the window manager
        windowManager.addView(joystickOverlay, params);

        // These fields stay null in classic mode. The methods that use them either check
        // drawerMode or are reached only through listeners attached in this branch.
        if (drawerMode) {
            // Drawer overlay controls
            final ImageView drawerButton = ButterKnife.findById(drawerOverlay, R.id.drawer_button);
            final LinearLayout drawerLayout = ButterKnife.findById(drawerOverlay, R.id.drawer_layout);

            mapToggleButton = ButterKnife.findById(drawerOverlay, R.id.map_toggle_button);
            mapButtonLayout = ButterKnife.findById(drawerOverlay, R.id.map_button_layout);
            final ImageView mapLayoutCloseButton = ButterKnife.findById(drawerOverlay, R.id.map_layout_close_button);
            final ImageView saveButton = ButterKnife.findById(drawerOverlay, R.id.save_button);
            final ImageView shareButton = ButterKnife.findById(drawerOverlay, R.id.share_button);
            hideButton = ButterKnife.findById(drawerOverlay, R.id.hide_button);
            final ImageView lockButton = ButterKnife.findById(drawerOverlay, R.id.lock_button);

            speedButton = ButterKnife.findById(drawerOverlay, R.id.speed_button);
            speedButtonLayout = ButterKnife.findById(drawerOverlay, R.id.speed_button_layout);

            drawerButton.setOnClickListener(DrawerClickListener.create(drawerLayout));
            mapToggleButton.setOnClickListener(ControlPanelToggleClickListener.create(this));
            mapLayoutCloseButton.setOnClickListener(ControlPanelResetClickListener.create(this));
            saveButton.setOnClickListener(ControlPanelSaveClickListener.create(this));
            shareButton.setOnClickListener(ControlPanelShareClickListener.create(this));
            hideButton.setOnClickListener(JoystickVisibilityClickListener.create(this));

            lockButton.setOnClickListener(JoystickLockClickListener.create(joystick, button, lockButton));

            speedButton.setSelected(true);
            speedButton.setOnClickListener(ControlPanelSpeedClickListener.create(this));

            final WindowManager.LayoutParams drawerParams = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
            drawerParams.gravity = Gravity.TOP | Gravity.LEFT;

            // Without a saved position, the drawer starts at the left edge, 200 px from the top.
            if (drawerX == -1 && drawerY == -1) {
                drawerParams.x = 0;
                drawerParams.y = 200;
            }
            else {
                drawerParams.x = drawerX;
                drawerParams.y = drawerY;
            }

            // allowClicks is true here because the same handle also opens and closes the drawer
            // through its click listener.
            setupDragListener(drawerButton, drawerOverlay, drawerParams, SettingsStore.SettingKey.DRAWER_X, SettingsStore.SettingKey.DRAWER_Y, true);
            windowManager.addView(drawerOverlay, drawerParams);
        }
    }

    /**
     * Switches the joystick to the given state without touching the button or lock icon, unlike
     * toggleLock.
     */
    static void setJoystickLocked(Joystick joystick, boolean locked) {
        if (locked) {
            joystick.lock();
        }
        else {
            joystick.unlock();
        }
    }

    /**
     * Resets the map button after stopping, so the expanded map controls collapse back into the
     * single toggle.
     */
    final void stopRoute() {
        listener.stopMovement();
        resetMapButton();
    }

    final void toggleMapMode() {
        listener.toggleMapMode();
        resetMapButton();
    }

    final void openTeleport() {
        listener.teleportHere();
        showTeleport();
    }

    /**
     * Each select method clears the other two buttons, marks its own, updates the drawer speed
     * icon, then pushes the configured speed to the listener. The parameter order differs between
     * the three methods, so callers must match it.
     */
    final void selectWalking(ImageView joggingButton, ImageView runningButton, ImageView walkingButton) {
        joggingButton.setSelected(false);
        runningButton.setSelected(false);
        walkingButton.setSelected(true);
        setSpeedIcon(R.drawable.walking);
        listener.setSpeed(walkingSpeed);
    }

    final void selectJogging(ImageView walkingButton, ImageView runningButton, ImageView joggingButton) {
        walkingButton.setSelected(false);
        runningButton.setSelected(false);
        joggingButton.setSelected(true);
        setSpeedIcon(R.drawable.jogging);
        listener.setSpeed(joggingSpeed);
    }

    final void selectRunning(ImageView walkingButton, ImageView joggingButton, ImageView runningButton) {
        walkingButton.setSelected(false);
        joggingButton.setSelected(false);
        runningButton.setSelected(true);
        setSpeedIcon(R.drawable.running);
        listener.setSpeed(runningSpeed);
    }

    /**
     * Turns the feature off both locally and in the host, then hides the countdown row.
     */
    final void closeAutoSuspend(LinearLayout autoSuspendLayout) {
        autoSuspendEnabled = false;
        listener.disableAutoSuspend();
        autoSuspendLayout.setVisibility(View.GONE);
    }

    /**
     * Flips between VISIBLE and GONE; an INVISIBLE drawer also becomes VISIBLE.
     */
    static void toggleDrawer(LinearLayout drawerLayout) {
        drawerLayout.setVisibility(drawerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * While route buttons are showing, the first tap expands the map button layout instead of
     * toggling. Without an active route, it toggles map mode at once.
     */
    final void toggleMapButton() {
        if (getRouteVisibility() == View.VISIBLE) {
            mapToggleButton.setVisibility(View.GONE);
            mapButtonLayout.setVisibility(View.VISIBLE);
        }
        else {
            listener.toggleMapMode();
            resetMapButton();
        }
    }

    /**
     * The icon shows the resulting state: hiding the joystick sets ic_visibility_off.
     */
    final void toggleJoystickVisible() {
        final boolean visible = joystickOverlay.getVisibility() == View.VISIBLE;
        joystickOverlay.setVisibility(visible ? View.GONE : View.VISIBLE);
        hideButton.setImageResource(visible ? R.drawable.ic_visibility_off : R.drawable.ic_visibility);
    }

    /**
     * The new state is the opposite of the joystick's current one. The center button's checked
     * state, its background and the lock icon all follow it.
     */
    static void toggleLock(Joystick joystick, ToggleButton button, ImageView lockButton) {
        final boolean locked = !joystick.isLocked();
        if (locked) {
            joystick.lock();
        }
        else {
            joystick.unlock();
        }
        button.setChecked(locked);
        button.setBackgroundResource(locked ? R.drawable.joystick_controller_locked : R.drawable.joystick_controller_blank);
        lockButton.setImageResource(locked ? R.drawable.ic_lock : R.drawable.ic_lock_open);
    }

    /**
     * setSpeedIcon reverses this when a speed is picked, collapsing the layout back into the
     * single button.
     */
    final void showSpeedButtons() {
        speedButton.setVisibility(View.GONE);
        speedButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * API 26 and later only allow TYPE_APPLICATION_OVERLAY for app overlay windows; older releases
     * use TYPE_PHONE.
     */
    private int overlayWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Changes the given params in place and returns them, so each window's params can be built and
     * flagged in one expression.
     */
    private WindowManager.LayoutParams applyOverlayFlags(WindowManager.LayoutParams params) {
        // Keep the overlays out of screenshots and screen recordings
        if (settings.isSecureOverlay()) {
            params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }

        return params;
    }

    /**
     * The touch listener moves dragView by updating params and saves the result under the given
     * setting keys.
     */
    private void setupDragListener(View handle, View dragView, WindowManager.LayoutParams params, final SettingsStore.SettingKey xKey, final SettingsStore.SettingKey yKey, final boolean allowClicks) {
        handle.setOnTouchListener(new DragTouchListener(this,params,xKey,yKey,allowClicks,handle,dragView));
    }

    final void resetMapButton() {
        updateDrawerButton(false);
    }

    /**
     * With canceled true it also restores the primary-colored toggle background, undoing the play
     * or pause styling from setPlayState. Classic mode has none of these views, so the method does
     * nothing there.
     */
    private void updateDrawerButton(boolean canceled) {
        if (drawerMode) {
            if (canceled) {
                mapToggleButton.setBackgroundResource(R.drawable.drawer_button_background);
                mapToggleButton.setColorFilter(ContextCompat.getColor(context, R.color.primary));
            }

            mapToggleButton.setVisibility(View.VISIBLE);
            mapButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picking a speed also collapses the expanded speed layout back into the single button showing
     * the new icon.
     */
    private void setSpeedIcon(final int icon) {
        if (drawerMode) {
            speedButton.setImageResource(icon);
            speedButton.setVisibility(View.VISIBLE);
            speedButtonLayout.setVisibility(View.GONE);
        }
    }

    // Make the overlays visible or hidden
    public void setOverlayVisible(boolean visible) {
        joystickOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (drawerMode) {
            drawerOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
            hideButton.setImageResource(visible ? R.drawable.ic_visibility : R.drawable.ic_visibility_off);
        }
    }

    /**
     * Checks for null so callers get GONE before setup and after dismissOverlays instead of an
     * exception.
     */
    public int getRouteVisibility() {
        return routeButtons == null ? View.GONE : routeButtons.getVisibility();
    }

    /**
     * Posting to the view runs the update on that view's UI thread.
     */
    public void postRouteUpdate() {
        routeButtons.post(ControlPanelRunnable.create(this));
    }

    /**
     * Hiding the route ends any play or pause styling on the map toggle by passing canceled=true.
     */
    public void setRouteVisible(boolean visible) {
        routeButtons.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!visible) {
            updateDrawerButton(true);
        }
    }

    // Switch the play/pause button between 'pause' and 'play'
    public void setPlayState(boolean playing) {
        pauseButton.setImageResource(playing ? R.drawable.ic_av_play_arrow : R.drawable.ic_av_pause);

        if (drawerMode) {
            mapToggleButton.setBackgroundResource(playing ? R.drawable.pause_overlay_selected : R.drawable.play_overlay_selected);
            mapToggleButton.setColorFilter(ContextCompat.getColor(context, playing ? R.color.yellow : R.color.green));
        }
        else {
            pauseButton.setBackgroundResource(!playing ? R.drawable.pause_overlay_selected : R.drawable.play_overlay_selected);
        }
    }

    /**
     * Builds the auto_suspend text, a space, then the formatted seconds. Values under 6 are
     * colored red, so 5 is red and 6 is not.
     */
    public void setAutoSuspendSeconds(int seconds) {
        if (autoSuspendEnabled) {
            final SpannableStringBuilder suspendBuilder = new SpannableStringBuilder(context.getString(R.string.auto_suspend));
            suspendBuilder.append(" ");
            final String secondsText = context.getString(R.string.seconds, seconds);
            final Spannable spannable = new SpannableString(secondsText);

            if (seconds < 6) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), 0, secondsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            suspendBuilder.append(spannable);
            autoSuspendText.setText(suspendBuilder);
        }
    }

    /**
     * While a message is open, further calls return without showing anything, so a second message
     * is dropped rather than queued. hideMessage clears the flag.
     */
    public void showMessage(@StringRes int messageRes) {
        if (!messageShowing) {
            // Show the message view
            messageShowing = true;
            messageView = new MessageView(context);
            messageView.setMessage(messageRes);
            messageView.setPositiveButton(android.R.string.ok);
            messageView.setOnActionListener(new MessageViewListener(this));

            final WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
            windowManager.addView(messageView, params);
        }
    }

    /**
     * startLiveUpdates runs its task once right away, before the views below are inflated.
     */
    final void showTeleport() {
        if (!teleportShowing) {
            // Show teleport view
            teleportShowing = true;

            startLiveUpdates();

            teleportView = LayoutInflater.from(context).inflate(R.layout.view_teleport, null);

            locationText = ButterKnife.findById(teleportView, R.id.location_text);
            final TextView favoritesButton = ButterKnife.findById(teleportView, R.id.favorites_button);
            final CheckBox walkModeButton = ButterKnife.findById(teleportView, R.id.teleport_walk_mode_button);
            final TextView pasteButton = ButterKnife.findById(teleportView, R.id.paste_button);
            final TextView formatButton = ButterKnife.findById(teleportView, R.id.format_button);
            distanceText = ButterKnife.findById(teleportView, R.id.distance_info);
            final TextView teleportBackButton = ButterKnife.findById(teleportView, R.id.teleport_back_button);
            final TextView cancelButton = ButterKnife.findById(teleportView, R.id.cancel_button);
            final TextView teleportConfirmButton = ButterKnife.findById(teleportView, R.id.teleport_button);

            // The walk-mode setting is read fresh on each opening, so the labels match the last
            // choice saved by setTeleportWalkMode.
            final boolean walkMode = settings.isTeleportWalkMode();
            walkModeButton.setChecked(walkMode);
            teleportConfirmButton.setText(walkMode ? R.string.walk : R.string.teleport);
            teleportBackButton.setText(walkMode ? R.string.walk_back : R.string.teleport_back);
            teleportBackButton.setEnabled(listener.isMoving());

            favoritesButton.setOnClickListener(ControlPanelFavoritesClickListener.create(this));
            walkModeButton.setOnCheckedChangeListener(ControlPanelCheckedChangeListener.create(this, teleportConfirmButton, teleportBackButton));
            pasteButton.setOnClickListener(ControlPanelPasteClickListener.create(this));
            formatButton.setOnClickListener(ControlPanelFormatClickListener.create(this));
            teleportBackButton.setOnClickListener(TeleportBackClickListener.create(this));
            cancelButton.setOnClickListener(ControlPanelCancelClickListener.create(this));
            teleportConfirmButton.setOnClickListener(ControlPanelConfirmClickListener.create(this));

            // Leaving out FLAG_NOT_FOCUSABLE lets this window take focus, so the location field
            // can receive typing. FLAG_NOT_TOUCH_MODAL passes touches outside the window to the
            // windows behind.
            final WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
            windowManager.addView(teleportView, params);
        }
    }

    /**
     * The teleport dialog is closed first, so only one full-screen dialog is up and live updates
     * switch over to the favorites list.
     */
    final void openFavorites() {
        hideTeleport();
        showFavorites();
    }

    /**
     * Saves the choice so the next opening of the teleport dialog starts in the same mode.
     */
    final void setTeleportWalkMode(TextView teleportConfirmButton, TextView teleportBackButton, boolean isChecked) {
        settings.put(SettingsStore.SettingKey.TELEPORT_WALK_MODE, isChecked);
        teleportConfirmButton.setText(isChecked ? R.string.walk : R.string.teleport);
        teleportBackButton.setText(isChecked ? R.string.walk_back : R.string.teleport_back);
    }

    /**
     * readClipboard returns null when nothing readable is on the clipboard, and that null is
     * passed straight to setText.
     */
    final void pasteLocation() {
        locationText.setText(readClipboard());
    }

    /**
     * Keeps only the first number pair that the pattern finds. For example, "at 37.5;  -122.1
     * here" becomes "37.5, -122.1". If setText throws, the next match is tried; otherwise the loop
     * stops after one.
     */
    final void formatLocation() {
        // Rewrite the first coordinate pair found as "lat, lng"
        final String text = locationText.getText().toString();
        // Each number is an optional sign, digits, and an optional dot with more digits. The
        // separator is a comma or semicolon followed by any number of spaces.
        final Matcher matcher = Pattern.compile("([-+]?[0-9]+\\.?[0-9]*)[,;][ ]*([-+]?[0-9]+\\.?[0-9]*)").matcher(text);
        while (matcher.find()) {
            try {
                locationText.setText(matcher.group(1) + ", " + matcher.group(2));
            }
            catch (Exception e) {
                continue;
            }
            break;
        }
    }

    final void teleportBack() {
        listener.teleportBack();
        hideTeleport();
    }

    /**
     * An empty field shows the invalid-location message here. Parse failures show it inside
     * parseLocation, so the null branch needs no message of its own.
     */
    final void confirmTeleport() {
        final String location = locationText != null && locationText.getText() != null ? locationText.getText().toString() : "";
        if (location.isEmpty()) {
            showInvalidLocation();
        }
        else {
            final LatLng latLng = parseLatLng(location);
            if (latLng != null) {
                listener.teleportTo(latLng);
                hideTeleport();
            }
        }
    }

    private LatLng parseLatLng(String latLng) {
        return parseLocation(latLng, true);
    }

    /**
     * A comma is checked before a semicolon, and the text must split into exactly two pieces.
     * "1,2,3" fails, and so does "37.5," because split drops trailing empty strings.
     * Double.parseDouble trims spaces, so "37.5, -122.1" parses.
     */
    private LatLng parseLocation(String latLng, boolean showMessage) {
        String[] parts;
        if (latLng.contains(",")) {
            parts = latLng.split(",");
            if (parts.length != 2) {
                if (showMessage) {
                    showInvalidLocation();
                }
                return null;
            }
        }
        else if (latLng.contains(";")) {
            parts = latLng.split(";");
            if (parts.length != 2) {
                if (showMessage) {
                    showInvalidLocation();
                }
                return null;
            }
        }
        else {
            if (showMessage) {
                showInvalidLocation();
            }
            return null;
        }

        // Any parse exception becomes the same invalid-location result. showMessage=false lets the
        // live refresh fail silently on half-typed text.
        try {
            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);
            return new LatLng(latitude, longitude);
        }
        catch(Exception e) {
            if (showMessage) {
                showInvalidLocation();
            }
            return null;
        }
    }

    /**
     * Cancelling first keeps a single task chain when the teleport and favorites dialogs are
     * opened one after the other.
     */
    private void startLiveUpdates() {
        // Only start the task if the feature is enabled
        if (settings.isLiveUpdatesEnabled()) {
            cancelLiveUpdates();
            liveUpdateTask = new PollingRunnable(this);
            liveUpdateTask.run();
        }
    }

    /**
     * Only the open dialog is refreshed. The teleport dialog re-parses the typed text without
     * error messages, and the favorites list refreshes only rows currently on screen.
     */
    final void refreshItems() {
        if (teleportShowing) {
            final String location = locationText == null || locationText.getText() == null ? "" : locationText.getText().toString();
            final LatLng latLng = parseLocation(location, false);
            updateDistance(latLng);
        }
        else if (favoritesShowing ) {
            // Returns quietly when the list, its layout manager or its adapter is missing. An
            // empty favorites list leaves the adapter null, so it stops here.
            if (favoritesList == null
                    || favoritesList.getListView() == null
                    || favoritesList.getListView().getLayoutManager() == null
                    || favoritesAdapter == null)
                return;

            // The cast assumes the favorites list uses a LinearLayoutManager. Off-screen rows are
            // refreshed when they are bound again, so only the visible range is walked.
            final int start = ((LinearLayoutManager) favoritesList.getListView().getLayoutManager()).findFirstVisibleItemPosition();
            final int end = ((LinearLayoutManager) favoritesList.getListView().getLayoutManager()).findLastVisibleItemPosition();

            for (int i = start; i <= end; i++) {
                final FavoritesItemListAdapter.PlaceLocationSmallViewHolder holder = (FavoritesItemListAdapter.PlaceLocationSmallViewHolder) favoritesList.getListView().findViewHolderForAdapterPosition(i);

                // A visible position can lack a view holder, for example during layout, so null
                // holders are skipped.
                if (holder != null) {
                    // Refresh the holder
                    holder.updateDistance();
                }
            }
        }
    }

    /**
     * Removes only pending posts of the task from handler; liveUpdateTask is cleared in every
     * case.
     */
    private void cancelLiveUpdates() {
        if (liveUpdateTask != null) {
            handler.removeCallbacks(liveUpdateTask);
        }

        liveUpdateTask = null;
    }

    /**
     * Shows the distance only when there is a view, a parsed target and live updates are on;
     * otherwise the row is hidden. getDistanceInfo supplies both the text and its color.
     */
    private void updateDistance(LatLng latLng) {
        if (distanceText != null && latLng != null && settings.isLiveUpdatesEnabled()) {
            final Pair<CharSequence, Integer> distanceInfo = settings.getDistanceInfo(listener.getCoordinate().getLatLng(), latLng);
            distanceText.setText(distanceInfo.first);
            distanceText.setTextColor(distanceInfo.second);
            distanceText.setVisibility(View.VISIBLE);
        }
        else if (distanceText != null) {
            distanceText.setVisibility(View.GONE);
        }
    }

    final void showInvalidLocation() {
        showMessage(R.string.invalid_location);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set on both the intent and the chooser because the activity is
     * started from a context that may not be an activity. If that fails, the same "lat, lng" text
     * is copied to the clipboard instead.
     */
    public void shareLocation() {
        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, listener.getCoordinate().getLatitude() + ", " + listener.getCoordinate().getLongitude());
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        catch(Exception e) {
            try {
                copyToClipboard(listener.getCoordinate().getLatitude() + ", " + listener.getCoordinate().getLongitude());
                showMessage(R.string.copied_to_clipboard);
            }
            catch(Exception ex) {
                showMessage(R.string.sorry_unknown_error);
            }
        }
    }

    /**
     * The text also serves as the clip label.
     */
    private void copyToClipboard(String data) {
        final ClipData clip = ClipData.newPlainText(data, data);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns null when the clipboard holds no clip. If the first item has no plain text, its HTML
     * text is tried.
     */
    final String readClipboard() {
        String pasteData = null;

        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();

            try {
                // A null getText() or a missing first item throws here and moves on to the HTML
                // attempt. If that fails too, pasteData stays null.
                pasteData = clip.getItemAt(0).getText().toString();
            }
            catch (Exception e) {
                try {
                    pasteData = clip.getItemAt(0).getHtmlText();
                }
                catch (Exception ex) {
                    // Nothing readable to paste
                }
            }
        }

        return pasteData;
    }

    /**
     * Loading starts before the list window is added. Results arrive on the main thread, and load
     * errors are dropped by the ignoring action.
     */
    final void showFavorites() {
        if (!favoritesShowing) {
            // Show favorites view
            favoritesShowing = true;
            startLiveUpdates();

            favoritesList = new ItemListView(context);
            favoritesList.setTitle(R.string.favorites);
            favoritesList.setAction(R.string.teleport_to_location);
            favoritesList.setOnActionListener(new ItemListListener(this));

            // Start the loading operation
            favoritesSubscription = favoritesRepo.getAllLocations().observeOn(AndroidSchedulers.mainThread()).subscribe(ItemsAction.create(this), FavoritesErrorIgnoreAction.getInstance());

            // Same window flags as the teleport dialog, so the list can take focus and outside
            // touches pass through.
            final WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
            windowManager.addView(favoritesList, params);
        }
    }

    /**
     * An empty result shows the empty message and leaves favoritesAdapter null. Any other result
     * gets a new adapter each time.
     */
    final void showFavoriteItems(List<PlaceLocation> locations) {
        if (locations.isEmpty()) {
            favoritesList.setEmptyMessageVisible(true);
        }
        else {
            favoritesList.setEmptyMessageVisible(false);
            favoritesAdapter = new FavoritesItemListAdapter(context, settings, locations);
            favoritesAdapter.setListener(new FavoritesListener(this));
            favoritesList.setAdapter(favoritesAdapter);
        }
    }

    /**
     * An empty body on purpose: a failed load leaves the list showing whatever it had.
     */
    static void ignoreLoadError(Throwable error) {
        // Loading errors are ignored
    }

    /**
     * Options 1 and 2 are labeled for adding to favorites and adding a marker; what each does is
     * left to SelectListener.
     */
    public void showCurrentLocationSelect() {
        if (!selectShowing) {
            // Show the select view
            selectShowing = true;
            currentLocationSelect = new SelectView(context);
            currentLocationSelect.setTitle(R.string.current_location);
            currentLocationSelect.setOptionText(1, R.string.add_to_favorites);
            currentLocationSelect.setOptionText(2, R.string.add_to_marker);
            currentLocationSelect.setOnActionListener(new SelectListener(this));

            final WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
            windowManager.addView(currentLocationSelect, params);
        }
    }

    final void showAddFavorite() {
        if (!addFavoriteShowing) {
            // Show the edit view
            addFavoriteShowing = true;
            addFavoriteView = new EditItemView(context);
            addFavoriteView.setTitle(context.getString(R.string.add_to_favorites));
            addFavoriteView.setOnActionListener(new EditListener(this));

            final WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
            windowManager.addView(addFavoriteView, params);
        }
    }

    /**
     * Builds the favorite from the listener's current position, with an empty id and address, sort
     * order 0, and altitude 0 when none is known.
     */
    void saveFavorite(String name) {
        final Coordinate coordinate = listener.getCoordinate();
        final PlaceLocation locationData = PlaceLocation.builder().id("").name(name).address("").latitude(coordinate.getLatitude()).longitude(coordinate.getLongitude()).altitude(coordinate.getAltitude() == null ? 0d : coordinate.getAltitude()).sortOrder(0).build();

        // A success closes the edit dialog and shows a message, while a failure shows an error
        // message and leaves the dialog open.
        saveSubscription = favoritesRepo.insertLocation(locationData).observeOn(AndroidSchedulers.mainThread()).subscribe(FavoriteSavedAction.create(this), FavoriteSaveErrorAction.create(this));
    }

    /**
     * The dialog must close before the message opens, since showMessage adds its own full-screen
     * window.
     */
    void onFavoriteSaved(final PlaceLocation locationData) {
        hideAddFavorite();
        showMessage(R.string.item_saved);
    }

    void onFavoriteError(final Throwable error) {
        showMessage(R.string.favorites_add_error);
    }

    /**
     * Same pattern as showFavorites: load on subscribe, handle results on the main thread and
     * ignore load errors.
     */
    final void showMarkers() {
        if (!markersShowing) {
            // Show the markers view
            markersShowing = true;
            markersList = new ItemListView(context);
            markersList.setTitle(R.string.markers);
            markersList.setOnActionListener(new ItemListEmptyListener(this));

            // Start the loading operation
            markersSubscription = markerRepo.loadMarkerTypesWithCounts().observeOn(AndroidSchedulers.mainThread()).subscribe(ItemsLoadedAction.create(this), MarkersErrorIgnoreAction.getInstance());

            final WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT));
            windowManager.addView(markersList, params);
        }
    }

    /**
     * A new adapter is built on every non-empty result; tapping a marker type reaches
     * selectMarkerType.
     */
    final void showMarkerTypes(List<MarkerType> types) {
        if (types.isEmpty()) {
            markersList.setEmptyMessageVisible(true);
        }
        else {
            markersList.setEmptyMessageVisible(false);
            final MarkerTypesItemListAdapter adapter = new MarkerTypesItemListAdapter(context, types);
            adapter.setListener(MarkerTypeAction.create(this));
            markersList.setAdapter(adapter);
        }
    }

    /**
     * The list closes right after the save starts, without waiting for it to finish. The result is
     * reported later through showMessage.
     */
    final void selectMarkerType(MarkerType type) {
        saveMarker(type);
        hideMarkers();
    }

    /**
     * Saves one waypoint at the current position under the chosen marker type's id, with elevation
     * 0 when altitude is unknown.
     */
    private void saveMarker(final MarkerType markerType) {
        final Coordinate coordinate = listener.getCoordinate();
        final List<me.himanshusoni.gpxparser.modal.Waypoint> points = new ArrayList<>();
        final me.himanshusoni.gpxparser.modal.Waypoint geoPoint = new me.himanshusoni.gpxparser.modal.Waypoint(coordinate.getLatitude(), coordinate.getLongitude());
        geoPoint.setElevation(coordinate.getAltitude() == null ? 0d : coordinate.getAltitude());
        points.add(geoPoint);

        saveSubscription = markerRepo.saveMarkers(markerType.getId(), points).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onMarkerSaved(), DisplayErrorAction.create(this));
    }

    final void onMarkerSaved() {
        showMessage(R.string.item_saved);
    }

    void onMarkerError(final Throwable error) {
        showMessage(R.string.save_error);
    }

    /**
     * Closing and reopening rebuilds the teleport dialog, which resets locationText. The text must
     * be set after showTeleport because that is where locationText is looked up. For example, 37.5
     * and -122.1 give "37.5, -122.1".
     */
    public void setLocation(final double latitude, final double longitude) {
        // Reopen the teleport dialog with the given lat/lon
        hideFavorites();
        hideTeleport();
        showTeleport();
        locationText.setText(latitude + ", " + longitude);
    }

    /**
     * Each window is removed in its own try block, so one failure does not stop the rest. In
     * classic mode drawerOverlay is the already removed joystick view; its removeView throws, and
     * that error is swallowed here.
     */
    public void dismissOverlays() {
        try {
            if (joystickOverlay != null) {
                windowManager.removeView(joystickOverlay);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            joystickOverlay = null;
        }

        try {
            if (drawerOverlay != null) {
                windowManager.removeView(drawerOverlay);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            drawerOverlay = null;
        }

        try {
            suspendButtons = null;
            routeButtons = null;
            pauseButton = null;
            autoSuspendText = null;
            hideButton = null;
            mapToggleButton = null;
            mapButtonLayout = null;
            speedButton = null;
            speedButtonLayout = null;
            // Unsubscribing stops any load or save that finishes later from calling back into this
            // manager after its views are gone.
            favoritesSubscription.unsubscribe();
            saveSubscription.unsubscribe();
            markersSubscription.unsubscribe();

            // All of these share one try block, so an exception thrown here skips the hide calls
            // after it.
            hideTeleport();
            hideFavorites();
            hideSelect();
            hideAddFavorite();
            hideMarkers();
            hideMessage();
        }
        catch (Exception e) {
            // Ignore any exceptions
        }
    }

    /**
     * Live updates are cancelled here even when the favorites dialog has just been opened;
     * openFavorites hides teleport first, so showFavorites restarts them afterward.
     */
    final void hideTeleport() {
        teleportShowing = false;
        cancelLiveUpdates();
        locationText = null;

        try {
            if (teleportView != null) {
                windowManager.removeView(teleportView);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            teleportView = null;
        }
    }

    /**
     * Clearing the adapter makes any later refreshItems call return early instead of reaching a
     * removed list.
     */
    final void hideFavorites() {
        favoritesShowing = false;
        cancelLiveUpdates();
        favoritesAdapter = null;

        try {
            if (favoritesList != null) {
                windowManager.removeView(favoritesList);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            favoritesList = null;
        }
    }

    final void hideSelect() {
        selectShowing = false;

        try {
            if (currentLocationSelect != null) {
                windowManager.removeView(currentLocationSelect);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            currentLocationSelect = null;
        }
    }

    final void hideAddFavorite() {
        addFavoriteShowing = false;

        try {
            if (addFavoriteView != null) {
                windowManager.removeView(addFavoriteView);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            addFavoriteView = null;
        }
    }

    final void hideMarkers() {
        markersShowing = false;

        try {
            if (markersList != null) {
                windowManager.removeView(markersList);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            markersList = null;
        }
    }

    final void hideMessage() {
        messageShowing = false;

        try {
            if (messageView != null) {
                windowManager.removeView(messageView);
            }
        }
        catch (Exception e) {
            // Ignore this exception
        }
        finally {
            messageView = null;
        }
    }

}
