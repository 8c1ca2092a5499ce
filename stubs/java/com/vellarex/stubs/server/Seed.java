// Stands in for the app server's data store: the seed data of the backend replacement (stubs/server/data).
package com.vellarex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed data, read from the folder named by the system property {@code vellarex.seedDir}
 * (default {@code stubs/server/data}, relative to the project folder). The city part is shared by
 * the server and the AMap search replacement.
 */
public final class Seed {
    public static final String DIR_PROPERTY = "vellarex.seedDir";
    static final Gson GSON = new Gson();
    private static City city;

    public static final class Point { public double lat, lng; }

    public static final class Place {
        public String id, name, address, district, adcode, type;
        public double lat, lng;
    }

    public static final class Station {
        public String stationId, stationName;
        public double lat, lng;
    }

    public static final class Line {
        public String lineCode, lineName, lineType, businessType, firstBusTime, lastBusTime, basicPrice, totalPrice;
        public int intervalMin;
        /** Service hotline; the rural group ("乡村客运" lines) or null for a city line. */
        public String followPhone, ruralGroup;
        /** Station id from which, towards the up terminal, riders may hail the bus anywhere (招手停), or null. */
        public String hailStopFrom;
        /** Station ids in the up direction; the down direction runs them backwards. */
        public List<String> stations;
    }

    public static final class City {
        public String cityName, cityCode, adcode, province;
        public Point center;
        public List<Place> places;
        public List<Station> stations;
        public List<Line> lines;
        private transient Map<String, Station> byId;

        public Station station(String id) {
            if (byId == null) {
                Map<String, Station> m = new HashMap<>();
                for (Station s : stations) m.put(s.stationId, s);
                byId = m;
            }
            return byId.get(id);
        }

        /** The stations of a line in riding order; direction 0 is up, 1 is down. */
        public List<Station> route(Line line, int direction) {
            List<Station> list = new ArrayList<>();
            for (String id : line.stations) list.add(station(id));
            if (direction == 1) java.util.Collections.reverse(list);
            return list;
        }
    }

    public static Path dir() {
        return Paths.get(System.getProperty(DIR_PROPERTY, "stubs/server/data"));
    }

    static <T> T read(String file, Class<T> type) {
        try (Reader r = Files.newBufferedReader(dir().resolve(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type);
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + dir().resolve(file).toAbsolutePath(), e);
        }
    }

    static JsonObject json(String file) {
        return read(file, JsonObject.class);
    }

    /** The city seed (places, stations, lines), read once. */
    public static synchronized City city() {
        if (city == null) city = read("city.json", City.class);
        return city;
    }

    /** Great-circle distance in metres. */
    public static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Seed() {}
}
