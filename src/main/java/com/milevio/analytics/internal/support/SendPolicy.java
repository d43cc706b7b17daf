/*
 * Defines interchangeable yes/no decisions, all built on Policy, whose isValid and check both
 * default to true. Subclasses override check(flag), and only CombinedPolicy overrides isValid.
 * Most subclasses compare the time elapsed since SessionManager's last send time with a fixed or
 * configured interval. The rest defer to a context check, echo the flag, or always agree.
 */
package com.milevio.analytics.internal.support;

import android.content.Context;

import com.sdk.core.service.client.PolicyConfig;
import com.jalsano.qwdeqw.xcvcx.refresh.DefconLevel;
import com.app.session.SessionManager;
import com.app.session.TimestampSource;

/**
 * The interval policies return true from check once at least their interval has passed since
 * SessionManager.getLastSendTime for the timestamp context.
 */
public class SendPolicy {
    /**
     * Returns true for 0 through 6 and for 8; 7 and every other value give false.
     */
    public static boolean isKnownStatus(int i) { 
        switch (i)
        {
	        case 0:
	        case 1:
	        case 2:
	        case 3:
	        case 4:
	        case 5:
	        case 6:
	        return true;
	        case 8:
	            return true;
        }
        return false;
    }

    public static class DailyPolicy extends Policy {
        /**
         * 86,400,000 ms, which is 24 hours.
         */
        private long intervalMs = 86400000;
        private PolicyConfig config;

        public DailyPolicy(PolicyConfig policyConfig) {
            this.config = policyConfig;
        }

        @Override
        public boolean check(boolean flag) {
            // If the stored time is ahead of the clock, the difference is negative and this
            // returns false. The same holds for each interval policy below.
            return System.currentTimeMillis() - SessionManager.getLastSendTime(TimestampSource.getContext()) >= this.intervalMs;
        }
    }

    public static class ClampedIntervalPolicy extends Policy {
        /**
         * Bounds shared by every instance: 90,000 ms (90 seconds) up to 86,400,000 ms (24 hours).
         */
        private static long minInterval = 90000;
        private static long maxInterval = 86400000;
        private long interval;
        private PolicyConfig config;

        public ClampedIntervalPolicy(PolicyConfig policyConfig, long value) {
            this.config = policyConfig;
            setInterval(value);
        }

        // values outside the allowed range fall back to the minimum
        public void setInterval(long value) {
            // Example: 60,000 and 100,000,000 both become 90,000, while 3,600,000 is kept. Both
            // bounds themselves are accepted unchanged.
            this.interval = (value < minInterval || value > maxInterval) ? minInterval : value;
        }

        public long getInterval() {
            return this.interval;
        }

        @Override
        public boolean check(boolean flag) {
            return System.currentTimeMillis() - SessionManager.getLastSendTime(TimestampSource.getContext()) >= this.interval;
        }
    }

    public static class ContextPolicy extends Policy {
        private Context mContext = null;

        public ContextPolicy(Context context) {
            this.mContext = context;
        }

        @Override
        public boolean check(boolean flag) {
            // The result is whatever ContextChecker reports for the context given at construction;
            // the flag is ignored.
            return ContextChecker.check(this.mContext);
        }
    }

    public static class CombinedPolicy extends Policy {
        private PolicyConfig config;

        private DefconLevel defconLevel;

        public CombinedPolicy(PolicyConfig policyConfig, DefconLevel defconLevel) {
            this.config = policyConfig;
            this.defconLevel = defconLevel;
        }

        @Override
        public boolean isValid() {
            // Validity comes from the DefconLevel, unlike the other policies, which inherit the
            // constant true.
            return this.defconLevel.isValid();
        }

        @Override
        public boolean check(boolean flag) {
            // The interval is read from the DefconLevel on each call rather than stored here.
            return System.currentTimeMillis() - SessionManager.getLastSendTime(TimestampSource.getContext()) >= this.defconLevel.getInterval();
        }
    }

    public static class LongIntervalPolicy extends Policy {
        /**
         * 1,800,000 × 6 = 10,800,000 ms, which is three hours.
         */
        private final long intervalMs = 1800000*6;
        private PolicyConfig config;

        public LongIntervalPolicy(PolicyConfig policyConfig) {
            this.config = policyConfig;
        }

        @Override
        public boolean check(boolean flag) {
            return System.currentTimeMillis() - SessionManager.getLastSendTime(TimestampSource.getContext()) >= this.intervalMs;
        }
    }

    public static class InterruptPolicy extends Policy {
        @Override
        public boolean check(boolean flag) {
            // Passes the caller's flag straight through, so the caller alone decides.
            return flag;
        }
    }

    public static class AlwaysPolicy extends Policy {
        @Override
        public boolean check(boolean flag) {
            // Behaves like the base Policy: it agrees on every call, whatever the flag or the
            // time.
            return true;
        }
    }

    public static class Policy {
        public boolean isValid() {
            return true;
        }

        public boolean check(boolean flag) {
            return true;
        }
    }

    public static class ShortIntervalPolicy extends Policy {
        /**
         * 5,000 × 3 = 15,000 ms, which is 15 seconds.
         */
        private final long intervalMs = 5000*3;
        private PolicyConfig config;

        public ShortIntervalPolicy(PolicyConfig policyConfig) {
            this.config = policyConfig;
        }

        @Override
        public boolean check(boolean flag) {
            return System.currentTimeMillis() - SessionManager.getLastSendTime(TimestampSource.getContext()) >= this.intervalMs;
        }
    }
}
