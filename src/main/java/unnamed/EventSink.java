/*
 * Receives an event's info together with its data in one call.
 */
package unnamed;

public interface EventSink {
    void onEvent(EventInfo event, EventData data);
}
