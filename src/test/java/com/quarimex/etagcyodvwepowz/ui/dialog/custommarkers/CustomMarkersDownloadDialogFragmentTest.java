package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.entity.TrafficEntity;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.quarimex.etagcyodvwepowz.ui.markertypes.MarkerTypesActivity;
import com.torterel.location.ui.utils.MessageDialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The download dialog as the marker types screen's menu opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomMarkersDownloadDialogFragmentTest {

    @Rule
    public final StubApiServerRule server = new StubApiServerRule();

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    private static MarkerTypesActivity openMarkerTypes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerTypesActivity.class);
        MarkerTypesActivity activity = Robolectric.buildActivity(MarkerTypesActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.marker_types_list)).getAdapter() != null);
        return activity;
    }

    private static CustomMarkersDownloadDialogFragment openDialog(MarkerTypesActivity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download));
        waitFor(() -> find(activity.getSupportFragmentManager().getFragments(), CustomMarkersDownloadDialogFragment.class) != null);
        return find(activity.getSupportFragmentManager().getFragments(), CustomMarkersDownloadDialogFragment.class);
    }

    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<String> rows(CustomMarkersDownloadDialogFragment dialog) {
        RecyclerView list = dialog.getDialog().findViewById(R.id.marker_types_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            CheckBox box = (CheckBox) list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(box.getText() + (box.isChecked() ? " [x]" : " [ ]"));
        }
        return rows;
    }

    private static long markersOfType(int typeId) {
        return App.getServiceLocator().getRealm().where(TrafficEntity.class).equalTo("typeId", typeId).count();
    }

    @Test
    public void downloadsTheChosenTypesOneAfterAnother() {
        MarkerTypesActivity activity = openMarkerTypes();
        CustomMarkersDownloadDialogFragment dialog = openDialog(activity);
        waitFor(() -> dialog.getDialog().findViewById(R.id.content_layout).isShown());
        assertEquals(Arrays.asList("Viewpoint (5 new) [x]", "Fountain (2 new) [x]"), rows(dialog));

        dialog.getDialog().findViewById(R.id.download_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageDialogs.MESSAGE_DIALOG_TAG) != null);

        assertEquals(5, markersOfType(3));
        assertEquals(2, markersOfType(4));
        assertNull(find(activity.getSupportFragmentManager().getFragments(), CustomMarkersDownloadDialogFragment.class));
        assertTrue(App.getServiceLocator().getSettingsManager().isCustomMarkersEnabled());
        // The list is reloaded with the downloaded types and their counts.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.marker_types_list)).getAdapter().getItemCount() == 4);
    }

    @Test
    public void uncheckedTypeStaysOnTheServer() {
        MarkerTypesActivity activity = openMarkerTypes();
        CustomMarkersDownloadDialogFragment dialog = openDialog(activity);
        waitFor(() -> dialog.getDialog().findViewById(R.id.content_layout).isShown());
        rows(dialog);
        RecyclerView list = dialog.getDialog().findViewById(R.id.marker_types_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the rows are bound again, as when they scroll off screen and back
        list.getAdapter().notifyDataSetChanged();
        assertEquals(Arrays.asList("Viewpoint (5 new) [ ]", "Fountain (2 new) [x]"), rows(dialog));

        dialog.getDialog().findViewById(R.id.download_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageDialogs.MESSAGE_DIALOG_TAG) != null);
        assertEquals(0, markersOfType(3));
        assertEquals(2, markersOfType(4));
    }

    @Test
    public void offlineShowsTheNoNetworkMessage() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MarkerTypesActivity activity = openMarkerTypes();
        CustomMarkersDownloadDialogFragment dialog = openDialog(activity);
        waitFor(() -> dialog.getDialog().findViewById(R.id.view_dialog_error_layout).isShown());

        assertEquals(activity.getString(R.string.error_no_network_title),
                ((TextView) dialog.getDialog().findViewById(R.id.error_title)).getText().toString());
        assertEquals(activity.getString(R.string.error_no_network_message),
                ((TextView) dialog.getDialog().findViewById(R.id.error_message)).getText().toString());
    }
}
