package com.dranetec.sdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.os.Looper
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.persistence.database.DBHelper
import com.dranetec.sdk.service.DraneTecSDKService
import com.dranetec.sdk.utils.DraneTecInitProvider
import com.dranetec.sdk.utils.Injector
import com.dranetec.stubserver.ApiServer
import com.google.android.gms.location.LocationServices
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog

/**
 * Reads the field of the runtime class only, so it throws NoSuchFieldException if the field is
 * declared in a superclass or renamed.
 */
private fun setField(target: Any, name: String, value: Any?) =
    target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

/** The SDK without the singletons an earlier test left in this class loader, its API at server. */
fun freshSdk(app: Application, server: ApiServer) {
    // Robolectric reuses this class loader across tests, so these statics keep the last test's
    // server URL and state unless set to null; the next getInstance then builds them again.
    for ((cls, name) in listOf(DraneTec::class.java to "sInstance", DraneTec::class.java to "sAccountKey",
        CoreSDKProvider::class.java to "sInstance", Injector::class.java to "accountScopeEntities",
        DBHelper::class.java to "sInstance", HTConfig::class.java to "sConfig", EventBus::class.java to "defaultInstance")) {
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    val launcher = DraneTecSDKService::class.java.getDeclaredField("LAUNCHER").apply { isAccessible = true }.get(null)
    // The launcher is static as well; without this, tasks queued by an earlier test would be kept,
    // or the flag would stop new ones from running.
    setField(launcher, "isTaskExecuted", false)
    (launcher.javaClass.getDeclaredField("tasks").apply { isAccessible = true }.get(launcher) as MutableCollection<*>).clear()
    // as Android does when the app's process starts (Robolectric creates no provider by itself)
    Robolectric.setupContentProvider(DraneTecInitProvider::class.java, "com.velohealth.velorider.dranetecinitprovider")
    val sensor = Injector.locationSensor
    // Each test has a new Application, while the sensor keeps the context and fused client of the
    // first one, so both are pointed at the current app.
    setField(sensor, "ctx", app)
    setField(sensor, "flpClient", LocationServices.getFusedLocationProviderClient(app))
    for (blocker in Blocker.values()) { // the resolver keeps the context of its first use
        setField(blocker.javaClass.getDeclaredField("mBlockerResolver").apply { isAccessible = true }.get(blocker), "ctx", app)
    }
    Injector.configRepository // built in the background; it takes the config that the URL goes into
    HTConfig.getConfig(null, null).updateBaseUrl(server.baseUrl())
}

/**
 * Each test gets a fresh API stand-in and an SDK without the singletons an earlier test left in
 * this class loader (the SDK keeps them for the life of the process).
 */
abstract class SdkTestBase {
    lateinit var server: ApiServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpSdk() {
        if (System.getProperty("sdk.log") != null) { ShadowLog.stream = System.out; DraneTec.enableDebugLogging() }
        // Port 0 lets the system pick a free port; baseUrl() carries the one taken.
        server = ApiServer.start(0)
        // Only this key is accepted, so every test uses KEY.
        server.acceptKey(KEY)
        freshSdk(app, server)
    }

    @After
    fun stopServer() = server.close()

    /** Runs the main looper (its clock in step with real time) until the condition holds. */
    fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        // The timeout is wall time, as the SDK also works on background threads. Each round sleeps
        // 10 ms and advances the looper clock by 50 ms, so posted delays fall due sooner than on
        // the wall clock.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Runs the main looper for a while, for checks that something did not happen. */
    fun runFor(millis: Long) {
        // Here each round advances the looper by 10 ms for 10 ms slept.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    fun grantTrackingPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    /** Does what Android does with the service starts the SDK asked for, and lists it as running. */
    fun runStartedService(): ServiceController<DraneTecSDKService> {
        val intent = shadowOf(app).nextStartedService
        assertEquals(DraneTecSDKService::class.java.name, intent.component!!.className)
        // Flags 0 and start id 1, as for a first start.
        val controller = Robolectric.buildService(DraneTecSDKService::class.java, intent).create().startCommand(0, 1)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = intent.component }
        ))
        return deliverServiceStarts(controller)
    }

    fun deliverServiceStarts(controller: ServiceController<DraneTecSDKService>): ServiceController<DraneTecSDKService> {
        // Idling first lets starts posted to the main looper reach the queue before it is drained.
        shadowOf(Looper.getMainLooper()).idle()
        // Each queued start goes to the one running instance, as Android does with a started
        // service, rather than creating another.
        generateSequence { shadowOf(app).nextStartedService }.forEach { controller.withIntent(it).startCommand(0, 1) }
        return controller
    }

    /** start() as the app calls it, with the permissions granted and the service run. */
    fun startTracking(sdk: DraneTec): ServiceController<DraneTecSDKService> {
        grantTrackingPermissions()
        sdk.start()
        val service = runStartedService()
        // Returns only once the GPS request is registered, so fixes simulated afterwards reach the
        // SDK.
        waitFor("location updates requested") { shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        return service
    }

    val locationManager: LocationManager get() = app.getSystemService(LocationManager::class.java)

    internal val state get() = Injector.getAccount(Injector.accountRepository).sdkServiceState

    fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 5f
        // Both clocks are set to now, as on a live GPS fix.
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    companion object {
        const val KEY = "pk_test_key"
    }
}
