// Stand-in for the unavailable library Reprint (com.github.ajalt.reprint): only the members this app calls.
package com.github.ajalt.reprint.core

class AuthenticationResult(val status: Status) {
    enum class Status { SUCCESS, NONFATAL_FAILURE, FATAL_FAILURE }
}
