package th.co.belviza.venio2.fragment

/**
 * Argument bundle keys, private to this file.
 */
private const val ARG_TIME_CALL_HISTORY = "TimeCallHistory"
private const val ARG_CALL_HISTORY_ID = "callHistoryId"
