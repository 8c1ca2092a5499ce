/*
 * Builds the app's route table at startup from providers listed in the application manifest
 * metadata. discover creates a registry that keeps the first of two conflicting routes and logs
 * the clash, lets each provider register into it, then copies the resulting routes and application
 * class names into ActiveCache. Providers are found by metadata key prefix, created reflectively
 * through a public no-argument constructor, and run in sorted key order; a malformed entry stops
 * discovery with an IllegalStateException.
 */
package com.vellarex.ibd.base.model.router;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.vellarex.ibd.base.model.cache.ActiveCache;
import com.vellarex.ibd.base.model.util.LogUtil;
import com.vellarex.ibd.smart.annotation.NavInfo;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** Discovers route providers declared in the application metadata. */
public final class RouteDiscovery {

    private static final String TAG = "RouteDiscovery";

    private static final String PROVIDER_PREFIX = "com.vellarex.ibd.route.provider.";

    private RouteDiscovery() {
    }

    public static void discover(Context context) {
        // Wall-clock start, used only for the scan-time log line.
        long startTime = System.currentTimeMillis();
        // Keep the first registration on conflicts and log the conflict.
        RouteRegistry registry = new RouteRegistry(
                RouteRegistry.ConflictMode.KEEP_FIRST,
                message -> Log.e(TAG, "Route provider conflict: " + message
                        + "; keeping the first registration")
        );
        registerProviders(context, registry);
        RouteRegistry.Snapshot snapshot = registry.snapshot();
        // Runs even when no provider was found, in which case the cache receives an empty route
        // map and an empty application list.
        ActiveCache.setNavInfoMap(snapshot.getNavInfoMap());
        ActiveCache.setAllApplicationPath(new ArrayList<>(snapshot.getAllApplicationPath()));
        LogUtil.i("scan time = " + (System.currentTimeMillis() - startTime) + "ms");
    }

    private static void registerProviders(Context context,
                                          RouteRegistry registry) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException exception) {
            // Failing to read this app's own package info is treated as fatal rather than as an
            // empty route set.
            throw new IllegalStateException("Unable to discover route providers for package '"
                    + context.getPackageName() + "'", exception);
        }

        Bundle metaData = applicationInfo.metaData;
        if (metaData == null) {
            return;
        }

        // Accept only provider entries and register them in stable key order.
        Map<String, String> providerClasses = new TreeMap<>();
        // Because the TreeMap sorts by key and the registry keeps the first registration, the
        // provider whose key sorts first wins a clash: a route registered by a key ending in
        // provider.a shadows the same path from one ending in provider.b.
        for (String key : metaData.keySet()) {
            if (key.startsWith(PROVIDER_PREFIX)) {
                Object value = metaData.get(key);
                if (value instanceof String) {
                    providerClasses.put(key, (String) value);
                } else {
                    // A matching key whose value is not a string, such as an integer, is a
                    // configuration error rather than something to skip.
                    throw new IllegalStateException("Route provider metadata '" + key
                            + "' must contain a class name string");
                }
            }
        }
        for (Map.Entry<String, String> providerClass : providerClasses.entrySet()) {
            RouteProvider provider = instantiateProvider(providerClass.getKey(), providerClass.getValue());
            provider.register(registry);
        }
    }

    private static RouteProvider instantiateProvider(String metadataKey,
                                                     String className) {
        try {
            // initialize is false, so the class's static initializers do not run merely from the
            // lookup; they run when the instance is created below.
            Class<?> type = Class.forName(className, false,
                    RouteDiscovery.class.getClassLoader());
            // These two checks throw an exception that is not reflective, so it propagates as is
            // instead of being wrapped by the catch below.
            if ((type.getModifiers() & Modifier.PUBLIC) == 0) {
                throw new IllegalStateException("Class must be public");
            }
            if (!RouteProvider.class.isAssignableFrom(type)) {
                throw new IllegalStateException("Class does not implement RouteProvider");
            }
            return type.asSubclass(RouteProvider.class).getConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError exception) {
            // Covers a missing class, a missing or inaccessible constructor, a constructor that
            // throws, and link failures, each reported with both the metadata key and the class
            // name.
            throw new IllegalStateException("Unable to instantiate route provider '" + className
                    + "' declared by metadata '" + metadataKey
                    + "': a public no-argument RouteProvider implementation is required",
                    exception);
        }
    }

    private static void validateProviderClasses(RouteRegistry.Snapshot snapshot) {
        for (NavInfo info : snapshot.getNavInfoMap().values()) {
            try {
                Class.forName(info.getClassName(), false,
                        RouteDiscovery.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError exception) {
                throw new IllegalStateException("Debug route validation failed for class '"
                        + info.getClassName() + "' registered by a RouteProvider", exception);
            }
        }
    }
}
