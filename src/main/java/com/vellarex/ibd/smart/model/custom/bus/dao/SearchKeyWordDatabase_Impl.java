/*
 * Concrete Room database for SearchKeyWordDatabase. Its open delegate creates or drops the
 * SearchKeyWordLibrary table and records the schema hash. The invalidation tracker follows writes
 * to that table, which Room uses to re-run observable queries. searchFontLibraryDao hands out one
 * DAO per database instance.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room database implementation for SearchKeyWordDatabase: one table, SearchKeyWordLibrary.
 */
public final class SearchKeyWordDatabase_Impl extends SearchKeyWordDatabase {
  /**
   * Schema fingerprint written to room_master_table when tables are created, and checked by Room
   * against the stored hash when the file opens.
   */
  private static final String IDENTITY_HASH = "5f0e9c3e8a1b4d7f9c2e6a0b3d8f1c47";

  /**
   * volatile makes a DAO created under the lock visible to the unlocked read in
   * searchFontLibraryDao.
   */
  private volatile SearchFontLibraryDao _searchFontLibraryDao;

  @NonNull
  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Columns mirror SearchKeyWordLibrary: Int fields map to INTEGER and String fields to
        // TEXT, all NOT NULL, and id is assigned by AUTOINCREMENT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SearchKeyWordLibrary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `key` TEXT NOT NULL, `type` TEXT NOT NULL, `businessType` TEXT NOT NULL, `lineType` TEXT NOT NULL, `lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `length` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single hash row, however often this runs.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SearchKeyWordLibrary`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @NonNull
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no shadow tables and no views, so writes to
    // SearchKeyWordLibrary are the only ones tracked.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "SearchKeyWordLibrary");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "SearchKeyWordLibrary");
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(SearchFontLibraryDao.class, SearchFontLibraryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SearchFontLibraryDao searchFontLibraryDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_searchFontLibraryDao != null) {
      return _searchFontLibraryDao;
    } else {
      synchronized (this) {
        if (_searchFontLibraryDao == null) {
          _searchFontLibraryDao = new SearchFontLibraryDao_Impl(this);
        }
        return _searchFontLibraryDao;
      }
    }
  }
}
