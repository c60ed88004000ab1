/*
 * Defines the feature failure for a missing e-slip list.
 */
package th.co.belviza.venio2.feature

import th.co.belviza.venio2.core.exception.Failure

object EslipFailure {

    object ListNotExsit: Failure.FeatureFailure()
}
