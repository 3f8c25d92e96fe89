package com.dalmelix.trinitykollam;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The test side's Application: creates every content provider that the manifest declares, as the
 * platform would (Robolectric does not), so that Picasso.get() has its context.
 */
public class TestApplication extends Application {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        try {
            // The providers are read from the app's own manifest, as installed under Robolectric.
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                // Each provider is built and given its ProviderInfo, so its onCreate runs as it
                // would on a device.
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // Wrapped as unchecked because onCreate cannot throw checked exceptions. The
            // application then fails to start.
            throw new IllegalStateException(e);
        }
    }
}
