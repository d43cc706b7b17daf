/*
 * Checks how UserAgent.parseRawData splits raw text into a user agent and a "ut" tag, and that the
 * tag, once set, stays. Every user agent ends with a device part built from Build fields, the
 * package name and "/1.0".
 */
package com.sdk.core.service.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Build;

import com.draletro.color.message.messenger.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @Test
    public void rawDataGivesTheUserAgentAndUtTag() throws Exception {
        // Clears the static context so getInstance takes this test's application.
        ReflectionHelpers.setStaticField(UserAgent.class, "context", null);
        UserAgent agent = UserAgent.getInstance(Phone.app());
        String device = "/Android/" + Build.DISPLAY + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE
                + " com.draletro.color.message.messenger/1.0";
        // The pairs a==1 and =cd==2 become "a/1 cd/2", the text after "&&" up to "_" becomes
        // "app", and the names a and cd join into the tag "ut/acd".
        agent.parseRawData("a==1&=cd==2&&app_tail");
        assertEquals("ut/acd", agent.getUtTag());
        assertEquals("a/1 cd/2 app" + device, agent.getUserAgent());

        // Later input, with or without pairs, leaves the tag alone; "x&=cd==3_" changes only the
        // agent, to "x cd/3" plus the device part.
        agent.parseRawData("&&web_");
        assertEquals("ut/acd", agent.getUtTag());
        agent.parseRawData("x&=cd==3_");
        assertEquals("ut/acd", agent.getUtTag());
        assertEquals("x cd/3" + device, agent.getUserAgent());

        // This input, which has no "_", throws StringIndexOutOfBoundsException, and both values
        // stay as they were.
        try {
            agent.parseRawData("ef==4&&app");
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
        assertEquals("ut/acd", agent.getUtTag());
        assertEquals("x cd/3" + device, agent.getUserAgent());
    }
}
