/*
 * Robolectric test for the web-apps grid in MainActivity. The grid holds 48 entries, each a map
 * with a "text" label and an icon. A tap on any entry opens VirtualAppActivity with that entry's
 * page address in the "name" extra.
 */
package com.draletro.color.message.messenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.activity.MainActivity;
import com.draletro.color.message.messenger.activity.VirtualAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VirtualAppListFragmentTest {

    @Test
    public void webAppsGridShowsNamedServicesAndOpensTheTappedOnesPage() throws Exception {
        Phone.app();
        Phone.bindAppService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.bu);
        ListAdapter adapter = grid.getAdapter();
        // With 48 entries, the last valid index is 47.
        assertEquals(48, adapter.getCount());

        View first = grid.getChildAt(0);
        assertEquals("Facebook", ((TextView) first.findViewById(R.id.gl)).getText().toString());
        // The first entry shows both a label and a loaded icon.
        assertNotNull(((ImageView) first.findViewById(R.id.cc)).getDrawable());
        grid.performItemClick(first, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(VirtualAppActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.facebook.com/", page.getStringExtra("name"));

        assertEquals("Meetup", ((Map<?, ?>) adapter.getItem(47)).get("text"));
        // A null view still dispatches the click by position, which shows the handler uses the
        // position and not the view.
        grid.performItemClick(null, 47, 47);
        assertEquals("https://www.meetup.com/", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
    }
}
