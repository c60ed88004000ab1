/*
 * Checks each value of a list for presence, and validate returns one Boolean per item in list
 * order.
 */
package th.co.belviza.venio2.helper

class ValidationHelper (private val listOfData: ArrayList<Any?>){

    /**
     * This list is kept between calls, so results accumulate: calling validate twice on three
     * items returns six entries.
     */
    private val listOfResult = ArrayList<Boolean>()

    /**
     * Null, an empty String or ArrayList, and a false Boolean fail; a zero Int, Long or Double
     * fails only when isValidateZero is set; other types pass. With [null, "a", 0, false] the
     * default gives [false, true, false, false].
     */
    private fun <T> execute(value: T, isValidateZero: Boolean): Boolean {

        var isCompleted = true
        if(value == null){
            isCompleted = false
        } else {
            if (value is String) {
                if (value.isEmpty()) {
                    isCompleted = false
                }
            } else if (value is Double) {
                if (isValidateZero) {
                    if (value == (0.0)) {
                        isCompleted = false
                    }
                }
            } else if (value is ArrayList<*>) {
                if (value.isEmpty()) {
                    isCompleted = false
                }
            } else if(value is Int) {
                if (isValidateZero) {
                    if (value == (0)) {
                        isCompleted = false
                    }
                }
            } else if(value is Long) {
                if (isValidateZero) {
                    if (value == (0L)) {
                        isCompleted = false
                    }
                }
            } else if(value is Boolean) {
                isCompleted = value as Boolean
            }
        }

        return isCompleted
    }

    fun validate(isValidateZero: Boolean = true): ArrayList<Boolean> {
        listOfData.forEach {
            listOfResult.add(execute(it, isValidateZero))
        }

        return listOfResult
    }
}
