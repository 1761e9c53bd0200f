/*
 * Singleton holding mutable process-wide flags about app backgrounding, activity creation and
 * permission requests.
 */
package gr.fenvomex.gregorys.data.appinfo

object AppInfo {
    var wasAppInBackground = false
    var activityWasJustCreated = false
    var wasSomePermissionRequested = false
}
