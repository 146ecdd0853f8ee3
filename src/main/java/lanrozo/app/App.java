/*
 * Sets up the process's shared services in onCreate and serves them through getters: the coroutine
 * scope, the database, the Firebase clients, the billing client with ActivityDialogs as its
 * controller, the review prompter and analytics. The static fields are set first, since later
 * setup and other objects reach the app through them. Before onCreate has run, the getters return
 * null.
 */
package lanrozo.app;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

import dialogs.ActivityDialogs;
import dravirio.soc.src.BillingLifecycle;
import events.PlatformsEvents;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import lanrozo.app.appdata.room.AppDatabase;
import lanrozo.app.billing.InAppSKUConstants;
import lanrozo.app.repository.TagRepository;
import lanrozo.app.util.AlarmScheduler;
import lanrozo.app.util.DeviceRegistration;
import lanrozo.app.util.GeneralKTUtil;
import quanovel.app.SocAppAnalytics;
import review.ReviewPrompter;

/**
 * The Application class that the manifest names. Callers reach it as App.instance, App.app,
 * App.getInstance() and App.app(): one object under each of those forms.
 */
public class App extends Application implements Configuration.Provider {

    /**
     * Both static fields and appContext point at the same object once onCreate runs; before that
     * they are null.
     */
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
    private SocAppAnalytics socAnalytics;
    /**
     * Starts false; ActivityDialogs.restorePurchases sets it true.
     */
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
        // The user's dark or light choice holds from the first screen on.
        AppCompatDelegate.setDefaultNightMode(GeneralKTUtil.INSTANCE.toAppCompatNightMode(GeneralKTUtil.INSTANCE.getDarkLightMode()));
        // The default Firebase app must exist before the Remote Config, Functions and Analytics
        // instances are fetched below.
        FirebaseApp.initializeApp(this);
        // Coroutines launched here run on the main thread; nothing in this class cancels the
        // scope.
        scope = CoroutineScopeKt.MainScope();
        executors = new AppExecutors();
        db = AppDatabase.Companion.getDatabase(this);
        // Needs the database created on the line above.
        AppDatabase.Companion.loadOfflineData();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseFunctions = FirebaseFunctions.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Uses firebaseFunctions from above and the device ID from PlatformsEvents, which loads
        // the app-context data now if it has not been loaded yet.
        gpClient = BillingLifecycle.Companion.initialize(() -> this, InAppSKUConstants.INSTANCE.getSubscriptionSkus(),
                InAppSKUConstants.INSTANCE.getProductSkus(), firebaseFunctions, PlatformsEvents.INSTANCE.current().getDeviceId(),
                ActivityDialogs.INSTANCE, 0L, 1000L, 30000L, 1000);
        rateManager = ReviewPrompter.Companion.getOrCreate(() -> this, 2, 3, 30);
        // ActivityDialogs serves here as the provider that SocAppAnalytics asks whether a purchase
        // event was already logged.
        socAnalytics = SocAppAnalytics.Companion.getInstance(() -> this, firebaseAnalytics, null, ActivityDialogs.INSTANCE);
        AlarmScheduler.INSTANCE.scheduleNotification(this, false);
    }

    /**
     * Runs when the splash has the remote config accepted, before it moves on: registers this
     * device and its messaging token with the backend, and records the first-open time once.
     */
    public void afterRemoteConfigData() {
        DeviceRegistration.INSTANCE.register(null);
        // Java's form of launching a coroutine: the lambda receives the continuation and passes it
        // to the suspend function, which runs on the main scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> GeneralKTUtil.INSTANCE.updateDeviceFirstOpenTimeIfRequired(continuation));
    }

    /**
     * The win-back notification's reset: the introductory offer's countdown, which runs once per
     * install, runs again now.
     */
    public void resetIntro() {
        ActivityDialogs.INSTANCE.restartIntroCountdown();
    }

    /** WorkManager starts on first use with this configuration (no startup provider is merged in). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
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

    public SocAppAnalytics getSocAnalytics() {
        return socAnalytics;
    }

    public MutableLiveData<Boolean> getReadyState() {
        return readyState;
    }

    public TagRepository getDataRepository() {
        return TagRepository.INSTANCE;
    }

    public Locale getLocale() {
        // The first locale of the app's current resource configuration.
        return getResources().getConfiguration().getLocales().get(0);
    }
}
