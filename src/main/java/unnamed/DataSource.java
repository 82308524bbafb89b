package unnamed;

import android.net.Uri;

import androidx.media3.common.DataReader;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public interface DataSource extends DataReader {
    /**
     * By default a source reports no response headers; only sources that see headers need to
     * override this.
     */
    default Map getResponseHeaders() {
        return Collections.EMPTY_MAP;
    }

    void close() throws IOException;

    /**
     * Returns a long length for the opened spec; close is declared separately and throws
     * IOException.
     */
    long open(DataSpec spec) throws UnsupportedEncodingException, IOException, CodedIOException;

    Uri getUri();

    void addTransferListener(TransferListener listener);
}
