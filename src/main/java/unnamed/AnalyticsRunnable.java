package unnamed;

/**
 * Posts one player analytics event; eventType selects the event id and the callback.
 */
public final class AnalyticsRunnable implements Runnable {
    public final int eventType;
    public final PlayerBridge owner;

    /**
     * The extra arguments of the constructors only choose the overload; none of them are stored.
     */
    public AnalyticsRunnable(PlayerBridge owner, Object obj, int i) {
        this.eventType = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0: {
                PlayerEngine engine = this.owner.player;
                String info = Platform.INFO;
                AnalyticsHub hub = engine.internal.analytics;
                hub.send(hub.readingEventTime(), 1016, new ErrorReporter(0));
                return;
            }
            case 1: {
                PlayerEngine engine = this.owner.player;
                String info = Platform.INFO;
                AnalyticsHub hub = engine.internal.analytics;
                hub.send(hub.readingEventTime(), 1019, new EventCall(16));
                return;
            }
            case 2: {
                PlayerEngine engine = this.owner.player;
                String info = Platform.INFO;
                AnalyticsHub hub = engine.internal.analytics;
                // Cases 2 and 3 stamp the event with the reading period's time instead of the
                // reading event time.
                hub.send(hub.eventTimeFor((PeriodInfo) hub.periods.reading), 1018, new EventCall(17));
                return;
            }
            case 3: {
                PlayerEngine engine = this.owner.player;
                String info = Platform.INFO;
                AnalyticsHub hub = engine.internal.analytics;
                hub.send(hub.eventTimeFor((PeriodInfo) hub.periods.reading), 1021, new EventCall(19));
                return;
            }
            case 4: {
                PlayerEngine engine = this.owner.player;
                String info = Platform.INFO;
                AnalyticsHub hub = engine.internal.analytics;
                hub.send(hub.readingEventTime(), 1030, new EventCall(14));
                return;
            }
            case 5: {
                PlayerEngine engine = this.owner.player;
                String info = Platform.INFO;
                AnalyticsHub hub = engine.internal.analytics;
                hub.send(hub.readingEventTime(), 1015, new EventCall(29));
                return;
            }
            default: {
                PlayerEngine engine = this.owner.player;
                String info = Platform.INFO;
                AnalyticsHub hub = engine.internal.analytics;
                hub.send(hub.readingEventTime(), 1017, new EventCall(25));
                return;
            }
        }
    }

    public AnalyticsRunnable(PlayerBridge owner, long l, int i) {
        this.eventType = 3;
        this.owner = owner;
    }

    public AnalyticsRunnable(PlayerBridge owner, int i, long l) {
        this.eventType = 2;
        this.owner = owner;
    }

    public AnalyticsRunnable(PlayerBridge owner, FlagSet flagSet, TrackState trackState) {
        this.eventType = 6;
        this.owner = owner;
    }

    public AnalyticsRunnable(PlayerBridge owner, String s, long l, long l1) {
        this.eventType = 0;
        this.owner = owner;
    }
}
