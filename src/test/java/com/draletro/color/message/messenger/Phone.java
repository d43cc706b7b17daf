package com.draletro.color.message.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.draletro.color.message.messenger.service.AllAppMsgService;
import com.library.important.moudles.grhty.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * What the phone does for the app under Robolectric: installed apps, the binding of the app's
 * service, and the main loop while background work finishes.
 */
public final class Phone {

    private Phone() {
    }

    /**
     * The phone's geocoder: every location lies in the city set here.
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        public static String city = "London";

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.UK);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    /**
     * A fresh application per test; the library store is a singleton that would keep the last
     * test's preferences.
     */
    public static Application app() throws Exception {
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return RuntimeEnvironment.getApplication();
    }

    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Binds AllAppMsgService as the system would and waits for its list of installed chat apps.
     */
    public static AllAppMsgService bindAppService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<AllAppMsgService> controller = Robolectric.buildService(AllAppMsgService.class);
        final List<?> empty = controller.get().getInstalledApps();
        final AllAppMsgService service = controller.create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AllAppMsgService.class), service.onBind(null));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.getInstalledApps() != empty;
            }
        });
        return service;
    }

    /**
     * A last known location from the provider, as the phone's location service keeps it.
     */
    public static void locate(String provider, float accuracy) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(provider, true);
        Location location = new Location(provider);
        location.setAccuracy(accuracy);
        shadowOf(locations).simulateLocation(location);
    }

    /**
     * The user's answer to the activity's last permission request.
     */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Runs the main loop until the condition holds or 30 s have passed.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
