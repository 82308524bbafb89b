/*
 * A single-method receiver of one EventData value.
 */
package unnamed;

public interface Callback
{
    void accept(EventData value);
}
