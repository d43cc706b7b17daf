/*
 * Robolectric tests of how PolicyManager handles ids read from the shared analytics preferences. A
 * refresh moves the ids into a cached policy, that cache survives a new start, and each change is
 * versioned and recorded per domain. Every restart is simulated by clearing the static instance,
 * so state can carry over only through preferences and files.
 */
package com.app.sdk.common.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.deviceid.sdk.core.model.CachedPolicy;
import com.deviceid.sdk.core.model.DomainAddresses;
import com.deviceid.sdk.core.model.DomainRecord;
import com.draletro.color.message.messenger.Phone;
import com.sdk.core.service.client.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolicyManagerTest {

    /** The manager as a new process start makes it. */
    private static PolicyManager start(Application app) {
        // Dropping the singleton makes getInstance build a new manager, so whatever that manager
        // knows must come from what the last one saved.
        PolicyManager.instance = null;
        return PolicyManager.getInstance(app);
    }

    @Test
    public void idsAreRefreshedKeptInTheCacheFileAndReloaded() throws Exception {
        Application app = Phone.app();
        SharedPreferences prefs = AppPreferences.getInstance(app);
        prefs.edit().putString("other_id", "o1").putString("once_id", "n1").commit();
        PolicyManager manager = start(app);
        manager.refreshIfDue();
        // The refresh removes once_id from the preferences but keeps its value n1 under domain
        // once in the policy.
        assertNull(prefs.getString("once_id", null));
        assertEquals("n1", manager.getPolicy().getDomainAddresses().get("once").getValue());
        assertTrue(new File(app.getFilesDir(), "umeng_it.cache").exists());

        prefs.edit().putString("other_id", "o2").commit();
        manager = start(app);
        // Before refreshing, the new start still sees the cached o1, not the o2 just written.
        assertEquals("o1", manager.getPolicy().getDomainAddresses().get("other").getValue());
        manager.refreshIfDue();

        CachedPolicy reloaded = start(app).getPolicy();
        DomainAddresses other = reloaded.getDomainAddresses().get("other");
        assertEquals("o2", other.getValue());
        assertEquals(2, other.getVersion());
        List<String> changes = new ArrayList<>();
        for (DomainRecord record : reloaded.getDomainRecords()) {
            if (record.getDomain().equals("other")) {
                changes.add(record.getOldValue() + ">" + record.getNewValue());
            }
        }
        // Two changes of other, first null to o1 and then o1 to o2, give version 2 and two records
        // in that order.
        assertEquals("[null>o1, o1>o2]", changes.toString());
    }

    @Test
    public void aSourceThatChangedTooOftenIsRejectedFromTheNextStart() throws Exception {
        Application app = Phone.app();
        SharedPreferences prefs = AppPreferences.getInstance(app);
        for (String id : new String[]{"o1", "o2", "o3", "o4"}) {
            prefs.edit().putString("other_id", id).commit();
            start(app).refreshIfDue();
        }
        // Four distinct values over four starts make the manager store other under invld_id.
        assertEquals("other", prefs.getString("invld_id", null));

        prefs.edit().putString("other_id", "o5").commit();
        PolicyManager manager = start(app);
        manager.refreshIfDue();
        // Once the source is marked, its next value o5 is not taken into the policy.
        assertNull(manager.getPolicy().getDomainAddresses().get("other"));
    }
}
