package th.co.belviza.venio2

import stubserver.StubServer

/** AppRun's signed-in session, on the port of -Dstub.port when helpers share the machine. */
fun signedInOwnPort(): StubServer {
    StubServer.start(Integer.getInteger("stub.port", 8089))
    return AppRun.signedIn()
}
