/*
 * Runs AMap POI searches and reports them to the view as PoiInfo lists. searchPoi looks up a
 * keyword within the cached city, and nearbySearchPoi looks up a type within a circle around the
 * cached position. Both go through search, which signals begin, starts the asynchronous query,
 * then answers with finish and either the list or a failure. The list comes with the query string,
 * so a view can tell which query an answer belongs to.
 */
package com.vellarex.ibd.base.model.poi;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.vellarex.ibd.base.model.base.BaseAppLogic;
import com.vellarex.ibd.base.model.base.BaseCallback;
import com.vellarex.ibd.base.model.base.BasePresenter;
import com.vellarex.ibd.base.model.bean.PoiInfo;
import com.vellarex.ibd.base.model.cache.UserLocationCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地点搜索（高德 POI 搜索）：按关键字在当前城市内搜索，或按类型搜索当前位置附近的地点。
 */
public class PoiSearchPresenter extends BasePresenter<PoiSearchPresenter.PoiSearchCallback> {

    /** Radius of the nearby search, in metres. */
    private static final int NEARBY_RADIUS = 3000;

    public interface PoiSearchCallback extends BaseCallback {
        void onPoiSearched(List<PoiInfo> result, String queryString);
    }

    public void searchPoi(String keyword) {
        // Twenty results per page unless a size is given.
        searchPoi(keyword, 20);
    }

    public void searchPoi(String keyword, int pageSize) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", UserLocationCache.getCityCode());
        query.setPageSize(pageSize);
        // With the city limit on, the search keeps to the cached city code instead of only
        // favouring it.
        query.setCityLimit(true);
        search(query, null);
    }

    /** Places of the type around the user's position (the city centre without a fix), nearest first. */
    public void nearbySearchPoi(String type) {
        LatLng here = UserLocationCache.getLocationLatLng();
        search(new PoiSearch.Query("", type, UserLocationCache.getCityCode()),
                new PoiSearch.SearchBound(new LatLonPoint(here.latitude, here.longitude), NEARBY_RADIUS));
    }

    private void search(PoiSearch.Query query, PoiSearch.SearchBound bound) {
        if (getView() != null) getView().onRequestBegin(this);
        PoiSearch search;
        try {
            search = new PoiSearch(BaseAppLogic.getApplication(), query);
        } catch (AMapException e) {
            if (getView() != null) {
                getView().onRequestFinish(this);
                getView().onFail(this, e.getErrorMessage());
            }
            return;
        }
        // searchPoi passes a null bound here, so only the query's city limits where a keyword
        // search looks.
        search.setBound(bound);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                PoiSearchCallback view = getView();
                if (view == null) return;
                view.onRequestFinish(PoiSearchPresenter.this);
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
                    view.onFail(PoiSearchPresenter.this, "搜索失败");
                    return;
                }
                List<PoiInfo> list = new ArrayList<>();
                // Each hit keeps its title as name, its snippet as address and its own point as
                // the coordinates.
                for (PoiItem item : result.getPois()) {
                    LatLonPoint p = item.getLatLonPoint();
                    list.add(new PoiInfo(item.getTitle(), item.getSnippet(), p.getLatitude(), p.getLongitude()));
                }
                // query is the captured one, so the answer carries the keyword that was searched;
                // a nearby search carries the empty keyword.
                view.onPoiSearched(list, query.getQueryString());
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
    }
}
