/*
 * Translates overlay widget callbacks into direct reads and writes of OverlayService fields and
 * calls to its methods. Joystick callbacks only store strength and angle, which
 * OverlayCountDownTimer later reads to decide whether to step the mock location. The
 * teleport-style callbacks first record currentLocation as previousLocation. They then either jump
 * straight to the target or, in teleport walk mode, replace any running route with a two-point
 * route from the current spot to the target. Play and map callbacks switch between the JOYSTICK
 * and WALK movement modes and keep the overlay's play button in step.
 */
package com.lorriren.service;

import com.google.android.gms.maps.model.LatLng;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.torterel.ui.widgets.OverlayManager;

import java.util.ArrayList;
import java.util.List;

class OverlayControlListener implements OverlayManager.OverlayListener {
    final OverlayService service;

    OverlayControlListener(OverlayService overlayService) {
        this.service = overlayService;
    }

    @Override
    public boolean isMoving() {
        // The result depends only on whether previousLocation is set, which the teleport methods
        // below do, not on the joystick strength.
        if (this.service.previousLocation != null) {
            return true;
        }
        return false;
    }

    @Override
    public Coordinate getCoordinate() {
        return this.service.currentLocation;
    }

    @Override
    public void teleportHere() {
        // Only the last mocked time is saved here; the location itself is not changed.
        this.service.saveLastMockedTime();
    }

    /**
     * The stick's strength lands in joystickStrength and its angle in joystickAngle.
     */
    @Override
    public void move(float velocity, float degrees) {
        this.service.joystickStrength = velocity;
        this.service.joystickAngle = degrees;
    }

    @Override
    public void stopMoving() {
        // Zero strength stops joystick-driven steps, because the countdown tick only updates the
        // location while strength is non-zero.
        this.service.joystickAngle = 0.0f;
        this.service.joystickStrength = 0.0f;
    }

    @Override
    public void suspendMovement() {
        this.service.updateMockLocation();
    }

    @Override
    public void stopMovement() {
        this.service.stopRoute();
    }

    @Override
    public void pauseMovement() {
        // This acts as a toggle: JOYSTICK becomes WALK with the play state off, and every other
        // mode becomes JOYSTICK with the play state on.
        if (this.service.movementMode == OverlayService.MovementMode.JOYSTICK) {
            this.service.setMovementMode(OverlayService.MovementMode.WALK);
            this.service.overlayManager.setPlayState(false);
            return;
        }
        this.service.setMovementMode(OverlayService.MovementMode.JOYSTICK);
        this.service.overlayManager.setPlayState(true);
    }

    @Override
    public void toggleMapMode() {
        // Only WALK is switched to JOYSTICK before the map opens; other modes are left as they
        // are.
        if (this.service.movementMode == OverlayService.MovementMode.WALK) {
            this.service.setMovementMode(OverlayService.MovementMode.JOYSTICK);
            this.service.overlayManager.setPlayState(true);
        }
        this.service.openMap();
    }

    @Override
    public void fastForward() {
        this.service.updateMockLocation();
    }

    @Override
    public void setSpeed(float speed) {
        this.service.walkingSpeed = speed;
    }

    @Override
    public void disableAutoSuspend() {
        // Clears the flag that OverlayCountDownTimer.onFinish checks before making its extra
        // location update.
        this.service.joystickSettingEnabled = false;
    }

    @Override
    public void teleportBack() {
        // Go back to the location held before the last teleport
        Coordinate oldLocation = this.service.previousLocation;
        // Swapping the two values makes the spot being left the new previousLocation. For example,
        // after moving from B to A (previous B, current A), this call targets B and stores A as
        // previous.
        this.service.previousLocation = this.service.currentLocation;
        if (this.service.settingsManager.isTeleportWalkMode()) {
            List<Coordinate> list = new ArrayList();
            list.add(this.service.previousLocation);
            list.add(oldLocation);
            // In walk mode the running route is stopped and the route mode reset before the
            // two-point route starts, so the jump becomes a walk from the current spot to the old
            // one.
            this.service.stopRoute();
            this.service.resetRouteMode();
            this.service.startRoute(list);
            return;
        }
        this.service.teleport(oldLocation);
    }

    @Override
    public void teleportTo(LatLng latLng) {
        this.service.previousLocation = this.service.currentLocation;
        if (this.service.settingsManager.isTeleportWalkMode()) {
            List<Coordinate> list = new ArrayList();
            list.add(this.service.previousLocation);
            // The walk target keeps the current altitude, while the direct jump below omits
            // altitude and then requests the elevation for the new point.
            list.add(Coordinate.builder().setLatitude(latLng.latitude).setLongitude(latLng.longitude).setAltitude(this.service.currentLocation.getAltitude()).build());
            this.service.stopRoute();
            this.service.resetRouteMode();
            this.service.startRoute(list);
            return;
        }
        this.service.teleport(Coordinate.builder().setLatitude(latLng.latitude).setLongitude(latLng.longitude).build());
        this.service.requestElevation(latLng.latitude, latLng.longitude);
    }

    @Override
    public void saveFavorite(PlaceLocation placeLocation) {
        this.service.previousLocation = this.service.currentLocation;
        if (this.service.settingsManager.isTeleportWalkMode()) {
            List<Coordinate> list = new ArrayList();
            list.add(this.service.previousLocation);
            // The place's own altitude is used in both the walk route and the direct teleport, so
            // no elevation request follows.
            list.add(Coordinate.builder().setLatitude(placeLocation.getLatitude()).setLongitude(placeLocation.getLongitude()).setAltitude(placeLocation.getAltitude()).build());
            this.service.stopRoute();
            this.service.resetRouteMode();
            this.service.startRoute(list);
            return;
        }
        this.service.teleport(Coordinate.builder().setLatitude(placeLocation.getLatitude()).setLongitude(placeLocation.getLongitude()).setAltitude(placeLocation.getAltitude()).build());
    }
}
