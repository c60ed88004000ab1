package th.co.belviza.venio2

import stubserver.StubServer

/** AppRun's signed-in session, with the server on the port of venio.server.url. */
fun signedInOwnPort(): StubServer {
    StubServer.start(java.net.URI(System.getProperty("venio.server.url", "http://localhost:8089/")).port)
    return AppRun.signedIn()
}
