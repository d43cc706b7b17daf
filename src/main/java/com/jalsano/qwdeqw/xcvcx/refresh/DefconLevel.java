package com.jalsano.qwdeqw.xcvcx.refresh;

import com.app.session.TimestampSource;
import com.talmetec.core.internal.SessionTracker;

/**
 * The send interval the stored defcon level asks for, read afresh on each call.
 */
public class DefconLevel {

    /**
     * Levels 1 to 3 set the interval; 0, the default, leaves it to the other policies.
     */
    public boolean isValid() {
        int level = SessionTracker.getInstance().getDefconLevel(TimestampSource.getContext());
        return level >= 1 && level <= 3;
    }

    /**
     * Eight hours per level, so level 3 sends once a day.
     */
    public long getInterval() {
        return SessionTracker.getInstance().getDefconLevel(TimestampSource.getContext()) * 28800000L;
    }
}
