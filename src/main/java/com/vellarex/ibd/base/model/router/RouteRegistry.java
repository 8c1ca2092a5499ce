/*
 * Collects page routes, each a NavInfo keyed by page path, and a set of application class names
 * while route providers run, then hands out copies through an immutable Snapshot. Every route
 * registration validates its input and funnels into register, which stores a private copy of the
 * first NavInfo for a path, ignores an identical repeat, and on a differing repeat either notifies
 * the listener and keeps the first (KEEP_FIRST) or throws RouteConflictException (STRICT).
 * Insertion order is preserved for both routes and application names.
 */
package com.vellarex.ibd.base.model.router;

import com.vellarex.ibd.smart.annotation.NavInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/** Collects NavInfo routes and application class names during startup. */
public final class RouteRegistry {

    public enum ConflictMode {
        STRICT,
        KEEP_FIRST
    }

    private final Map<String, NavInfo> navInfoMap = new LinkedHashMap<>();
    private final Set<String> applicationPaths = new LinkedHashSet<>();
    private final ConflictMode conflictMode;
    /**
     * May be null; then KEEP_FIRST conflicts are dropped without notice.
     */
    private final Consumer<String> conflictListener;

    public RouteRegistry(ConflictMode conflictMode, Consumer<String> conflictListener) {
        this.conflictMode = Objects.requireNonNull(conflictMode, "conflictMode");
        this.conflictListener = conflictListener;
    }

    /**
     * The no-argument form is strict and has no listener, so a conflicting route throws.
     */
    public RouteRegistry() {
        this(ConflictMode.STRICT, null);
    }

    public void registerFragment(String pagePath, String className,
                                 boolean needLogin, boolean asStarter) {
        NavInfo navInfo = new NavInfo();
        navInfo.setPageUrl(pagePath);
        navInfo.setClassName(className);
        // The id depends only on the class name, so two paths registered for the same class share
        // an id.
        navInfo.setId(Math.abs(className.hashCode()));
        navInfo.setIsFragment(true);
        navInfo.setNeedLogin(needLogin);
        navInfo.setAsStarter(asStarter);
        registerRoute(pagePath, navInfo);
    }

    public void registerActivity(String pagePath, String className,
                                 boolean needLogin, boolean asStarter) {
        NavInfo navInfo = new NavInfo();
        navInfo.setPageUrl(pagePath);
        navInfo.setClassName(className);
        navInfo.setId(Math.abs(className.hashCode()));
        navInfo.setIsFragment(false);
        navInfo.setNeedLogin(needLogin);
        navInfo.setAsStarter(asStarter);
        registerRoute(pagePath, navInfo);
    }

    /**
     * Registers a route whose key must match navInfo.pageUrl.
     */
    public void registerLegacyRoute(String pagePath, NavInfo navInfo) {
        // Only a null key is rejected here, whereas registerRoute also refuses an empty one; the
        // key must equal the NavInfo's own pageUrl.
        requireClassName(navInfo);
        if (pagePath == null) {
            throw new IllegalArgumentException("Legacy route key must not be null");
        }
        if (!Objects.equals(pagePath, navInfo.getPageUrl())) {
            throw new IllegalArgumentException(
                    "Legacy route key does not match NavInfo.pageUrl"
            );
        }
        register(pagePath, navInfo);
    }

    public void registerRoute(String pagePath, NavInfo navInfo) {
        if (pagePath == null || pagePath.isEmpty()) {
            throw new IllegalArgumentException("Route key must not be null or empty");
        }
        requireClassName(navInfo);
        register(pagePath, navInfo);
    }

    public void registerApplication(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException(
                    "Application class name must not be null or empty"
            );
        }
        // A set, so registering the same application class twice keeps one entry in its first
        // position.
        applicationPaths.add(className);
    }

    private static void requireClassName(NavInfo navInfo) {
        // A null navInfo is rejected here before any of its fields are read.
        if (navInfo == null || navInfo.getClassName() == null
                || navInfo.getClassName().isEmpty()) {
            throw new IllegalArgumentException("Route class name must not be null or empty");
        }
    }

    private void register(String pagePath, NavInfo navInfo) {
        NavInfo previous = navInfoMap.get(pagePath);
        if (previous != null) {
            // Example: path /home first registered for class A with needLogin false; a second call
            // for class A with needLogin true differs in sameRoute and is a conflict, while an
            // exact repeat returns silently below.
            if (!sameRoute(previous, navInfo)) {
                String message = "Conflicting route for key '" + pagePath + "': "
                        + previous.getClassName() + " vs " + navInfo.getClassName();
                if (conflictMode == ConflictMode.KEEP_FIRST) {
                    if (conflictListener != null) {
                        conflictListener.accept(message);
                    }
                    return;
                }
                // STRICT mode is deliberately not silent.
                throw new RouteConflictException(message);
            }
            return;
        }
        // Stores a copy, so a caller that later changes its NavInfo does not alter the registered
        // route.
        navInfoMap.put(pagePath, copy(navInfo));
    }

    private static boolean sameRoute(NavInfo first, NavInfo second) {
        // Compares every field that copy carries over, so two routes match exactly when their
        // stored copies would be indistinguishable.
        return first.isIsFragment() == second.isIsFragment()
                && first.isAsStarter() == second.isAsStarter()
                && first.isNeedLogin() == second.isNeedLogin()
                && first.getId() == second.getId()
                && Objects.equals(first.getPageUrl(), second.getPageUrl())
                && Objects.equals(first.getClassName(), second.getClassName());
    }

    public Snapshot snapshot() {
        // Copies each NavInfo, so mutating a route obtained from the snapshot does not reach the
        // registry.
        Map<String, NavInfo> copiedRoutes = new LinkedHashMap<>();
        for (Map.Entry<String, NavInfo> entry : navInfoMap.entrySet()) {
            copiedRoutes.put(entry.getKey(), copy(entry.getValue()));
        }
        return new Snapshot(copiedRoutes, new ArrayList<>(applicationPaths));
    }

    private static NavInfo copy(NavInfo source) {
        NavInfo copy = new NavInfo();
        copy.setPageUrl(source.getPageUrl());
        copy.setClassName(source.getClassName());
        copy.setId(source.getId());
        copy.setIsFragment(source.isIsFragment());
        copy.setNeedLogin(source.isNeedLogin());
        copy.setAsStarter(source.isAsStarter());
        return copy;
    }

    public static final class Snapshot {
        private final Map<String, NavInfo> navInfoMap;
        private final List<String> allApplicationPath;

        Snapshot(Map<String, NavInfo> navInfoMap, List<String> allApplicationPath) {
            // Wraps copies of the given collections, so later changes to the caller's map or list
            // are not seen.
            this.navInfoMap = Collections.unmodifiableMap(new LinkedHashMap<>(navInfoMap));
            this.allApplicationPath = Collections.unmodifiableList(new ArrayList<>(allApplicationPath));
        }

        public Map<String, NavInfo> getNavInfoMap() {
            // Each call builds fresh NavInfo copies, so callers may mutate the returned objects
            // without affecting this snapshot or later callers; the map itself is read-only.
            Map<String, NavInfo> result = new LinkedHashMap<>();
            for (Map.Entry<String, NavInfo> entry : navInfoMap.entrySet()) {
                result.put(entry.getKey(), copy(entry.getValue()));
            }
            return Collections.unmodifiableMap(result);
        }

        public List<String> getAllApplicationPath() {
            // Already unmodifiable, so it is returned directly.
            return allApplicationPath;
        }
    }

    static final class RouteConflictException extends IllegalStateException {
        RouteConflictException(String message) {
            super(message);
        }
    }
}
