package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public interface DataSource extends ReadableSource {
    /**
     * By default a source reports no response headers; only sources that see headers need to
     * override this.
     */
    default Map getResponseHeaders() {
        return Collections.EMPTY_MAP;
    }

    void close() throws SourceCloseException, StreamCloseException, ChannelCloseException, ResourceCloseException, ReleaseException;

    /**
     * Returns a long length for the opened spec; close is declared separately and throws its own
     * family of exceptions.
     */
    long open(SourceSpec spec) throws UnsupportedEncodingException, SourceOpenException, CodedIOException;

    Uri getUri();

    void addTransferListener(TransferObserver listener);
}
