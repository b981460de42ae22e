/*
 * Runs ApiClient's suspend calls from Java with runBlocking under Robolectric. One test creates a
 * screen session on StandInBackend and polls pair with the same request before and after the
 * backend claims the code, seeing a device token only after the claim. The other test points the
 * client at a local HttpServer that answers 503 and checks the ApiException's status, shortened
 * message and Retry-After conversion.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.diagnostics.AppLocator;

import backend.StandInBackend;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pairing.PairContinuation;

import player.api.model.PairRequest;
import player.api.model.PlayerStatusResponse;
import player.api.model.ScreenSessionCreateRequest;
import player.api.model.ScreenSessionCreateResponse;

/** The API client as the registry builds it, against the stand-in backend and a failing server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
  // Started before the registry builds its OkHttpClient, which then trusts the backend's assets.
  private final StandInBackend backend = StandInBackend.start(0);

  /**
   * Java lets a field initializer throw a checked exception only if every constructor declares it,
   * and this throws clause does so for the backend field.
   */
  public ApiClientTest() throws Exception {
  }

  /**
   * JUnit 4 builds a new instance for each test method, so every test starts its own backend and
   * this method stops it afterwards.
   */
  @After
  public void stopBackend() {
    backend.stop();
  }

  /**
   * From Java a suspend function takes its continuation as the last argument, so the lambda passes
   * cont through. runBlocking holds the test thread until the call completes and rethrows the
   * call's exception, which lets the second test catch ApiException.
   */
  private static Object await(Function2<CoroutineScope, Continuation<? super Object>, Object> call) throws Exception {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
  }

  private static void setBaseUrl(String url) {
    // The client reads this preference after it is built: the second test obtains api first, yet
    // its requests still reach the HttpServer named here.
    AppLocator.getDeviceStore().prefs.edit().putString("base_url_override", url).commit();
  }

  @Test
  public void createSessionThenPairUntilClaimed() throws Exception {
    ApiClient api = (ApiClient) AppLocator.apiClient.getValue();
    // A trailing slash on the base URL gives no double slash before the path.
    setBaseUrl(backend.baseUrl() + "/");
    ScreenSessionCreateResponse session = (ScreenSessionCreateResponse)
        await((scope, cont) -> api.createScreenSession(new ScreenSessionCreateRequest("device-1"), cont));
    assertEquals(Arrays.asList(session.code), backend.pendingCodes());
    PairRequest request = new PairRequest(session.sessionId, session.code, "device-1", "android", "x86_64", Map.of());
    PlayerStatusResponse waiting = (PlayerStatusResponse)
        await((scope, cont) -> api.pair(request, new PairContinuation((Continuation) cont)));
    assertFalse(waiting.paired);
    assertNull(waiting.deviceToken);

    String screenCode = backend.claim(session.code, "Lobby", null);
    PlayerStatusResponse paired = (PlayerStatusResponse)
        await((scope, cont) -> api.pair(request, new PairContinuation((Continuation) cont)));
    assertTrue(paired.paired);
    assertEquals(screenCode, paired.screen.screenCode);
    assertTrue(paired.deviceToken, paired.deviceToken.startsWith("dev-"));
  }

  @Test
  public void httpErrorCarriesStatusBodyAndRetryAfter() throws Exception {
    ApiClient api = (ApiClient) AppLocator.apiClient.getValue();
    // The handler takes one value per request, in loop order: 30 seconds becomes 30_000 ms, 99999
    // seconds is capped at 7_200_000 ms, and the HTTP-date form yields null.
    Iterator<String> retryAfter = Arrays.asList("30", "99999", "Wed, 21 Oct 2026 07:28:00 GMT").iterator();
    // Port 0 lets the system choose a free loopback port, which is read back from getAddress()
    // below.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      // A 300-character body, of which the exception message keeps only the first 200.
      byte[] body = "x".repeat(300).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Retry-After", retryAfter.next());
      exchange.sendResponseHeaders(503, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    try {
      setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
      Long[] expected = {30_000L, 7_200_000L, null};
      for (Long retry : expected) {
        try {
          await((scope, cont) -> api.createScreenSession(new ScreenSessionCreateRequest("device-1"), cont));
          // fail throws AssertionError, which the ApiException catch below does not swallow.
          fail("no ApiException");
        } catch (ApiException e) {
          assertEquals(503, e.statusCode);
          assertEquals("HTTP 503 for /api/screen-sessions/create: " + "x".repeat(200), e.getMessage());
          assertEquals(retry, e.retryAfter);
        }
      }
    } finally {
      // This sits in finally so the port is freed even when an assertion fails; the 0 means no
      // wait for open exchanges.
      server.stop(0);
    }
  }
}
