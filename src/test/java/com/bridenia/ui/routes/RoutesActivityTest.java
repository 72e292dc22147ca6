/*
 * Drives the routes screen and its route editor through Robolectric, using the real route
 * repository from the app's service locator with Rx work forced onto the calling thread. Each test
 * opens the screen from a plain intent, clicks rows, dialogs and menu items, and checks both the
 * names the list shows and what the repository holds. Helpers lay out the RecyclerViews before
 * reading rows, find open dialogs by class, and flush the main looper after clicks so posted work
 * has landed before asserting. setUp seeds Alpha with two points, the second at altitude 500, and
 * Bravo with one; the tests count on both.
 */
package com.bridenia.ui.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.torterel.bridenia.ui.routes.edit.EditRouteActivity;
import com.torterel.ui.widgets.RouteMapView;
import com.torterel.ui.widgets.TextControl;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The routes list as the main screen's drawer opens it, with two routes saved. */
@RunWith(RobolectricTestRunner.class)
public class RoutesActivityTest {

    /**
     * The same repository the screens read through the service locator, so routes inserted or read
     * here are the ones the screens load and change.
     */
    private RouteRepository repository;

    @Before
    public void setUp() {
        // Repository calls and the screens' loading then run synchronously on the test thread, so
        // toBlocking().value() returns at once and the list can be read right after idle().
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        repository = App.getServiceLocator().getRouteRepository();
        // Alpha gets two points so its row's count reads 2 and its copy keeps 2; the 500.0
        // altitude on the second point is later checked to survive a latitude edit.
        repository.createRoute("Alpha", Arrays.asList(Coordinate.create(48.1, 11.5, null), Coordinate.create(48.2, 11.6, 500.0)))
                .toBlocking().value();
        repository.createRoute("Bravo", Arrays.asList(Coordinate.create(47.0, 10.0, null))).toBlocking().value();
    }

    @After
    public void tearDown() {
        // Clears the scheduler hooks so immediate scheduling does not carry over into other test
        // classes in the same JVM.
        RxJavaHooks.reset();
    }

    static void idle() {
        // Runs every task queued on the main looper; clicks and dialog buttons post their effects,
        // so an assertion made without this would see the state from before them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RoutesActivity open() {
        // The intent the main screen's drawer sends for its routes item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutesActivity.class);
        // setup() takes the activity through create, start and resume; the idle() after it lets
        // the posted list load finish before the activity is returned.
        ActivityController<RoutesActivity> controller = Robolectric.buildActivity(RoutesActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.routes_list);
        // A RecyclerView binds view holders only during layout, so measuring and laying it out at
        // 480 by 1600 is what makes findViewHolderForAdapterPosition return rows instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static List<String> shownNames(Activity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        // Reads one name per adapter item, so every item must fit in the 1600-pixel layout; an
        // item outside it has no holder and the lookup throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static View rowButton(Activity activity, int position, int id) {
        // Lays the list out again first, so a row that moved or was added since the last read is
        // found at its current position.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static <T extends Fragment> T dialog(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the requested class, or null when there is none;
        // callers pass the result straight on, so a dialog that failed to open surfaces as a
        // NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void confirm(DialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void saveText(TextControlDialogFragment fragment, String text) {
        Dialog dialog = fragment.getDialog();
        ((TextControl) dialog.findViewById(R.id.text_control)).setText(text);
        dialog.findViewById(R.id.save_button).performClick();
        idle();
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        // Keeps the repository's order, which the tests compare with the list order to show that
        // reordering was stored.
        for (Route route : repository.getAllRoutes().toBlocking().value()) {
            names.add(route.getName());
        }
        return names;
    }

    @Test
    public void listShowsBoth_copyMakesAThird_deleteLeavesTwo() {
        RoutesActivity activity = open();
        assertEquals(Arrays.asList("Alpha", "Bravo"), shownNames(activity));
        TextView count = list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coordinates);
        // Alpha's row shows its point count, 2 from setUp; only the digit is checked, not the text
        // around it.
        assertTrue(count.getText().toString().contains("2"));

        // Copying the first row asks for a name; the copy is appended after Bravo and carries
        // Alpha's two points.
        rowButton(activity, 0, R.id.copy_button).performClick();
        idle();
        saveText(dialog(activity, TextControlDialogFragment.class), "Alpha copy");
        assertEquals(Arrays.asList("Alpha", "Bravo", "Alpha copy"), shownNames(activity));
        assertEquals(2, repository.getRouteByName("Alpha copy").toBlocking().value().getCoordinates().size());

