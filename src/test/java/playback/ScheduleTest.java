/*
 * Checks Schedule.positionAt. It maps a time to the item playing then, the offset into it and its
 * index, given an anchor where the first item starts and items that play back to back in a loop.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.prefetch.MediaItem;
import app.prefetch.MediaType;
import app.prefetch.ScaleMode;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ScheduleTest {
  private static MediaItem item(String key, double seconds) {
    return new MediaItem(key, key, MediaType.IMAGE, null, null, null, ScaleMode.COVER, seconds,
        null, null, null, null, null, null, null);
  }

  /**
   * Lengths 10, 5, 0 and 5 s make a 20 s loop: a covers 0–10 s, b 10–15 s, c nothing and d 15–20
   * s.
   */
  private final List<MediaItem> items = Arrays.asList(item("a", 10), item("b", 5), item("c", 0), item("d", 5));

  private void assertAt(long nowMs, String key, double offsetSeconds, int index) {
    SchedulePosition position = Schedule.INSTANCE.positionAt(1_000_000L, nowMs, items);
    assertEquals(key, position.getItem().getKey());
    assertEquals(offsetSeconds, position.getOffsetSeconds(), 1e-9);
    assertEquals(index, position.getIndex());
  }

  @Test
  public void itemsFollowEachOtherFromTheAnchorAndWrapAround() {
    assertAt(1_000_000L, "a", 0.0, 0);
    assertAt(1_009_999L, "a", 9.999, 0);
    // 12.5 s after the anchor is 2.5 s into b, which starts at 10 s.
    assertAt(1_012_500L, "b", 2.5, 1);
    // "c" has no length and is never shown.
    assertAt(1_015_000L, "d", 0.0, 3);
    // 20 s loop: 1 h + 3 s after the anchor is 3 s into "a".
    assertAt(1_000_000L + 3_600_000L + 3_000L, "a", 3.0, 0);
  }

  @Test
  public void anAnchorInTheFutureCountsBackLoopByLoop() {
    // 2 s before the anchor is the last 2 s of the loop, inside "d".
    assertAt(998_000L, "d", 3.0, 3);
    // Exactly seven loops before the anchor lands on the start of a.
    assertAt(1_000_000L - 20_000L * 7, "a", 0.0, 0);
  }

  @Test
  public void noPositionWithoutPlayableLength() {
    // Null when the total length is zero, whether the only item has no length or the list is
    // empty.
    assertNull(Schedule.INSTANCE.positionAt(0L, 5_000L, Arrays.asList(item("x", 0))));
    assertNull(Schedule.INSTANCE.positionAt(0L, 5_000L, Arrays.<MediaItem>asList()));
  }
}
