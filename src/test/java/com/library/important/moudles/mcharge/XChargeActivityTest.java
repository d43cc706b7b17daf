/*
 * Feeds battery-changed intents to XChargeActivity and checks the percent text, the state label
 * and the PowerChangeView gauge. A sticky broadcast sent before the screen exists sets its first
 * state, and later plain broadcasts update it.
 */
package com.library.important.moudles.mcharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draletro.color.message.messenger.Phone;
import com.library.important.R;
import com.library.important.moudles.mview.PowerChangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XChargeActivityTest {

    /**
     * "level", "scale" and "status" are the keys of BatteryManager's extras.
     */
    private static Intent battery(int level, int scale, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale).putExtra("status", status);
    }

    /**
     * Idling runs the screen's receiver before the test asserts.
     */
    private static void send(Application app, Intent battery) {
        app.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStickyChargingStateThenFollowsChanges() throws Exception {
        Application app = Phone.app();
        // Sticky, so the screen receives it as soon as it registers.
        app.sendStickyBroadcast(battery(57, 100, BatteryManager.BATTERY_STATUS_CHARGING));
        XChargeActivity screen = Robolectric.buildActivity(XChargeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = screen.findViewById(R.id.text_state);
        assertEquals("57%", ((TextView) screen.findViewById(R.id.text_electric_quantity)).getText().toString());
        assertEquals("Charging", state.getText().toString());
        assertEquals(View.VISIBLE, state.getVisibility());

        send(app, battery(57, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Discharging hides the state label.
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void fullAndLowBatterySetStateAndGauge() throws Exception {
        Application app = Phone.app();
        XChargeActivity screen = Robolectric.buildActivity(XChargeActivity.class).setup().get();
        TextView state = screen.findViewById(R.id.text_state);
        PowerChangeView gauge = screen.findViewById(R.id.battery_view);

        send(app, battery(100, 100, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals("Already Full", state.getText().toString());
        // The gauge level runs from 0 to 10000, so a full battery gives 10000.
        assertEquals(10000, gauge.clipDrawable.getLevel());

        // Percent is level over scale: 10 / 50 gives 20%, which counts as low and sets the gauge
        // to 2000.
        send(app, battery(10, 50, BatteryManager.BATTERY_STATUS_NOT_CHARGING));
        assertEquals("20%", ((TextView) screen.findViewById(R.id.text_electric_quantity)).getText().toString());
        assertEquals("Low battery", state.getText().toString());
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(2000, gauge.clipDrawable.getLevel());
    }
}
