/*
 * Room-style data access for the SearchKeyWordLibrary table, built on one RoomDatabase. The two
 * write methods, saveAll and deleteAll, run blocking inside a write transaction and return their
 * results directly. The four query methods return RxJava Flowables. RxRoom re-runs each query when
 * the searchkeywordlibrary table is reported changed, for example after saveAll or deleteAll.
 * Every query maps rows back into entities through the same nine columns that the insert adapter
 * binds, so adding a column means changing the adapter SQL, its bind indices and each read loop
 * together.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchFontLibraryDao_Impl extends SearchFontLibraryDao {
  /**
   * Each query and write goes through this database's connections.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every saveAll call.
   */
  private final EntityInsertAdapter<SearchKeyWordLibrary> __insertAdapterOfSearchKeyWordLibrary;

  public SearchFontLibraryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Bind indices 1 to 9 must follow the column order in createQuery below. Swapping two lines
    // would store, say, lat in the lng column without any error.
    this.__insertAdapterOfSearchKeyWordLibrary = new EntityInsertAdapter<SearchKeyWordLibrary>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SearchKeyWordLibrary entity) {
        // Through nullif(?, 0) in the query, an entity whose id is 0 binds NULL instead of 0.
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        statement.bindText(3, entity.getKey());
        statement.bindText(4, entity.getType());
        statement.bindText(5, entity.getBusinessType());
        statement.bindText(6, entity.getLineType());
        statement.bindText(7, entity.getLat());
        statement.bindText(8, entity.getLng());
        statement.bindLong(9, entity.getLength());
      }

      @NonNull
      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint violation throws and undoes the failing statement.
        return "INSERT OR ABORT INTO `SearchKeyWordLibrary` (`id`,`name`,`key`,`type`,`businessType`,`lineType`,`lat`,`lng`,`length`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
  }

  /**
   * No type converters are needed, because every column is bound and read as plain text or
   * integer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> saveAll(final List<SearchKeyWordLibrary> list) {
    // The second and third arguments ask for a write connection inside a transaction. The list is
    // therefore inserted as one unit, and a failing row rolls back the rows before it. The
    // returned ids are in the same order as the input list.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfSearchKeyWordLibrary.insertAndReturnIdsList(_connection, list);
    });
  }

  @NonNull
  @Override
  public Flowable<List<SearchKeyWordLibrary>> findBy(@NonNull final String name) {
    // The table name in this array is what RxRoom watches; any write to that table makes the
    // Flowable emit a freshly queried list.
    return RxRoom.createFlowable(__db, false, new String[] {"searchkeywordlibrary"},
        (_connection) -> {
      // Exact, case-sensitive match on name. Every returned row has the same name, so the ORDER BY
      // does not change the result order.
      final String _sql = "SELECT * FROM searchkeywordlibrary WHERE name = ? ORDER BY name asc";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, name);
        // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if the
        // table lacks the column, for instance after a schema change.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfBusinessType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessType");
        final int _columnIndexOfLineType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineType");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final int _columnIndexOfLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "length");
        final List<SearchKeyWordLibrary> _result = new ArrayList<SearchKeyWordLibrary>();
        while (_stmt.step()) {
          final SearchKeyWordLibrary _item;
          _item = new SearchKeyWordLibrary();
          final int _tmpId;
          // The stored integer is narrowed to int, so ids outside the int range would wrap.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          _item.setName(_tmpName);
          final String _tmpKey;
          _tmpKey = _stmt.getText(_columnIndexOfKey);
          _item.setKey(_tmpKey);
          final String _tmpType;
          _tmpType = _stmt.getText(_columnIndexOfType);
          _item.setType(_tmpType);
          final String _tmpBusinessType;
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType);
          _item.setBusinessType(_tmpBusinessType);
          final String _tmpLineType;
          _tmpLineType = _stmt.getText(_columnIndexOfLineType);
          _item.setLineType(_tmpLineType);
          final String _tmpLat;
          _tmpLat = _stmt.getText(_columnIndexOfLat);
          _item.setLat(_tmpLat);
          final String _tmpLng;
          _tmpLng = _stmt.getText(_columnIndexOfLng);
          _item.setLng(_tmpLng);
          final int _tmpLength;
          _tmpLength = (int) (_stmt.getLong(_columnIndexOfLength));
          _item.setLength(_tmpLength);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a getter or setter throws
        // during mapping.
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public Flowable<List<SearchKeyWordLibrary>> findByLike(@NonNull final String name) {
    return RxRoom.createFlowable(__db, false, new String[] {"searchkeywordlibrary"},
        (_connection) -> {
      // Substring match: the argument is wrapped in % on both sides, so "12" matches "12", "312"
      // and "12A". The wildcards % and _ inside the argument also act as wildcards, since there is
      // no ESCAPE clause. SQLite's LIKE ignores ASCII case.
      final String _sql = "SELECT * FROM searchkeywordlibrary WHERE name LIKE '%' || ? ||'%' ORDER BY length asc, name asc";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, name);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfBusinessType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessType");
        final int _columnIndexOfLineType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineType");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final int _columnIndexOfLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "length");
        // Rows arrive sorted by the stored length column first, then by name. An entry with length
        // 2 comes before one with length 5, whatever their names.
        final List<SearchKeyWordLibrary> _result = new ArrayList<SearchKeyWordLibrary>();
        while (_stmt.step()) {
          final SearchKeyWordLibrary _item;
          _item = new SearchKeyWordLibrary();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          _item.setName(_tmpName);
          final String _tmpKey;
          _tmpKey = _stmt.getText(_columnIndexOfKey);
          _item.setKey(_tmpKey);
          final String _tmpType;
          _tmpType = _stmt.getText(_columnIndexOfType);
          _item.setType(_tmpType);
          final String _tmpBusinessType;
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType);
          _item.setBusinessType(_tmpBusinessType);
          final String _tmpLineType;
          _tmpLineType = _stmt.getText(_columnIndexOfLineType);
          _item.setLineType(_tmpLineType);
          final String _tmpLat;
          _tmpLat = _stmt.getText(_columnIndexOfLat);
          _item.setLat(_tmpLat);
          final String _tmpLng;
          _tmpLng = _stmt.getText(_columnIndexOfLng);
          _item.setLng(_tmpLng);
          final int _tmpLength;
          _tmpLength = (int) (_stmt.getLong(_columnIndexOfLength));
          _item.setLength(_tmpLength);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public Flowable<List<String>> findLikeLineName(@NonNull final String type) {
    return RxRoom.createFlowable(__db, false, new String[] {"searchkeywordlibrary"},
        (_connection) -> {
      // Equality on type, with no ORDER BY, so the order of the names is whatever SQLite returns.
      final String _sql = "SELECT name FROM searchkeywordlibrary WHERE type =? ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, type);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // Only name is selected, so it is read by position 0 rather than by a looked-up column
          // index.
          _item = _stmt.getText(0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public Flowable<List<SearchKeyWordLibrary>> findAllLine() {
    return RxRoom.createFlowable(__db, false, new String[] {"searchkeywordlibrary"},
        (_connection) -> {
      // The type filter is the literal 0 in the SQL, so nothing is bound. Results are sorted by
      // name.
      final String _sql = "SELECT * FROM searchkeywordlibrary WHERE type = 0 ORDER BY name asc";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfBusinessType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessType");
        final int _columnIndexOfLineType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineType");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLng = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lng");
        final int _columnIndexOfLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "length");
        final List<SearchKeyWordLibrary> _result = new ArrayList<SearchKeyWordLibrary>();
        while (_stmt.step()) {
          final SearchKeyWordLibrary _item;
          _item = new SearchKeyWordLibrary();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          _item.setName(_tmpName);
          final String _tmpKey;
          _tmpKey = _stmt.getText(_columnIndexOfKey);
          _item.setKey(_tmpKey);
          final String _tmpType;
          // type is read as text, even though the WHERE clause compares it with the number 0.
          _tmpType = _stmt.getText(_columnIndexOfType);
          _item.setType(_tmpType);
          final String _tmpBusinessType;
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType);
          _item.setBusinessType(_tmpBusinessType);
          final String _tmpLineType;
          _tmpLineType = _stmt.getText(_columnIndexOfLineType);
          _item.setLineType(_tmpLineType);
          final String _tmpLat;
          _tmpLat = _stmt.getText(_columnIndexOfLat);
          _item.setLat(_tmpLat);
          final String _tmpLng;
          _tmpLng = _stmt.getText(_columnIndexOfLng);
          _item.setLng(_tmpLng);
          final int _tmpLength;
          _tmpLength = (int) (_stmt.getLong(_columnIndexOfLength));
          _item.setLength(_tmpLength);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int deleteAll() {
    // Runs blocking on a write connection inside a transaction, like saveAll.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM searchkeywordlibrary";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE produces no result rows, so a single step runs it to completion.
        _stmt.step();
        // Returns the number of rows this DELETE removed, which is 0 on an empty table.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }
}