        // After the copy the list is Alpha, Bravo, Alpha copy, so position 1 is Bravo; it is
        // removed only once the confirmation is accepted.
        rowButton(activity, 1, R.id.delete_button).performClick();
        idle();
        confirm(dialog(activity, com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment.class));
        assertEquals(Arrays.asList("Alpha", "Alpha copy"), shownNames(activity));
        assertEquals(Arrays.asList("Alpha", "Alpha copy"), storedNames());
    }

    @Test
    public void emptyStoreShowsEmptyMessage_selectModeReturnsPickedIds() {
        // Empties the store so the screen opens on its empty state.
        for (Route route : repository.getAllRoutes().toBlocking().value()) {
            repository.deleteRoute(route).toBlocking().value();
        }
        RoutesActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.view_empty_layout).getVisibility());
        // With no routes the empty layout takes the list's place instead of an empty list being
        // shown.
        assertEquals(View.GONE, empty.findViewById(R.id.routes_list).getVisibility());

        repository.createRoute("One", Arrays.asList(Coordinate.create(1, 2, null))).toBlocking().value();
        repository.createRoute("Two", Arrays.asList(Coordinate.create(3, 4, null))).toBlocking().value();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutesActivity.class)
                .putExtra(RoutesActivity.SELECT_MODE_EXTRA, true);
        // SELECT_MODE_EXTRA opens the same screen for picking routes; the earlier empty-state
        // activity is left open and not used again.
        RoutesActivity activity = Robolectric.buildActivity(RoutesActivity.class, intent).setup().get();
        idle();
        // Picks Two before One; the result keeps picking order, not list order, so ids[0] must
        // name Two.
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Passes no action mode, only the menu item whose id selects the confirm branch.
        activity.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.menu_select));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The picked routes come back as repository ids, resolved here to names to check their
        // order.
        String[] ids = shadow.getResultIntent().getStringArrayExtra(RoutesActivity.ROUTE_IDS_EXTRA);
        assertEquals("Two", repository.getRouteById(ids[0]).toBlocking().value().getName());
        assertEquals("One", repository.getRouteById(ids[1]).toBlocking().value().getName());
    }

    @Test
    public void dragLastToTopInSortMode_persistsAfterReopen_searchKeepsMatches() {
        RoutesActivity activity = open();
        // Cobra is added while the screen is open; finishing and reopening makes a fresh screen
        // load all three routes.
        repository.createRoute("Cobra", Arrays.asList(Coordinate.create(1, 1, null))).toBlocking().value();
        activity.finish();
        activity = open();
        assertEquals(Arrays.asList("Alpha", "Bravo", "Cobra"), shownNames(activity));

        // Sort mode is what shows the drag handles; a visible handle on row 2 shows that row can
        // be reordered.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_sort, 0);
        idle();
        RecyclerView list = list(activity);
        View handle = rowButton(activity, 2, R.id.drag_handle);
        assertEquals(View.VISIBLE, handle.getVisibility());
        // Moves Cobra from position 2 to 0 one step at a time: 2 to 1, then 1 to 0.
        dragRow(activity, list, 2, 0);
        assertEquals(Arrays.asList("Cobra", "Alpha", "Bravo"), shownNames(activity));
        activity.finish();

        // A new screen reads the order back from the store, so the same names here show the drag
        // was saved and not only displayed.
        RoutesActivity reopened = open();
        assertEquals(Arrays.asList("Cobra", "Alpha", "Bravo"), shownNames(reopened));

        // Search "b" keeps the names holding a b; while filtered, rows cannot be reordered.
        reopened.getToolbar().getMenu().performIdentifierAction(R.id.menu_sort, 0);
        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView)
                reopened.getToolbar().getMenu().findItem(R.id.menu_search).getActionView();
        search.setIconified(false);
        // Matching ignores case: Cobra holds a lowercase b and Bravo a capital B, while Alpha
        // holds neither.
        search.setQuery("b", false);
        idle();
        assertEquals(Arrays.asList("Cobra", "Bravo"), shownNames(reopened));
        assertEquals(View.GONE, rowButton(reopened, 1, R.id.drag_handle).getVisibility());
        // Clearing the query brings back the full list in stored order, and the store is untouched
        // by filtering.
        search.setQuery("", false);
        idle();
        assertEquals(Arrays.asList("Cobra", "Alpha", "Bravo"), shownNames(reopened));
        assertEquals(Arrays.asList("Cobra", "Alpha", "Bravo"), storedNames());
    }

    /**
     * Drags a row as ItemTouchHelper reports it to the screen's callback: selected, moved one row
     * at a time, released.
     */
    private static void dragRow(RoutesActivity activity, RecyclerView list, int from, int to) {
        // A fresh callback bound to the activity receives the calls directly; the ItemTouchHelper
        // attached to the list is not driven, so no touch gestures are needed.
        RouteTouchCallback callback = new RouteTouchCallback(activity);
        assertTrue(callback.isLongPressDragEnabled());
        callback.onSelectedChanged(list.findViewHolderForAdapterPosition(from), ItemTouchHelper.ACTION_STATE_DRAG);
        // Only moves upward: when to is not below from, the body never runs and only selection and
        // release reach the callback.
        for (int i = from; i > to; i--) {
            callback.onMove(list, list.findViewHolderForAdapterPosition(i), list.findViewHolderForAdapterPosition(i - 1));
            // Re-lays the list after each move so the next lookup finds the holder now sitting at
            // position i - 1.
            list(activity);
        }
        // Release is reported for the holder that ended at the target position; idle then flushes
        // whatever the release posts.
        callback.clearView(list, list.findViewHolderForAdapterPosition(to));
        idle();
    }

    /** Picks "advanced" in the first row's edit dialog and returns the editor's start request. */
    private static ShadowActivity.IntentForResult openAdvancedEditor(RoutesActivity activity) {
        // Row 0 is Alpha, so the editor opens on the route with two points.
        rowButton(activity, 0, R.id.edit_button).performClick();
        idle();
        Fragment select = dialog(activity, com.valvatec.app.ui.dialog.SelectDialogFragment.class);
        ((DialogFragment) select).getDialog().findViewById(R.id.option_2_button).performClick();
        idle();
        // Robolectric only records the start request; tests build the editor themselves from
        // request.intent and hand its result back with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditRouteActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    @Test
    public void advancedEditorChangesNameAndCoordinate_emptyNameDisablesSave() {
        RoutesActivity activity = open();
        ShadowActivity.IntentForResult request = openAdvancedEditor(activity);

        EditRouteActivity editor = Robolectric.buildActivity(EditRouteActivity.class, request.intent).setup().get();
        idle();
        // Position 0 holds the name row and the points follow from position 1, so position 2 is
        // Alpha's second point.
        RecyclerView fields = editor.findViewById(R.id.route_field_list);
        TextControl name = fieldRow(fields, 0).findViewById(R.id.name);
        // Kept as a reference so each assert reads the item's current enabled state.
        android.view.MenuItem save = editor.getToolbar().getMenu().findItem(R.id.menu_save);

        name.setText("");
        idle();
        // An empty name turns save off; any name turns it back on.
        assertFalse(save.isEnabled());
        name.setText("Alpine");
        idle();
        assertTrue(save.isEnabled());

        // Edit the second point: open its row, change the latitude, store the row.
        View row = fieldRow(fields, 2);
        row.findViewById(R.id.edit_button).performClick();
        idle();
        // Looked up again because opening the row rebinds it, and the view from before the click
        // may no longer be the one shown.
        row = fieldRow(fields, 2);
        // An open point row that has not been stored blocks saving the route.
        assertFalse(save.isEnabled());
        ((TextControl) row.findViewById(R.id.latitude)).setText("49.5");
        row.findViewById(R.id.save_button).performClick();
        idle();
        assertTrue(save.isEnabled());

        editor.getToolbar().getMenu().performIdentifierAction(R.id.menu_save, 0);
        idle();
        ShadowActivity shadowEditor = shadowOf(editor);
        assertTrue(editor.isFinishing());
        // Passes the editor's result back under the original request, as the framework would when
        // the editor finishes.
        shadowOf(activity).receiveResult(request.intent, shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        idle();

        assertEquals(Arrays.asList("Alpine", "Bravo"), shownNames(activity));
        Route stored = repository.getRouteByName("Alpine").toBlocking().value();
        // Index 1 is the second point: its latitude is the edited 49.5 while its 500.0 altitude
        // from setUp stays, so storing a row keeps the fields it did not change.
        assertEquals(49.5, stored.getCoordinates().get(1).getLatitude(), 0);
        assertEquals(500.0, stored.getCoordinates().get(1).getAltitude(), 0);
    }

    @Test
    public void openRowsFollowTheirPointsWhenAnotherMovesOrGoes_leavingDuringSaveReturnsNothing() {
        // The controller is kept so the editor can be destroyed later while its save is still
        // pending.
        ActivityController<EditRouteActivity> controller = Robolectric.buildActivity(EditRouteActivity.class,
                openAdvancedEditor(open()).intent).setup();
        EditRouteActivity editor = controller.get();
        idle();
        RecyclerView fields = editor.findViewById(R.id.route_field_list);

        // Both points open; the second is stored as number 1, so the first, still open, is now second.
        fieldRow(fields, 1).findViewById(R.id.edit_button).performClick();
        fieldRow(fields, 2).findViewById(R.id.edit_button).performClick();
        idle();
        View row = fieldRow(fields, 2);
        ((TextControl) row.findViewById(R.id.marker_number)).setText("1");
        row.findViewById(R.id.save_button).performClick();
        idle();
        // The stored point moved to position 1 and is closed, so its save button is gone; the
        // still-open first point followed to position 2 and keeps its own.
        assertEquals(View.GONE, fieldRow(fields, 1).findViewById(R.id.save_button).getVisibility());
        assertEquals(View.VISIBLE, fieldRow(fields, 2).findViewById(R.id.save_button).getVisibility());

        // Deleting the first point moves the open row up; stored, it lets the route be saved.
        fieldRow(fields, 1).findViewById(R.id.delete_button).performClick();
        idle();
        confirm(dialog(editor, com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment.class));
        row = fieldRow(fields, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.save_button).getVisibility());
        row.findViewById(R.id.save_button).performClick();
        idle();
        // With no open rows left and a name present, the route can be saved again.
        assertTrue(editor.getToolbar().getMenu().findItem(R.id.menu_save).isEnabled());

        // Left before the saved route comes back: the closed editor sets no result.
        editor.getToolbar().getMenu().performIdentifierAction(R.id.menu_save, 0);
        // Destroyed before idle runs the save's posted work, so the saved route comes back after
        // the editor is gone.
        controller.pause().stop().destroy();
        idle();
        // No result was ever set, so the default cancelled code remains.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    private static View fieldRow(RecyclerView fields, int position) {
        // Taller than the routes list so the name row and every point row of the editor are laid
        // out and bound.
        fields.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        fields.layout(0, 0, 480, 4000);
        return fields.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addRouteOnTheMap_saveAsksNameAndTheListShowsItWithItsPoints() {
        RoutesActivity activity = open();
        // The add button places a map view into the content layout; the loop finds it by type.
        activity.findViewById(R.id.add_button).performClick();
        idle();
        ViewGroup content = activity.findViewById(R.id.content_layout);
        RouteMapView map = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RouteMapView) {
                map = (RouteMapView) content.getChildAt(i);
            }
        }
        assertNotNull(map);
        // Gives the map a 480 by 800 size and one frame drawn to an off-screen bitmap, so the taps
        // below land on a laid-out view.
        map.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 480, 800);
        map.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        idle();

        View mapView = map.findViewById(R.id.map_view);
        // Three taps at distinct spots inside the 480 by 800 area add three waypoints.
        tap(mapView, 100, 300);
        tap(mapView, 240, 200);
        tap(mapView, 380, 300);
        // Saving asks for the route's name through the same text dialog the copy flow uses.
        map.findViewById(R.id.save_route_button).performClick();
        idle();
        saveText(dialog(activity, TextControlDialogFragment.class), "Evening walk");

        assertEquals(Arrays.asList("Alpha", "Bravo", "Evening walk"), shownNames(activity));
        // The start point and the three tapped waypoints.
        assertEquals(4, repository.getRouteByName("Evening walk").toBlocking().value().getCoordinates().size());
        // The map closed once the route was in the list.
        assertEquals(1, content.getChildCount() - 1);
    }

    private static void tap(View view, float x, float y) {
        // Down and up share one down time and position, so the view sees a tap with no movement;
        // idle lets its posted handling run.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
