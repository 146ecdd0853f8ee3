// Stand-in for the SPreferences library (dev.fatihdogan:android-sharedpreferences, JitPack only):
// a SharedPreferences file whose subclasses declare their values as delegated properties, each
// stored under its property's name.
package dev.fatihdogan.android.spreferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SPreferences(context: Context, name: String, private val saveMode: SaveMode = SaveMode.APPLY) {

    enum class SaveMode { APPLY, COMMIT }

    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun save(write: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        write(editor)
        if (saveMode == SaveMode.COMMIT) editor.commit() else editor.apply()
    }

    /** A value stored under a key; used as a property delegate, the key is the property's name. */
    abstract class Delegate<T> : ReadWriteProperty<SPreferences, T> {
        abstract fun read(preferences: SharedPreferences, key: String): T
        abstract fun write(editor: SharedPreferences.Editor, key: String, value: T)

        override fun getValue(thisRef: SPreferences, property: KProperty<*>): T = read(thisRef.preferences, property.name)

        override fun setValue(thisRef: SPreferences, property: KProperty<*>, value: T) =
            thisRef.save { write(it, property.name, value) }
    }

    /** 0 until set. */
    class IntDelegate : Delegate<Int>() {
        override fun read(preferences: SharedPreferences, key: String) = preferences.getInt(key, 0)
        override fun write(editor: SharedPreferences.Editor, key: String, value: Int) {
            editor.putInt(key, value)
        }
    }

    /** 0 until set. */
    class LongDelegate : Delegate<Long>() {
        override fun read(preferences: SharedPreferences, key: String) = preferences.getLong(key, 0L)
        override fun write(editor: SharedPreferences.Editor, key: String, value: Long) {
            editor.putLong(key, value)
        }
    }

    /** An object stored as JSON; defaultValue (null when not given) until set. */
    class ObjectDelegate<T>(private val type: Class<T>, private val defaultValue: T? = null) : Delegate<T>() {
        @Suppress("UNCHECKED_CAST")
        override fun read(preferences: SharedPreferences, key: String): T =
            (preferences.getString(key, null)?.let { gson.fromJson(it, type) } ?: defaultValue) as T

        override fun write(editor: SharedPreferences.Editor, key: String, value: T) {
            editor.putString(key, gson.toJson(value))
        }
    }

    /** Values of one kind under keys of their own: map["k"] is stored as "<property>[k]". */
    class MapDelegate<T>(private val values: Delegate<T>) : ReadOnlyProperty<SPreferences, Map<T>> {
        override fun getValue(thisRef: SPreferences, property: KProperty<*>) = Map(thisRef, property.name, values)
    }

    class Map<T> internal constructor(private val owner: SPreferences, private val name: String, private val values: Delegate<T>) {
        operator fun get(key: String): T = values.read(owner.preferences, "$name[$key]")

        operator fun set(key: String, value: T) = owner.save { values.write(it, "$name[$key]", value) }
    }

    private companion object {
        val gson = Gson()
    }
}
