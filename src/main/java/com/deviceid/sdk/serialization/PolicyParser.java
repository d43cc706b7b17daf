package com.deviceid.sdk.serialization;

import com.deviceid.sdk.core.model.CachedPolicy;
import com.deviceid.sdk.core.model.DomainAddresses;
import com.deviceid.sdk.core.model.DomainRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads what PolicySerializer wrote back into a policy.
 */
public class PolicyParser {

    public void parse(CachedPolicy policy, byte[] data) throws JSONException {
        JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        Map<String, DomainAddresses> addresses = new HashMap<>();
        JSONObject ids = json.getJSONObject("ids");
        for (Iterator<String> it = ids.keys(); it.hasNext(); ) {
            String domain = it.next();
            JSONObject id = ids.getJSONObject(domain);
            addresses.put(domain, new DomainAddresses(id.getString("value"), id.getInt("version")));
        }
        List<DomainRecord> records = new ArrayList<>();
        JSONArray changes = json.getJSONArray("changes");
        for (int i = 0; i < changes.length(); i++) {
            JSONObject c = changes.getJSONObject(i);
            records.add(new DomainRecord(c.getString("domain"), c.optString("old", null),
                    c.getString("new"), c.getLong("time")));
        }
        policy.setDomainAddresses(addresses);
        policy.setDomainRecords(records);
        policy.setValid(json.getBoolean("valid"));
    }
}
