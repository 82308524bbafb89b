/*
 * Sink contract: accepts long writes, exposes input and output objects, flushes and finishes.
 */
package unnamed;

public interface FrameSink {
    void finish();

    void setListener(SinkListener listener);

    void write(long value);

    Object getOutput();

    Object getInput();

    void flush();
}
