/*
 * Drives the marker types screen through its add, map, delete and select flows, the way the main
 * screen's drawer opens it. Helpers lay the window out at a fixed 480 by 800 size, read row texts
 * by adapter position, and find dialogs among the support fragments. Because the repositories
 * deliver results on background threads, every check that depends on stored data first polls with
 * waitFor. Marker counts are checked in two places: as shown in the rows and as counted in Realm.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.entity.TrafficEntity;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.markertype.MarkerTypeDialogFragment;
import com.torterel.ui.widgets.TextControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The marker types screen as the main screen's drawer opens it (startActivity, no extras). */
@RunWith(RobolectricTestRunner.class)
public class MarkerTypesActivityTest {

    /**
     * Runs every task currently queued on the main looper. Clicks and repository callbacks post
     * their UI updates there.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The repositories work on Rx's io threads: idle the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Gives the condition a 10-second deadline on the wall clock. Past that, the test fails
        // with a message instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static MarkerTypesActivity open(Intent intent) {
        MarkerTypesActivity activity = Robolectric.buildActivity(MarkerTypesActivity.class, intent).setup().get();
        // The screen's adapter is set only once its first data load returns, so tests start from a
        // populated list.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.marker_types_list)).getAdapter() != null);
        return activity;
    }

    private static MarkerTypesActivity openFromDrawer() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MarkerTypesActivity.class));
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measuring the decor view with EXACTLY specs forces the window to the same 480 by 800
        // size every time.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static RecyclerView list(Activity activity) {
        layout(activity);
        return activity.findViewById(R.id.marker_types_list);
    }

    private static View row(Activity activity, int position) {
        // The list is laid out again on every call, so the view holder reflects the current
        // adapter contents after an insert or delete.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> shown(Activity activity, int id) {
        RecyclerView list = list(activity);
        List<String> texts = new ArrayList<>();
        // Reads one text per adapter position, in order, so a whole column can be compared with a
        // list literal.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(activity, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void click(View view) {
        view.performClick();
        // ButterKnife's debounce re-enables clicks through a main-looper post.
        idle();
    }

    /**
     * Returns the first attached fragment of the given class, or null when none is attached. Tests
     * use that null to see that a dialog has closed.
     */
    private static <T extends Fragment> T fragment(MarkerTypesActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static MarkerTypeDialogFragment fillTypeDialog(MarkerTypesActivity activity, String name, String iconUrl) {
        // Opens the type dialog through the activity's add button. The new dialog fragment is then
        // found among the attached fragments.
        click(activity.mAddButton);
        MarkerTypeDialogFragment dialog = fragment(activity, MarkerTypeDialogFragment.class);
        ((TextControl) dialog.getDialog().findViewById(R.id.name)).setText(name);
        ((TextControl) dialog.getDialog().findViewById(R.id.icon_url)).setText(iconUrl);
        return dialog;
    }

    private static void tap(View mapView, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // A tap is a down and an up event with the same timestamp and position. Each event is
        // recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        mapView.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0);
        mapView.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Opens the row's map, taps it the given number of times and closes it with Back. */
    private static void addMarkersOnMap(MarkerTypesActivity activity, int position, int taps) {
        click(row(activity, position).findViewById(R.id.add_button));
        // The add button opens the map, which needs a fresh layout. Drawing the window once into a
        // 480 by 800 bitmap makes the map go through a draw pass before any tap reaches it.
        layout(activity);
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        idle();
        View mapView = activity.findViewById(R.id.map_view);
        for (int i = 0; i < taps; i++) {
            // Taps step 60 px right and 40 px down each time. Three taps land at (100, 200), (160,
            // 240) and (220, 280), so no two taps share a position.
            tap(mapView, 100 + 60 * i, 200 + 40 * i);
        }
        activity.onBackPressed();
        idle();
    }

    private static void confirmDelete(MarkerTypesActivity activity, int position) {
        click(row(activity, position).findViewById(R.id.delete_button));
        MessageDialogFragment dialog = fragment(activity, MessageDialogFragment.class);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static long storedMarkers() {
        // Counts every stored TrafficEntity, whatever its type, so the expected totals assume no
        // other test's markers remain.
        return App.getServiceLocator().getRealm().where(TrafficEntity.class).count();
    }

    @Test
    public void addsTypePlacesMarkersOnItsMapAndDeletesIt() {
        MarkerTypesActivity activity = openFromDrawer();
        // A new install lists two default types, both with zero markers.
        assertEquals(Arrays.asList("Landmark", "Recreational Area"), shown(activity, R.id.name));
        assertEquals(Arrays.asList("0", "0"), shown(activity, R.id.count));

        // The new type is appended as the third row, at position 2. The test waits because the
        // save completes on a background thread.
        click(fillTypeDialog(activity, "Cafes", "http://127.0.0.1/icons/cafe.png").getDialog().findViewById(R.id.save_button));
        waitFor(() -> shown(activity, R.id.name).size() == 3);
        assertEquals("Cafes", shown(activity, R.id.name).get(2));

        addMarkersOnMap(activity, 2, 3);
        // Back has closed the map, so no map view is left in the window.
        assertTrue(activity.findViewById(R.id.map_view) == null);
        assertEquals(Arrays.asList("0", "0", "3"), shown(activity, R.id.count));
        assertEquals(3, storedMarkers());

        confirmDelete(activity, 2);
        waitFor(() -> shown(activity, R.id.name).size() == 2);
        assertEquals(Arrays.asList("Landmark", "Recreational Area"), shown(activity, R.id.name));
        // Deleting a type also removes its three stored markers.
        assertEquals(0, storedMarkers());
    }

    @Test
    public void aSecondSaveTapWhileTheFirstRunsAddsNoSecondType() throws InterruptedException {
        MarkerTypesActivity activity = openFromDrawer();
        MarkerTypeDialogFragment dialog = fillTypeDialog(activity, "Cafes", "http://127.0.0.1/icons/cafe.png");
        // onSaveClick is called directly, twice, so the click helper's debounce never comes into
        // play. Only the dialog's own handling can keep the second call from creating a duplicate.
        dialog.onSaveClick();
        dialog.onSaveClick();
        waitFor(() -> fragment(activity, MarkerTypeDialogFragment.class) == null);
        // time for a second save to arrive
        Thread.sleep(300);
        idle();
        assertEquals(Arrays.asList("Landmark", "Recreational Area", "Cafes"), shown(activity, R.id.name));
    }

    @Test
    public void deletingADefaultTypeKeepsItsRowWithoutMarkers() {
        MarkerTypesActivity activity = openFromDrawer();
        // Two taps on the first default type's map give counts of 2 and 0.
        addMarkersOnMap(activity, 0, 2);
        assertEquals(Arrays.asList("2", "0"), shown(activity, R.id.count));

        confirmDelete(activity, 0);
        // The first row's count has to drop to 0 while both default rows stay in the list.
        waitFor(() -> shown(activity, R.id.count).get(0).equals("0"));
        assertEquals(Arrays.asList("Landmark", "Recreational Area"), shown(activity, R.id.name));
        assertEquals(0, storedMarkers());
    }

    @Test
    public void typeDialogRequiresAName() {
        MarkerTypesActivity activity = openFromDrawer();
        MarkerTypeDialogFragment dialog = fillTypeDialog(activity, "", "http://127.0.0.1/icons/cafe.png");
        TextInputLayout nameLayout = dialog.getDialog().findViewById(R.id.name).findViewById(R.id.text_input_layout);
        // With an empty name, the name field's TextInputLayout shows the field_required error and
        // the save button stays disabled.
        assertEquals(activity.getString(R.string.field_required), String.valueOf(nameLayout.getError()));
        assertFalse(dialog.getDialog().findViewById(R.id.save_button).isEnabled());
    }

    @Test
    public void singleSelectModeReturnsTheLastChosenId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerTypesActivity.class)
                .putExtra(MarkerTypesActivity.EXTRA_SELECT_MODE, 1);
        MarkerTypesActivity activity = open(intent);
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.edit_button).getVisibility());

        click(row(activity, 0));
        click(row(activity, 1));
        // The menu item is passed straight to onActionItemClicked. The action mode argument is
        // null here.
        activity.onActionItemClicked(null, new RoboMenuItem(R.id.menu_select));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Rows 0 and 1 were both clicked, yet the result holds only one id, 2, which belongs to
        // the second row. A later choice replaces the earlier one.
        assertArrayEquals(new int[] {2},
                shadowOf(activity).getResultIntent().getIntArrayExtra(MarkerTypesActivity.EXTRA_MARKER_TYPE_IDS));
    }
}
