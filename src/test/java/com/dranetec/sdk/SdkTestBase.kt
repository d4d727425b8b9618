package com.dranetec.sdk

import android.app.Application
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
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each test gets a fresh API stand-in and an SDK without the singletons an earlier test left in
 * this class loader (the SDK keeps them for the life of the process).
 */
abstract class SdkTestBase {
    lateinit var server: ApiServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpSdk() {
        // as Android does when the app's process starts (Robolectric creates no provider by itself)
        Robolectric.setupContentProvider(DraneTecInitProvider::class.java, "com.velohealth.velorider.dranetecinitprovider")
        server = ApiServer.start(0)
        server.acceptKey(KEY)
        for ((cls, name) in listOf(DraneTec::class.java to "sInstance", DraneTec::class.java to "sAccountKey",
            CoreSDKProvider::class.java to "sInstance", Injector::class.java to "accountScopeEntities",
            DBHelper::class.java to "sInstance", HTConfig::class.java to "sConfig", EventBus::class.java to "defaultInstance")) {
            cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val launcher = DraneTecSDKService::class.java.getDeclaredField("LAUNCHER").apply { isAccessible = true }.get(null)
        setField(launcher, "isTaskExecuted", false)
        (launcher.javaClass.getDeclaredField("tasks").apply { isAccessible = true }.get(launcher) as MutableCollection<*>).clear()
        val sensor = Injector.locationSensor
        setField(sensor, "ctx", app)
        setField(sensor, "flpClient", LocationServices.getFusedLocationProviderClient(app))
        HTConfig.getConfig(null, null).updateBaseUrl(server.baseUrl())
    }

    @After
    fun stopServer() = server.close()

    private fun setField(target: Any, name: String, value: Any?) =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

    /** Runs the main looper (its clock in step with real time) until the condition holds. */
    fun waitFor(what: String, timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    companion object {
        const val KEY = "pk_test_key"
    }
}
