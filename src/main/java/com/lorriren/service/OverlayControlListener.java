package com.lorriren.service;

import com.google.android.gms.maps.model.LatLng;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.torterel.ui.widgets.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards overlay UI callbacks straight into fields and methods of the owning OverlayService and
 * keeps no state of its own.
 */
class OverlayControlListener implements OverlayManager.OverlayListener {
    final OverlayService service;

    OverlayControlListener(OverlayService overlayService) {
        this.service = overlayService;
    }

    /**
     * True whenever a pre-teleport location is stored, whether or not anything is actually moving.
     */
    @Override
    public boolean isMoving() {
        if (this.service.locationBeforeTeleport != null) {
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
        this.service.saveLastMockedTime();
    }

    /**
     * The first argument lands in joystickAngle and the second in joystickForce.
     */
    @Override
    public void setCustomSpeeds(float speed, float longSide) {
        this.service.joystickAngle = speed;
        this.service.joystickForce = longSide;
    }

    @Override
    public void openRouteMenu() {
        // Zero force stops joystick-driven steps, because the countdown tick only updates the
        // location while force is non-zero.
        this.service.joystickAngle = 0.0f;
        this.service.joystickForce = 0.0f;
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
        // Flips between the two modes. Any mode other than JOYSTICK, WALK included, switches to
        // JOYSTICK, and joystick input is enabled only in JOYSTICK.
        if (this.service.movementMode == OverlayService.MovementMode.JOYSTICK) {
            this.service.setMovementMode(OverlayService.MovementMode.WALK);
            this.service.joystickView.setJoystickEnabled(false);
            return;
        }
        this.service.setMovementMode(OverlayService.MovementMode.JOYSTICK);
        this.service.joystickView.setJoystickEnabled(true);
    }

    @Override
    public void toggleMapMode() {
        // Only WALK is switched to JOYSTICK before the map opens. Other modes stay as they are.
        if (this.service.movementMode == OverlayService.MovementMode.WALK) {
            this.service.setMovementMode(OverlayService.MovementMode.JOYSTICK);
            this.service.joystickView.setJoystickEnabled(true);
        }
        this.service.openMapOverlay();
    }

    @Override
    public void fastForward() {
        this.service.updateMockLocation();
    }

    @Override
    public void setSpeed(float speed) {
        this.service.walkSpeed = speed;
    }

    @Override
    public void disableAutoSuspend() {
        this.service.hideOnStart = false;
    }

    @Override
    public void confirmTeleport() {
        // Go back to the location held before the last teleport
        Coordinate oldLocation = this.service.locationBeforeTeleport;
        // oldLocation must be read before this overwrite. Afterwards the stored spot is here, so
        // confirming again swaps back. A null oldLocation is passed on unchanged.
        this.service.locationBeforeTeleport = this.service.currentLocation;
        // Walk mode turns the jump into a two-point route from here to the target. The running
        // route is stopped and route mode reset first.
        if (this.service.settings.isTeleportWalkMode()) {
            List<Coordinate> list = new ArrayList();
            list.add(this.service.locationBeforeTeleport);
            list.add(oldLocation);
            this.service.stopRoute();
            this.service.resetRouteMode();
            this.service.startRoute(list);
            return;
        }
        this.service.teleport(oldLocation);
    }

    @Override
    public void teleportTo(LatLng latLng) {
        this.service.locationBeforeTeleport = this.service.currentLocation;
        if (this.service.settings.isTeleportWalkMode()) {
            List<Coordinate> list = new ArrayList();
            list.add(this.service.locationBeforeTeleport);
            // The tapped point has no altitude, so the walk target keeps the current altitude.
            list.add(Coordinate.builder().latitude(latLng.latitude).longitude(latLng.longitude).altitude(this.service.currentLocation.getAltitude()).build());
            this.service.stopRoute();
            this.service.resetRouteMode();
            this.service.startRoute(list);
            return;
        }
        // The direct jump carries no altitude, so an altitude lookup for the tapped point follows
        // it.
        this.service.teleport(Coordinate.builder().latitude(latLng.latitude).longitude(latLng.longitude).build());
        this.service.fetchAltitude(latLng.latitude, latLng.longitude);
    }

    @Override
    public void saveFavorite(PlaceLocation placeLocation) {
        // Makes the same walk-or-jump choice as teleportTo, but the saved place supplies the
        // altitude, so no lookup follows.
        this.service.locationBeforeTeleport = this.service.currentLocation;
        if (this.service.settings.isTeleportWalkMode()) {
            List<Coordinate> list = new ArrayList();
            list.add(this.service.locationBeforeTeleport);
            list.add(Coordinate.builder().latitude(placeLocation.getLatitude()).longitude(placeLocation.getLongitude()).altitude(placeLocation.getAltitude()).build());
            this.service.stopRoute();
            this.service.resetRouteMode();
            this.service.startRoute(list);
            return;
        }
        this.service.teleport(Coordinate.builder().latitude(placeLocation.getLatitude()).longitude(placeLocation.getLongitude()).altitude(placeLocation.getAltitude()).build());
    }
}
