package com.app.sdk.common.ids;

import android.text.TextUtils;

import com.deviceid.sdk.core.model.CachedPolicy;
import com.deviceid.sdk.core.model.DomainAddresses;
import com.deviceid.sdk.core.model.DomainRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * One source of a device id: keeps the id it last gave and records every change of it.
 */
public abstract class DeviceIdProvider {

    /** An id that has had more values than this is too unstable to identify the device. */
    private static final int MAX_VALUES = 3;

    private String sourceName;
    private DomainAddresses currentState;
    private List<DomainRecord> idRecords;

    public DeviceIdProvider(String sourceName) {
        this.sourceName = sourceName;
    }

    /** The id as the source gives it now; null or empty when there is none. */
    public abstract String fetchId();

    public String getSourceName() {
        return sourceName;
    }

    /** False once the id has changed too often to be worth asking for. */
    public boolean shouldQuery() {
        return currentState == null || currentState.getVersion() <= MAX_VALUES;
    }

    /** Fetches the id again; a new value becomes the current one and is recorded. */
    public boolean update() {
        String id = fetchId();
        if (TextUtils.isEmpty(id) || currentState != null && id.equals(currentState.getValue())) {
            return false;
        }
        if (idRecords == null) {
            idRecords = new ArrayList<>();
        }
        String old = currentState == null ? null : currentState.getValue();
        idRecords.add(new DomainRecord(sourceName, old, id, System.currentTimeMillis()));
        currentState = new DomainAddresses(id, currentState == null ? 1 : currentState.getVersion() + 1);
        return true;
    }

    public DomainAddresses getCurrentState() {
        return currentState;
    }

    public List<DomainRecord> getIdRecords() {
        return idRecords;
    }

    public void setIdRecords(List<DomainRecord> idRecords) {
        this.idRecords = idRecords;
    }

    /** Takes this source's id and recorded changes from a cached policy. */
    public void restoreFrom(CachedPolicy policy) {
        currentState = policy.getDomainAddresses().get(sourceName);
        idRecords = new ArrayList<>();
        for (DomainRecord record : policy.getDomainRecords()) {
            if (sourceName.equals(record.getDomain())) {
                idRecords.add(record);
            }
        }
    }
}
