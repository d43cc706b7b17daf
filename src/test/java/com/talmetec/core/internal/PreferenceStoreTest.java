/*
 * Checks that PreferenceStore saves an account only when both parts are given. An empty second
 * part or a null first part leaves the stored pair as it was. loadAccount gives null when nothing
 * is stored, and clearAccount removes the pair.
 */
package com.talmetec.core.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.draletro.color.message.messenger.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void accountIsKeptOnlyAsAWholePair() throws Exception {
        // Clears the static context so getInstance uses this test's application.
        ReflectionHelpers.setStaticField(PreferenceStore.class, "appContext", null);
        PreferenceStore store = PreferenceStore.getInstance(Phone.app());
        // An empty second part means nothing is saved.
        store.saveAccount("mail", "");
        assertNull(store.loadAccount());
        store.saveAccount("mail", "u1");
        assertArrayEquals(new String[]{"mail", "u1"}, store.loadAccount());
        // A null first part keeps the earlier pair.
        store.saveAccount(null, "u2");
        assertArrayEquals(new String[]{"mail", "u1"}, store.loadAccount());
        store.clearAccount();
        assertNull(store.loadAccount());
    }
}
