/*
 * Robolectric tests for the phone-messages tab, hosted in a bare activity. A stub provider under
 * the "sms" authority returns two messages. With permission granted, the list shows them newest
 * first, and a tap opens an SMS compose screen addressed to that row's sender. With permission
 * denied, a toast appears and no adapter is set.
 */
package com.draletro.color.message.messenger.fragment;

import static com.draletro.color.message.messenger.fragment.StartupStatisticFragmentTest.host;
import static com.draletro.color.message.messenger.fragment.StartupStatisticFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.draletro.color.message.messenger.Phone;
import com.draletro.color.message.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhoneMessageFragmentTest {

    /**
     * Only query returns data here. The other overrides exist because ContentProvider declares
     * them abstract.
     */
    public static class Sms extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The caller's projection names the columns, and each row below supplies six values.
            // addRow throws unless the projection has exactly six columns, with the sender second
            // and the body fourth.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"+100", "old"}, {"+200", "new"}};
            // Rows stay oldest first unless the sort is "date desc". Reversing the list view
            // reverses the backing array in place, giving "new" and then "old".
            if ("date desc".equals(sort)) {
                Collections.reverse(Arrays.asList(rows));
            }
            for (String[] row : rows) {
                cursor.addRow(new Object[]{0, row[0], null, row[1], 0, 1});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as successfully loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void grantedShowsMessagesNewestFirstAndATapComposesToTheSender() throws Exception {
        Phone.app();
        Robolectric.setupContentProvider(Sms.class, "sms");
        AppCompatActivity host = host(new PhoneMessageFragment());
        Phone.answerPermissions(host, true);
        // The list is inspected only after the looper idles, following the granted answer.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.ez);
        assertEquals(2, list.getChildCount());
        assertEquals("new", text(list, 0, R.id.sms_body));
        assertEquals("+200", text(list, 0, R.id.d8));
        assertEquals("old", text(list, 1, R.id.sms_body));
        // The second row holds the older message, so the compose intent must target its sender,
        // +100.
        list.getChildAt(1).performClick();
        Intent compose = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals("smsto:+100", compose.getDataString());
    }

    @Test
    public void deniedGivesTheToastAndNoList() throws Exception {
        Phone.app();
        AppCompatActivity host = host(new PhoneMessageFragment());
        Phone.answerPermissions(host, false);
        assertEquals("Please open permission to get location", ShadowToast.getTextOfLatestToast());
        // With permission denied, the list never receives an adapter.
        assertNull(((RecyclerView) host.findViewById(R.id.ez)).getAdapter());
    }
}
