/*
 * Drives FavoritesActivity under Robolectric against a StubApiServer and the app's
 * PlaceRepository, and checks that what the list shows matches what is stored. setUp makes RxJava
 * IO work run at once on the test thread and starts the server; each test then opens the activity,
 * acts through clicks, dialogs and delivered activity results, and calls idle() after every step
 * so main-looper work has run before the next assertion. The list helpers force a layout so row
 * holders exist, while stored() and storedNamed() read the repository directly to compare with the
 * screen. tearDown stops the server, overwrites the place set through PlacePicker.choosePlace and
 * resets the Rx hooks.
 */
package com.lantazo.app.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bellatec.locations.ui.favorites.edit.EditFavoriteActivity;
import com.dratara.joystick.app.App;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServer;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;
import com.torterel.ui.widgets.TextControl;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The favourites list as the main screen's drawer opens it (startActivityForResult, no extras). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    private StubApiServer server;
    private PlaceRepository repository;

    @Before
    public void setUp() throws Exception {
        // Routing the IO scheduler to Schedulers.immediate makes repository and network work run
        // synchronously on the calling thread, so after a click plus idle() the result is already
        // stored and can be asserted.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The server answers the elevation lookups made while a place is added; the cancel test
        // stops it part way to check the path without it.
        server = StubApiServer.start(0).useForApis();
        // Taken from the app-wide service locator; tests seed places through it and read it back
        // to compare with the list.
        repository = App.getServiceLocator().getPlaceRepository();
    }

    @After
    public void tearDown() {
        server.stop();
        // Passing nulls overwrites the place one test set, so it cannot carry into the next test.
        PlacePicker.choosePlace(null, null, 0, 0);
        // Resetting keeps the immediate IO scheduler from leaking into other test classes.
        RxJavaHooks.reset();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by a click or an Rx callback
        // has landed before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FavoritesActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class);
        // setup() takes the activity through create, start, resume and visible; the intent has no
        // extras, so the list runs in its normal mode, not select mode.
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.favorites_list);
        // A fixed 480x1600 exact measure and layout make the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition can return holders; the height leaves room for the at
        // most four rows these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static View row(Activity activity, int position) {
        // Each call lays the list out again, so the holder reflects the latest adapter data; a
        // position with no holder throws a NullPointerException here.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> shown(Activity activity, int id) {
        RecyclerView list = list(activity);
        List<String> texts = new ArrayList<>();
        // Reads the given TextView of every adapter row in order, giving what the user sees, e.g.
        // [Alpha, Cobra, Alpha copy] after the delete; while searching it follows the filtered
        // item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(activity, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static <T extends Fragment> T dialog(FavoritesActivity activity, Class<T> type) {
        // Returns the first fragment of the given type in the support fragment manager, or null;
        // tests use null to prove a dialog was not shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void saveText(TextControlDialogFragment fragment, String text) {
        // Types into the dialog's TextControl and presses its save button, then idles so the
        // save's repository write and the list refresh are done.
        Dialog dialog = fragment.getDialog();
        ((TextControl) dialog.findViewById(R.id.text_control)).setText(text);
        dialog.findViewById(R.id.save_button).performClick();
        idle();
    }

    private List<String> stored() {
        List<String> names = new ArrayList<>();
        // toBlocking().value() waits for the Single's value; the list is in repository order,
        // which the reorder test compares with the screen.
        for (PlaceLocation place : repository.getAllLocations().toBlocking().value()) {
            names.add(place.getName());
        }
        return names;
    }

    private PlaceLocation storedNamed(String name) {
        for (PlaceLocation place : repository.getAllLocations().toBlocking().value()) {
            // Returns the first exact name match or null, so an absent name fails later with a
            // NullPointerException instead of an assertion message.
            if (place.getName().equals(name)) {
                return place;
            }
        }
        return null;
    }

    private void seed(String... names) {
        for (int i = 0; i < names.length; i++) {
            // Ids seed0, seed1, … with sort order equal to the index and coordinates stepped by
            // one per place, so the second seed is 53/14 at 10 m; the address is the name plus "
            // street", which the copy and search checks rely on.
            repository.insertLocation(PlaceLocation.builder().id("seed" + i).name(names[i]).address(names[i] + " street")
                    .latitude(52 + i).longitude(13 + i).altitude(10 * i).sortOrder(i).build()).toBlocking().value();
        }
    }

    /** Picks a place through the picker stand-in and answers the name dialog. */
    private static void addThroughPicker(FavoritesActivity activity, String name, double lat, double lon, String typed) {
        // Sets the place the picker reports before the add button launches it.
        PlacePicker.choosePlace(name, name + " address", lat, lon);
        activity.findViewById(R.id.add_button).performClick();
        idle();
        // The add button starts the picker for a result; the recorded request is answered with
        // RESULT_OK, passing the request's own intent back as result data.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        idle();
        TextControlDialogFragment named = dialog(activity, TextControlDialogFragment.class);
        // When the name dialog is up no progress dialog may remain, so the elevation lookup has
        // already finished.
        assertNull(dialog(activity, ProgressDialogFragment.class));
        saveText(named, typed);
        // Dismissing after saving leaves only the next add's name dialog for dialog() to find,
        // since it returns the first match.
        named.dismiss();
        idle();
    }

    @Test
    public void addTwoPlacesThroughThePicker_storedWithServerAltitude_tapReturnsPlace() {
        FavoritesActivity activity = open();
        // With nothing stored the empty-state layout is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty_layout).getVisibility());

        // elevation-grid.txt: 52.5/13.5 -> 45 m, 53.0/14.5 -> 82 m
        addThroughPicker(activity, "Gate", 52.5, 13.5, "Gate");
        // The typed name "Old tower" is stored and shown, while the address still comes from the
        // picker, "Tower address".
        addThroughPicker(activity, "Tower", 53.0, 14.5, "Old tower");

        assertEquals(Arrays.asList("Gate", "Old tower"), shown(activity, R.id.name));
        // Altitudes appear as the server values formatted as doubles, "45.0" and "82.0".
        assertEquals(Arrays.asList("45.0", "82.0"), shown(activity, R.id.altitude));
        assertEquals(45.0, storedNamed("Gate").getAltitude(), 0);
        assertEquals(82.0, storedNamed("Old tower").getAltitude(), 0);
        assertEquals("Tower address", storedNamed("Old tower").getAddress());

        // In normal mode a row tap finishes with RESULT_OK and the parcelled place under
        // EXTRA_PLACE_LOCATION.
        row(activity, 1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        PlaceLocation picked = Parcels.unwrap(shadow.getResultIntent().getParcelableExtra(FavoritesActivity.EXTRA_PLACE_LOCATION));
        assertEquals("Old tower", picked.getName());
    }

    @Test
    public void pickerCancelAddsNothing_unreachableServerSavesAltitudeZero() {
        FavoritesActivity activity = open();
        PlacePicker.choosePlace("Gate", "", 52.5, 13.5);
        activity.findViewById(R.id.add_button).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled picker returns no data, after which neither the name nor the progress dialog
        // may appear and nothing is stored.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(dialog(activity, TextControlDialogFragment.class));
        assertNull(dialog(activity, ProgressDialogFragment.class));
        assertTrue(stored().isEmpty());

        // Without the elevation server the name is still asked and the place keeps 0 m.
        server.stop();
        addThroughPicker(activity, "Gate", 52.5, 13.5, "Gate");
        assertEquals(0.0, storedNamed("Gate").getAltitude(), 0);
    }

    @Test
    public void editNameAndAltitude_showsInList_invalidLatitudeDisablesSave() {
        // Seeds Alpha at 52/13 and 0 m and Bravo at 53/14 and 10 m.
        seed("Alpha", "Bravo");
        FavoritesActivity activity = open();
        // The edit button only records a start for a result; Robolectric does not launch it, so
        // the test builds EditFavoriteActivity from the recorded intent itself.
        row(activity, 1).findViewById(R.id.edit_button).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditFavoriteActivity.class.getName(), request.intent.getComponent().getClassName());

        EditFavoriteActivity editor = Robolectric.buildActivity(EditFavoriteActivity.class, request.intent).setup().get();
        idle();
        MenuItem save = editor.getToolbar().getMenu().findItem(R.id.menu_save);
        TextControl latitude = editor.findViewById(R.id.latitude);
        // Save follows whether the latitude parses: "north" disables it and "53.25" enables it
        // again.
        assertTrue(save.isEnabled());
        latitude.setText("north");
        assertFalse(save.isEnabled());
        latitude.setText("53.25");
        assertTrue(save.isEnabled());
        ((TextControl) editor.findViewById(R.id.name)).setText("Bravo peak");
        ((TextControl) editor.findViewById(R.id.altitude)).setText("321.5");
        // Triggers the toolbar save; the editor must finish, and its result code and data are then
        // handed to the list by hand.
        editor.getToolbar().getMenu().performIdentifierAction(R.id.menu_save, 0);
        idle();
        assertTrue(editor.isFinishing());
        ShadowActivity shadowEditor = shadowOf(editor);
        shadowOf(activity).receiveResult(request.intent, shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        idle();

        // The renamed row keeps position 1, shows the new altitude, and the stored latitude
        // follows the editor.
        assertEquals(Arrays.asList("Alpha", "Bravo peak"), shown(activity, R.id.name));
        assertEquals("321.5", shown(activity, R.id.altitude).get(1));
        assertEquals(53.25, storedNamed("Bravo peak").getLatitude(), 0);
    }

    @Test
    public void copyDeleteReorderAndSearch_actOnTheStoredList() {
        seed("Alpha", "Bravo", "Cobra");
        FavoritesActivity activity = open();

        // Copying Alpha asks for a name; the copy is appended after the existing rows and keeps
        // the source address.
        row(activity, 0).findViewById(R.id.copy_button).performClick();
        idle();
        saveText(dialog(activity, TextControlDialogFragment.class), "Alpha copy");
        assertEquals(Arrays.asList("Alpha", "Bravo", "Cobra", "Alpha copy"), shown(activity, R.id.name));
        assertEquals("Alpha street", storedNamed("Alpha copy").getAddress());

        // Deleting position 1 (Bravo) happens only after the confirmation dialog's positive
        // button.
        row(activity, 1).findViewById(R.id.delete_button).performClick();
        idle();
        MessageDialogFragment confirm = dialog(activity, MessageDialogFragment.class);
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Alpha", "Cobra", "Alpha copy"), shown(activity, R.id.name));
        // Finishing and reopening proves the delete was stored, not only shown.
        activity.finish();

        activity = open();
        assertEquals(Arrays.asList("Alpha", "Cobra", "Alpha copy"), shown(activity, R.id.name));
        // Sort mode shows the drag handles on the rows.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_sort, 0);
        idle();
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.drag_handle).getVisibility());
        // The steps the touch helper reports while the last row is dragged to the top, then the drop.
        assertTrue(activity.onMove(2, 1));
        assertTrue(activity.onMove(1, 0));
        activity.onDrop(2, 0);
        idle();
        assertEquals(Arrays.asList("Alpha copy", "Alpha", "Cobra"), shown(activity, R.id.name));
        activity.finish();

        activity = open();
        assertEquals(Arrays.asList("Alpha copy", "Alpha", "Cobra"), shown(activity, R.id.name));
        // The new order is in the repository as well, not only in the reopened list.
        assertEquals(Arrays.asList("Alpha copy", "Alpha", "Cobra"), stored());
        // Search by name or address, ignoring case; the add button hides while searching.
        SearchView search = (SearchView) activity.getToolbar().getMenu().findItem(R.id.menu_search).getActionView();
        search.setIconified(false);
        // "COBRA STR" matches only through the address "Cobra street"; "alpha" then matches both
        // Alpha names, kept in stored order.
        search.setQuery("COBRA STR", false);
        idle();
        assertEquals(Arrays.asList("Cobra"), shown(activity, R.id.name));
        search.setQuery("alpha", false);
        idle();
        assertEquals(Arrays.asList("Alpha copy", "Alpha"), shown(activity, R.id.name));
        // Back first closes the search and restores the full list instead of finishing the
        // activity.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("Alpha copy", "Alpha", "Cobra"), shown(activity, R.id.name));
    }

    @Test
    public void selectModeReturnsPickedIdsInPickOrder() {
        seed("Alpha", "Bravo");
        // EXTRA_SELECT_MODE turns a row tap from returning one place into toggling a selection.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)
                .putExtra(FavoritesActivity.EXTRA_SELECT_MODE, true);
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        idle();
        // Taps on Bravo, then Alpha three times: Alpha ends selected after on, off, on, and its
        // last selection comes after Bravo's, so the ids read Bravo then Alpha.
        row(activity, 1).performClick();
        row(activity, 0).performClick();
        row(activity, 0).performClick();
        row(activity, 0).performClick();
        // Calls the action-mode callback directly with a RoboMenuItem for menu_select and a null
        // ActionMode instead of clicking an action bar item.
        activity.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.menu_select));
        String[] ids = shadowOf(activity).getResultIntent().getStringArrayExtra(FavoritesActivity.EXTRA_PLACE_LOCATION_IDS);
        assertEquals(2, ids.length);
        // Both returned ids must resolve to stored places.
        List<PlaceLocation> picked = repository.getLocationsByIds(ids).toBlocking().value();
        assertEquals(2, picked.size());
        assertEquals(storedNamed("Bravo").getId(), ids[0]);
        assertEquals(storedNamed("Alpha").getId(), ids[1]);
        assertTrue(activity.isFinishing());
    }
}
