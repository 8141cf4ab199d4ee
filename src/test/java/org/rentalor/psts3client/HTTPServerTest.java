package org.rentalor.psts3client;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** HTTPServer's own code over the stand-in native library (stubs/psts_client.c). */
public class HTTPServerTest {

    @Test
    public void startsOnASourceThatAnswersAndReportsWhenItDoesNot() throws Exception {
        HTTPServer.init(null);
        List<Integer> states = new ArrayList<>();
        List<Integer> stops = new ArrayList<>();
        try (ServerSocket source = new ServerSocket(0); HTTPServer client = new HTTPServer(0, "target")) {
            client.setStateChangedListener((c, state) -> states.add(state));
            client.setStopListener((c, status) -> stops.add(status));
            assertEquals(HTTPServer.STATUS_INVALID_PARAM, client.start());
            assertEquals(HTTPServer.STATUS_OK, client.start("127.0.0.1", source.getLocalPort(), "demo", "demo123"));
            assertEquals(List.of(HTTPServer.STATE_TRY_AUTH, HTTPServer.STATE_STREAM_READY), states);
            assertEquals(HTTPServer.STATUS_INVALID_STATE, client.start());
            client.stop();
            source.close();
            assertEquals(HTTPServer.STATUS_ERRSOCKET, client.start());
            assertEquals(List.of(HTTPServer.STATUS_CLIENT_CLOSE, HTTPServer.STATUS_ERRSOCKET), stops);
            assertEquals("socket error", client.StatusToStr(HTTPServer.STATUS_ERRSOCKET));
        }
    }
}
