/*
 * Computes growing retry delays: each nextDelayMillis returns the current delay with jitter and
 * then doubles the stored value up to a cap. In the constructor's flags, bit 1 selects a 5 s base
 * instead of 2 s, and bit 2 selects a 120 s cap instead of 30 s.
 */
package app.diagnostics;

import kotlin.random.Random;
import kotlin.math.MathKt;

public final class BackoffDelay {
    public final double baseSeconds;
    public final double maxSeconds;
    public double currentSeconds;

    public BackoffDelay(int flags) {
        double base;
        boolean hasBaseFlag = (flags & 1) != 0;
        boolean hasMaxFlag = (flags & 2) != 0;
        base = hasBaseFlag ? 5.0 : 2.0;
        double max = hasMaxFlag ? 120.0 : 30.0;
        this.baseSeconds = base;
        this.maxSeconds = max;
        this.currentSeconds = base;
    }

    public final long nextDelayMillis() {
        double currentSeconds = this.currentSeconds;
        // Up to 20% random jitter either way, never below one second; rounded to whole seconds.
        long delayMs = MathKt.roundToLong(Math.max(1.0, ((Random.Default.nextDouble() * 2.0) - 1.0) * (0.2d * currentSeconds) + currentSeconds)) * 1000L;
        // Doubling uses the value without jitter; for example flags 0 gives 2, 4, 8, 16, 30, 30
        // seconds before jitter.
        this.currentSeconds = Math.min(this.currentSeconds * 2.0, this.maxSeconds);
        return delayMs;
    }
}
