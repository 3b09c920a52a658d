package testing

import android.os.Looper
import app.process.ProcessIdHolder
import app.track.ReportDatabase
import app.track.ReportDispatcher
import app.track.ReportPrefs
import client.DispatcherClient
import com.xhroi.report.sdk.ReportCore
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.util.concurrent.ThreadPoolExecutor

/**
 * Robolectric runs each test as a new process of a newly installed app, but the app's own static
 * fields live on from test to test. Before each test this gives the SDKs that the manifest's
 * providers start the state a new process has: the Honor joint SDK's plugin not installed (it
 * installs once per process) and no init within its 2-second guard; the report SDK with no
 * application, configuration, event database, preferences or upload in flight, nothing queued on
 * its thread and no answer of the last test's requests to come. Registered in META-INF/services.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        DispatcherClient.sInstalled = false
        DispatcherClient.installStatus = 0
        DispatcherClient.dispatcher = null
        DispatcherClient.dispatcherReady = false
        DispatcherClient.applicationSet = false
        DispatcherClient.initSucceeded = false
        DispatcherClient.initState = 0
        DispatcherClient.retryCount = 0
        DispatcherClient.pendingCallbacks.clear()
        ProcessIdHolder.value = 0L

        // ReportCore's handler needs the main looper: before the sandbox's first test has made it,
        // no test has started the report SDK
        if (Looper.getMainLooper() == null) return
        // the uploads and config requests the last test left under way end, and their answers with
        // them: they would reach this test's main looper
        val requests = ReportCore.executor as ThreadPoolExecutor
        for (i in 0 until 500) if (requests.activeCount > 0) Thread.sleep(10) else break
        ReportCore.mainHandler.removeCallbacksAndMessages(null)
        ReportCore.app = null
        ReportCore.config = null
        ReportCore.session = null
        ReportCore.initialized = false
        ReportCore.appStatusShown = false
        ReportDispatcher.handler?.removeCallbacksAndMessages(null)
        ReportDispatcher.flushing = false
        ReportPrefs.sharedPrefs = null
        ReportDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
