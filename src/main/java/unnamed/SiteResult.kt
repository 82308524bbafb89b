package unnamed

import org.json.JSONObject

/**
 * What the app release lookup (ApiClient.appRelease) returned for a channel, kept in
 * [UiState.site]: the server's release object, or null when the lookup failed.
 */
class SiteResult(@JvmField val release: JSONObject?)
