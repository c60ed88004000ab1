/*
 * Checks each InputData entry's view value for presence and, depending on its runtime type, for
 * being non-empty, non-zero or true, producing one ValidationResult per entry. validate walks
 * listOfData in order, passes each view to execute, and appends a result that pairs the view with
 * its pass flag. The list it returns is the class's own listOfResult field.
 */
package th.co.belviza.venio2.helper.validation

import th.co.belviza.venio2.model.InputData
import th.co.belviza.venio2.model.ValidationResult

class ValidationHelper2 (private val listOfData : ArrayList<InputData>) {

    private val listOfResult = arrayListOf<ValidationResult>()

    /**
     * Returns false for null, an empty String or ArrayList, and a false Boolean. A zero Double,
     * Int or Long also fails, but only when isValidateZero is set: Int 0 fails with the flag and
     * passes without it. Any other non-null value passes.
     */
    private fun <T>execute (t: T?, isValidateZero : Boolean) : Boolean {
        when(t) {
            null -> {
                return false
            }
            is String -> {
                if (t.isEmpty()) {
                    return false
                }
            }
            is Double -> {
                if (isValidateZero) {
                    if (t == 0.0) {
                        return false
                    }
                }
            }
            is ArrayList<*> -> {
                if (t.isEmpty()) {
                    return false
                }
            }
            is Int -> {
                if (isValidateZero) {
                    if (t == 0) {
                        return false
                    }
                }
            }
            is Long -> {
                if (isValidateZero) {
                    if (t == 0L) {
                        return false
                    }
                }
            }
            is Boolean -> {
                return t
            }
            else -> {
                return t != null
            }
        }

        return true
    }

    /**
     * isValidateZero defaults to true, so zero numbers fail unless the caller passes false. The
     * same view value is both stored in the result and checked.
     */
    fun validate(isValidateZero : Boolean = true) : ArrayList<ValidationResult> {

        for (temp in listOfData) {
            val result = ValidationResult(temp.view, execute(temp.view, isValidateZero))
            listOfResult.add(result)
        }

        return listOfResult
    }
}
