/*
 * Keeps one process-wide set of device-id providers and a cached policy that bundles their
 * per-source states and id records, stored as a file in the app's files directory. getInstance
 * registers providers, skipping any whose source name was stored as invalid, then reload restores
 * each provider from the cached file and drops those that no longer query. refreshIfDue, at most
 * once per interval, asks querying providers to update, records those that stop querying as
 * invalid, rebuilds the policy and writes both the invalid list and the cache. Instance methods
 * lock the manager, and file access also holds a static lock.
 */
package com.app.sdk.common.ids;

import android.content.Context;
import android.text.TextUtils;

import com.deviceid.sdk.core.Config;
import com.deviceid.sdk.core.RuntimeSwitches;
import com.deviceid.sdk.core.model.CachedPolicy;
import com.deviceid.sdk.core.model.DomainAddresses;
import com.deviceid.sdk.core.model.DomainRecord;
import com.sdk.core.service.client.AppPreferences;
import com.milevio.analytics.internal.support.DeviceIds;
import com.milevio.analytics.internal.support.LogHelper;
import com.deviceid.sdk.serialization.PolicyParser;
import com.deviceid.sdk.serialization.PolicySerializer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PolicyManager {
	public static PolicyManager instance = null;

	// Remembers sources that became invalid, persisted as a comma-separated list.
	public static class InvalidDomainStore {
		private Set<String> domains = new HashSet<>();
		private Context context;

		public InvalidDomainStore(Context context) {
			this.context = context;
		}

		public synchronized boolean isValid(String domain) {
			return !domains.contains(domain);
		}

		public synchronized void markInvalid(String domain) {
			domains.add(domain);
		}

		/**
		 * Merges into the current set rather than replacing it; empty items are skipped, so "a,,b"
		 * yields {a, b}.
		 */
		public synchronized void load() {
			String str = AppPreferences.of(context).getString("invld_id",
					null);
			if (!TextUtils.isEmpty(str)) {
				String[] parts = str.split(",");
				if (parts != null) {
					for (String d : parts) {
						if (!TextUtils.isEmpty(d)) {
							domains.add(d);
						}
					}
				}

			}
		}

		/**
		 * An empty set writes nothing, leaving any previously stored list as it was.
		 */
		public synchronized void save() {
			if (!domains.isEmpty()) {
				StringBuilder sb = new StringBuilder();

				for (String d : domains) {
					sb.append(d);
					sb.append(',');
				}

				// Drops the trailing separator, so {a, b} becomes "a,b," and then "a,b".
				sb.deleteCharAt(sb.length() - 1);
				AppPreferences.of(context).edit()
						.putString("invld_id", sb.toString()).commit();
			}

		}
	}

	private File cacheFile = null;
	private static Object lock = new Object();
	private final String cacheFileName = "umeng_it.cache";
	private CachedPolicy policy = null;
	private Set<DeviceIdProvider> strategies = new HashSet<>();
	private long checkIntervalMillis;
	/**
	 * Starts at zero, so the first refreshIfDue call in a process always runs a check.
	 */
	private long lastCheckTime;
	private InvalidDomainStore invalidDomains = null;

	PolicyManager(Context context) {
		cacheFile = new File(context.getFilesDir(), cacheFileName);
		// 86400000 ms is 24 hours between refresh checks.
		checkIntervalMillis = 86400000L;
		invalidDomains = new PolicyManager.InvalidDomainStore(context);
		invalidDomains.load();
	}

	/**
	 * Returns null both when the file is absent and when reading or parsing throws.
	 */
	private CachedPolicy loadCache() {
		synchronized (lock) {
			if (!cacheFile.exists()) {
				return null;
			} else {
				byte[] raw = null;
				FileInputStream fis = null;

				try {
					fis = new FileInputStream(cacheFile);
					raw = DeviceIds.readBytes(fis);
					PolicyParser parser = new PolicyParser();
					CachedPolicy result = new CachedPolicy();
					parser.parse(result, raw);
					return result;
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					DeviceIds.closeQuietly(fis);
				}

				return null;
			}
		}
	}

	/**
	 * Providers go into a HashSet, so one equal to a registered provider is dropped and later
	 * iteration order does not follow this registration order.
	 */
	public static synchronized PolicyManager getInstance(Context context) {
		if (instance == null) {
			instance = new PolicyManager(context);

			instance.addStrategy(new ImeiProvider(context));
			instance.addStrategy(new AndroidIdProvider(context));
			instance.addStrategy(new DomainStrategyThree(context));
			instance.addStrategy(new OtherIdProvider(context));
			instance.addStrategy(new IdfaProvider(context));
			instance.addStrategy(new MacProvider(context));
			instance.addStrategy(new DomainStrategySeven());
			instance.addStrategy(new DomainStrategyEight(context));

			UopKeySource uop = new UopKeySource(context);
			// This provider is registered only if it currently returns a non-empty id.
			if (!TextUtils.isEmpty(uop.fetchId())) {
				instance.addStrategy(uop);
			}

			DomainStrategyTen onceId = new DomainStrategyTen(context);
			if (onceId.isEnabled()) {
				instance.addStrategy(onceId);
				instance.addStrategy(new UmidProvider(context));
				onceId.clear();
			}

			// Any mode other than 1 registers six more providers.
			if (RuntimeSwitches.mode != 1) {
				instance.addStrategy(new Umtt0Provider(context));
				instance.addStrategy(new Umtt1KeySource(context));
				instance.addStrategy(new Umtt2KeySource(context));
				instance.addStrategy(new Umtt3KeySource(context));
				instance.addStrategy(new Umtt4Provider(context));
				instance.addStrategy(new Umtt5Provider(context));
			}

			// Runs last so every registered provider can restore its state from the cache.
			instance.reload();
		}

		return instance;
	}

	private void saveCache(CachedPolicy dp) {
		synchronized (lock) {
			if (dp != null) {
				try {
					byte[] data;
					// Serializing under the manager's monitor keeps synchronized methods from
					// changing the policy mid-serialization.
					synchronized (this) {
						data = (new PolicySerializer()).serialize(dp);
					}

					if (data != null) {
						DeviceIds.write(cacheFile, data);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns false for a source stored as invalid; otherwise Set.add's result, false when an
	 * equal provider is already present.
	 */
	private boolean addStrategy(DeviceIdProvider s) {
		String source = s.getSourceName();
		if (!invalidDomains.isValid(source)) {
			if (Config.debug) {
				LogHelper.warn("invalid domain: " + source);
			}

			return false;
		} else {
			return strategies.add(s);
		}
	}

	/**
	 * Only querying providers contribute; states are keyed by source name, so two providers
	 * sharing a name keep whichever is iterated last.
	 */
	private void rebuildPolicy() {
		synchronized (this) {
			CachedPolicy result = new CachedPolicy();
			Map<String, DomainAddresses> domainAddresses = new HashMap<>();
			List<DomainRecord> records = new ArrayList<>();

			for(DeviceIdProvider strategy : strategies) {
				if(!strategy.shouldQuery()) continue;
				if(strategy.getCurrentState() != null){
					domainAddresses.put(strategy.getSourceName(), strategy.getCurrentState());
				}
				if(strategy.getIdRecords() != null && !strategy.getIdRecords().isEmpty()){
					records.addAll(strategy.getIdRecords());
				}
			}
			result.setDomainRecords(records);
			result.setDomainAddresses(domainAddresses);
			synchronized(this){
				policy = result;
			}
		}
	}

	/**
	 * Clears the id records of every querying provider that has any; only if something was cleared
	 * is the policy marked not valid and written to disk.
	 */
	public synchronized void disableStrategies() {
		boolean changed = false;

		for (DeviceIdProvider strategy : strategies) {
			if (strategy.shouldQuery()) {
				List<DomainRecord> records = strategy.getIdRecords();
				if (records != null && !records.isEmpty()) {
					strategy.setIdRecords(null);
					changed = true;
				}
			}
		}

		if (changed) {
			policy.setValid(false);
			persist();
		}

	}

	/**
	 * With no readable cache this returns early, keeping all providers and the current policy.
	 */
	public void reload() {
		List<DeviceIdProvider> removes;
		synchronized (this) {
			CachedPolicy cp = loadCache();
			if (cp == null) {
				return;
			}

			removes = new ArrayList<>(strategies.size());
			synchronized (this) {
				policy = cp;

				for (DeviceIdProvider strategy : strategies) {
					strategy.restoreFrom(policy);
					if (!strategy.shouldQuery()) {
						removes.add(strategy);
					}
				}

				// Removal happens after the loop, since removing from the set while iterating it
				// would throw ConcurrentModificationException.
				for (DeviceIdProvider removed : removes) {
					strategies.remove(removed);
				}
			}

			// Replaces the loaded policy with one built from the providers that remain.
			rebuildPolicy();
		}

	}

	public synchronized void refreshIfDue() {
		long now = System.currentTimeMillis();
		if (now - lastCheckTime >= checkIntervalMillis) {
			boolean anyUpdate = false;

			for(DeviceIdProvider strategy : strategies) {
				if(!strategy.shouldQuery()) continue;
				// Providers whose update returns false are skipped and do not trigger a rebuild.
				if(!strategy.update()) continue;
				anyUpdate = true;
				// A provider that stops querying stays in this process's set but is saved as
				// invalid, so getInstance will not register it in a later process.
				if(!strategy.shouldQuery()){
					invalidDomains.markInvalid(strategy.getSourceName());
				}
			}

			if(anyUpdate){
				rebuildPolicy();
				invalidDomains.save();
				persist();
			}

			// Set whether or not anything updated, so the next check waits a full interval.
			lastCheckTime = now;
		}
	}

	public synchronized CachedPolicy getPolicy() {
		return this.policy;
	}

	public synchronized void persist() {
		if (policy != null) {
			saveCache(policy);
		}

	}
}
