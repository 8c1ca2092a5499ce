package com.vellarex.ibd.base.model.cache;

import androidx.fragment.app.Fragment;

import com.vellarex.ibd.smart.annotation.NavInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The routes and module application classes that RouteDiscovery found at start-up. */
public final class ActiveCache {

    private static final String ERROR_ROUTE = "ErrorInfoFragment";

    private static Map<String, NavInfo> navInfoMap = Collections.emptyMap();
    private static List<String> allApplicationPath = Collections.emptyList();

    private ActiveCache() {
    }

    public static void setNavInfoMap(Map<String, NavInfo> map) {
        navInfoMap = new LinkedHashMap<>(map);
    }

    public static Map<String, NavInfo> getNavInfoMap() {
        return Collections.unmodifiableMap(navInfoMap);
    }

    public static void setAllApplicationPath(List<String> paths) {
        allApplicationPath = new ArrayList<>(paths);
    }

    public static List<String> getAllApplicationPath() {
        return Collections.unmodifiableList(allApplicationPath);
    }

    public static NavInfo getNavInfo(String key) {
        return key == null ? null : navInfoMap.get(key);
    }

    /** The class name registered under the key, or the error page's when none is. */
    public static String getRouterPath(String key) {
        NavInfo info = getNavInfo(key);
        if (info == null) {
            info = navInfoMap.get(ERROR_ROUTE);
        }
        return info == null ? null : info.getClassName();
    }

    /** A new instance of the fragment registered under the key; the error page for an unknown key. */
    public static Fragment getRouterFragment(String key) {
        try {
            return (Fragment) Class.forName(getRouterPath(key)).getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            try {
                return (Fragment) Class.forName(getRouterPath(ERROR_ROUTE)).getConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                throw new IllegalStateException("No page for route '" + key + "'", e);
            }
        }
    }

    /** Whether the route whose class is className asks for a signed-in user. */
    public static boolean needLogin(String className) {
        for (NavInfo info : navInfoMap.values()) {
            if (info.getClassName().equals(className)) {
                return info.isNeedLogin();
            }
        }
        return false;
    }
}
