package th.co.belviza.venio2

import stubserver.StubServer

/** AppRun's signed-in session, with the server on -Dstub.port when set. */
fun signedInOwnPort(): StubServer {
    StubServer.start(Integer.getInteger("stub.port") ?: java.net.URI(System.getProperty("venio.server.url", "http://localhost:8089/")).port)
    return AppRun.signedIn()
}
