package com.deviceid.sdk.serialization;

import com.deviceid.sdk.core.model.CachedPolicy;
import com.deviceid.sdk.core.model.DomainAddresses;
import com.deviceid.sdk.core.model.DomainRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes a policy as UTF-8 JSON:
 * {"valid":true,"ids":{"imei":{"value":"..","version":1}},
 *  "changes":[{"domain":"imei","old":"..","new":"..","time":0}]}; a first value has no "old".
 */
public class PolicySerializer {

    public byte[] serialize(CachedPolicy policy) throws JSONException {
        JSONObject ids = new JSONObject();
        for (Map.Entry<String, DomainAddresses> e : policy.getDomainAddresses().entrySet()) {
            ids.put(e.getKey(), new JSONObject()
                    .put("value", e.getValue().getValue())
                    .put("version", e.getValue().getVersion()));
        }
        JSONArray changes = new JSONArray();
        for (DomainRecord r : policy.getDomainRecords()) {
            changes.put(new JSONObject()
                    .put("domain", r.getDomain())
                    .put("old", r.getOldValue())
                    .put("new", r.getNewValue())
                    .put("time", r.getTime()));
        }
        JSONObject json = new JSONObject()
                .put("valid", policy.isValid())
                .put("ids", ids)
                .put("changes", changes);
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
