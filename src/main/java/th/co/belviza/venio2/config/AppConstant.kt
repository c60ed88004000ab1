package th.co.belviza.venio2.config

/**
 * Server addresses come from Java system properties, so a run can point them at any host; the
 * defaults are the local server (`venio.server.url`), one path prefix per service.
 */
object AppConstant {

    private val LOCAL_SERVER = System.getProperty("venio.server.url", "http://localhost:8089/")

    private fun endpoint(property: String, path: String): String = System.getProperty(property, LOCAL_SERVER + path)

    const val PRODICT_FLAVOR_EMPEO = "empeo"
    const val PRODUCT_FLAVOR_VENIO = "venio"

    val PRODUCTION_PATH: String = endpoint("venio.api.url", "api/")
    val DEBUG_PATH: String = endpoint("venio.api.debug.url", "api/")

    /** Switched between PRODUCTION_PATH and DEBUG_PATH by the login screen. */
    var MAIN_VENIO_ENDPOINT: String = PRODUCTION_PATH

    val MICROSERVICES_ENDPOINT: String = endpoint("venio.microservices.url", "ms/")
    val MAIN_EMPEO_ENDPOINT: String = endpoint("venio.empeo.url", "empeo/")
    val IDENTITY_ENDPOINT: String = endpoint("venio.identity.url", "identity/")
    val VELRERIA_CORE_ENDPOINT: String = endpoint("venio.core.url", "core/")
    val VELRERIA_MOBILE_ENDPOINT: String = endpoint("venio.mobile.url", "mobile/")
    val WEB_VENIO_ENDPOINT: String = endpoint("venio.web.url", "web/")
    /** The app's store page, where the update prompt reads the latest version. */
    val STORE_PAGE_URL: String = endpoint("venio.store.url", "store/apps/details?id=")
    /** The translations platform that the Phrase SDK downloads releases from. */
    val TRANSLATIONS_URL: String = endpoint("venio.translations.url", "ota")

    val GOOGLE_API_KEY: String = System.getProperty("venio.google.api.key", "YOUR_MAPS_API_KEY")

    /** True until the plan tab has asked for the calendar permission once in this process. */
    var isInitPlan = true
}
