/*
 * Declares the backend calls in continuation-passing form. Each takes a request model and a
 * continuation, and a COROUTINE_SUSPENDED return means the response arrives later through that
 * continuation. pair and cycle require PairContinuation and CycleContinuation, so only those
 * states can drive them.
 */
package api;

import kotlin.coroutines.Continuation;

import pairing.PairContinuation;

import player.api.model.CycleRequest;
import player.api.model.PairRequest;
import player.api.model.ScreenSessionCreateRequest;

import scheduler.CycleContinuation;

/**
 * The backend calls the playback controller makes. Each is a suspend call: it returns the decoded
 * response (ScreenSessionCreateResponse, PlayerStatusResponse, CycleResponse) or COROUTINE_SUSPENDED.
 */
public interface PlayerApi {
  Object createScreenSession(ScreenSessionCreateRequest request, Continuation continuation);

  Object pair(PairRequest request, PairContinuation continuation);

  Object cycle(CycleRequest request, CycleContinuation continuation);
}
