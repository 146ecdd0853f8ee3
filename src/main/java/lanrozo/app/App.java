package lanrozo.app;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

import dravirio.soc.src.BillingLifecycle;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import lanrozo.app.appdata.room.AppDatabase;
import lanrozo.app.repository.TagRepository;
import review.ReviewPrompter;

/**
 * The Application class that the manifest names. Callers reach it as App.instance, App.app,
 * App.getInstance() and App.app(): one object under each of those forms.
 */
public class App extends Application {

    public static App instance;
    public static App app;

    /** The application itself, as a Context. */
    public Context appContext;

    private CoroutineScope scope;
    private AppExecutors executors;
    private AppDatabase db;
    private FirebaseRemoteConfig remoteConfig;
    private FirebaseFunctions firebaseFunctions;
    private FirebaseAnalytics firebaseAnalytics;
    private BillingLifecycle gpClient;
    private ReviewPrompter rateManager;
    private final MutableLiveData<Boolean> readyState = new MutableLiveData<>(false);

    public static App getInstance() {
        return instance;
    }

    public static App app() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        appContext = this;
        FirebaseApp.initializeApp(this);
        scope = CoroutineScopeKt.MainScope();
        executors = new AppExecutors();
        db = AppDatabase.Companion.getDatabase(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseFunctions = FirebaseFunctions.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public CoroutineScope getScope() {
        return scope;
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    public AppDatabase getDb() {
        return db;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public FirebaseFunctions getFirebaseFunctions() {
        return firebaseFunctions;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public BillingLifecycle getGpClient() {
        return gpClient;
    }

    public ReviewPrompter getRateManager() {
        return rateManager;
    }

    public MutableLiveData<Boolean> getReadyState() {
        return readyState;
    }

    public TagRepository getDataRepository() {
        return TagRepository.INSTANCE;
    }

    public Locale getLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }
}
