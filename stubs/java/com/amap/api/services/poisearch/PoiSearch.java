// Stands in for AMap search SDK com.amap.api.services.poisearch.PoiSearch: searches the backend replacement's seed places and stations.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SeedIndex;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category) { this(query, category, ""); }

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return query; }

        public String getCategory() { return category; }

        public String getCity() { return city; }

        public int getPageSize() { return pageSize; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        /** Pages count from 1. */
        public int getPageNum() { return pageNum; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }

        public boolean getCityLimit() { return cityLimit; }

        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }

        public int getRange() { return range; }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public Query getQuery() { return query; }

    public void setQuery(Query query) { this.query = query; }

    public SearchBound getBound() { return bound; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        PoiResult result = compute();
        OnPoiSearchListener l = listener;
        // The result is built synchronously and posted with the success code only; the SDK can
        // report failure codes, and its searchPOI can throw.
        if (l != null) SeedIndex.deliver(() -> l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    /**
     * Places whose name, address or type holds the keyword (all when it is empty) and whose type holds
     * the category; with a bound, only those within its range, nearest first, with their distance.
     */
    public PoiResult searchPOI() throws AMapException {
        return compute();
    }

    private PoiResult compute() {
        // The city and cityLimit are never read, so unlike the SDK the search is not narrowed to a
        // city.
        String key = query.getQueryString().trim(), category = query.getCategory().trim();
        List<PoiItem> hits = new ArrayList<>();
        for (PoiItem p : SeedIndex.pois()) {
            boolean keyHit = key.isEmpty() || p.getTitle().contains(key) || p.getSnippet().contains(key) || p.getTypeDes().contains(key);
            // The category is a plain substring test, so several types joined by "|", which the
            // SDK accepts, match nothing here.
            if (!keyHit || !(category.isEmpty() || p.getTypeDes().contains(category))) continue;
            if (bound != null) {
                int d = (int) Math.round(SeedIndex.meters(bound.getCenter(), p.getLatLonPoint()));
                if (d > bound.getRange()) continue;
                p.setDistance(d);
            }
            hits.add(p);
        }
        if (bound != null) {
            hits.sort(Comparator.comparingInt(PoiItem::getDistance));
        } else if (!key.isEmpty()) {
            hits.sort(Comparator.comparingInt(p -> p.getTitle().startsWith(key) ? 0 : p.getTitle().contains(key) ? 1 : 2));
        }
        int size = Math.max(1, query.getPageSize()), from = (Math.max(1, query.getPageNum()) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>(hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size())));
        return new PoiResult(query, bound, page, (hits.size() + size - 1) / size);
    }
}
