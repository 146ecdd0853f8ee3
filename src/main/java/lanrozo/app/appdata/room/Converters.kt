/*
 * Room type converters, registered on AppDatabase through @TypeConverters, map column values to
 * Kotlin types and back. A Date becomes epoch milliseconds, and a JSON string becomes a TagEntry
 * list through Gson. Enum-like types map to and from their string keys. Each string-to-enum lookup
 * scans values() for the first matching key; the nullable ones give null when nothing matches,
 * while SavedDataType requires a match.
 */
package lanrozo.app.appdata.room

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.LogTypeRM
import lanrozo.app.enums.SavedDataType
import models.TagEntry
import java.lang.reflect.Type
import java.util.Date

class Converters {

  @androidx.room.TypeConverter
  fun dateToLong(date: Date?): Long? {
    return date?.time
  }

  @androidx.room.TypeConverter
  fun stringToTagList(value: String?): List<TagEntry> {
    val tagsListT: Type = object : TypeToken<List<TagEntry>>() {}.type
    // A null column gives null here and then an empty list below; Gson's result is cast to
    // List<TagEntry> without a check.
    val list = value?.let { Gson().fromJson<Any>(value, tagsListT) as List<TagEntry> }

    return list ?: listOf()
  }

  // TAG SET SOURCE
  @androidx.room.TypeConverter
  fun stringToTagSetSource(value: String?): ETagSetSource? {
    // A null value or an unknown key returns null rather than throwing.
    return ETagSetSource.values().firstOrNull { it.type == value }
  }

  // TAG TYPE SOURCE
  @androidx.room.TypeConverter
  fun stringToTagSetType(value: String?): ETagSetType? {
    return ETagSetType.values().firstOrNull { it.type == value }
  }

  // DATA CACHE TYPE
  @androidx.room.TypeConverter
  fun stringToDataCacheType(value: String?): DataCacheEntityTypeRM? {
    return DataCacheEntityTypeRM.values().firstOrNull { it.type == value }
  }

  @androidx.room.TypeConverter
  fun dataCacheTypeToString(dataCache: DataCacheEntityTypeRM?): String? {
    return dataCache?.type
  }

  // LOG TYPE SOURCE
  @androidx.room.TypeConverter
  fun stringToLogType(value: String?): LogTypeRM? {
    return LogTypeRM.values().firstOrNull { it.type == value }
  }

  @androidx.room.TypeConverter
  fun logTypeToString(log: LogTypeRM?): String? {
    return log?.type
  }

  // SavedDataType SOURCE
  @androidx.room.TypeConverter
  fun stringToSavedDataType(data: String): SavedDataType {
    // An id with no matching SavedDataType makes !! throw a NullPointerException while the row is
    // read.
    return SavedDataType.values().firstOrNull { it.id == data }!!
  }

  @androidx.room.TypeConverter
  fun savedDataTypeToId(data: SavedDataType): String {
    return data.id
  }

}
