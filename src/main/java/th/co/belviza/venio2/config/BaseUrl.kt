/*
 * Exposes the web endpoint, reading AppConstant afresh on every access.
 */
package th.co.belviza.venio2.config

object BaseUrl {
    val webVenioEndpoint: String get() = AppConstant.WEB_VENIO_ENDPOINT
}
