/*
 * Sets up the app on each process start. On the first launch only, it wipes all shared
 * preferences, cookies and web storage and then records that the first run is done. On every
 * start, it registers the default high-importance notification channel. The wipe is a top-level
 * function that takes any Context.
 */
package gr.fenvomex.gregorys

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import dagger.hilt.android.HiltAndroidApp
import gr.fenvomex.gregorys.data.preferences.PreferencesRepositoryImpl

@HiltAndroidApp
class GregoryApp : Hilt_GregoryApp() {
    companion object { var isAppAlive = false }
    override fun onCreate() {
        super.onCreate()
        val prefs = PreferencesRepositoryImpl(this)
        // The flag is set only after the wipe. If it is kept in shared preferences and were
        // written earlier, it would be deleted along with the other files and the wipe would
        // repeat on each launch.
        if (!prefs.isFirstRunDone()) {
            nukeEverything(this)
            prefs.markFirstRunDone()
        }
        notificationSetup()
    }
    private fun notificationSetup() {
        val channel = NotificationChannel(
            "default_notifications",
            "Gregorys Notifications",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "General alerts from Gregorys"
        }
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }
}

// Wipes all shared preferences files, cookies and web storage.
fun nukeEverything(context: Context) {
    android.util.Log.d("StartupDebugging", "Gonna nuke it all")
    val dataDir = context.applicationInfo.dataDir
    val prefsDir = java.io.File(dataDir, "shared_prefs")
    android.util.Log.d("StartupDebugging", "prefsDir: $prefsDir")
    if (prefsDir.exists()) {
        prefsDir.listFiles()?.forEach { file ->
            android.util.Log.d("StartupDebugging", "file: $file")
            // Clearing through the SharedPreferences instance before deleting the file also
            // empties any copy already loaded in memory.
            context.getSharedPreferences(file.name.removeSuffix(".xml"), Context.MODE_PRIVATE)
                .edit().clear().commit()
            file.delete()
        }
    }
    CookieManager.getInstance().removeAllCookies(null)
    CookieManager.getInstance().flush()
    WebStorage.getInstance().deleteAllData()
}
