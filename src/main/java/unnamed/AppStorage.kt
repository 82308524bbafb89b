package unnamed

import android.app.Application

/** The app's storage context, held by MainViewModel for the stores it opens. */
class AppStorage(@JvmField val application: Application)
