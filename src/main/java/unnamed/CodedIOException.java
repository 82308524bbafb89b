package unnamed;

import java.io.IOException;

/**
 * IOException carrying a numeric code for the caller.
 */
public class CodedIOException extends IOException {
    public final int code;

    public CodedIOException(int code) {
        this.code = code;
    }

    public CodedIOException(Exception exc, int code) {
        super(exc);
        this.code = code;
    }

    public CodedIOException(String str, Exception exc, int code) {
        super(str, exc);
        this.code = code;
    }
}
