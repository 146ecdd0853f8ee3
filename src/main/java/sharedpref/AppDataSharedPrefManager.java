package sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import events.PlatformsEvents;
import lanrozo.app.App;

/**
 * Keeps each shared-pref data object as JSON in one SharedPreferences file, under the object's id.
 */
public class AppDataSharedPrefManager {

    private static final String PREFS_NAME = "AppDataSharedPrefs";

    private static final Gson gson = new Gson();

    private static SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the object stored under id, or null when none has been stored yet.
     */
    public static <T extends BaseSharedPrefData> T load(String id, Class<T> type) {
        String json = preferences().getString(id, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    /**
     * A data object kept under its id. Only its own fields are stored; the id and the LiveData
     * are transient.
     */
    public static class BaseSharedPrefData implements PlatformsEvents.PlatformsEvent {

        private final transient String id;

        private final transient MutableLiveData<BaseSharedPrefData> liveData = new MutableLiveData<>();

        public BaseSharedPrefData(String id) {
            this.id = id;
        }

        /**
         * The LiveData that cache() sends this object to.
         */
        public MutableLiveData<BaseSharedPrefData> getLiveDataObject() {
            return liveData;
        }

        /**
         * Stores this object under its id and then tells the observers of getLiveDataObject().
         */
        public void cache() {
            preferences().edit().putString(id, gson.toJson(this)).apply();
            getLiveDataObject().postValue(this);
        }
    }
}
