/*
 * IOException that carries a malformed-content flag and an int data type, which getMessage appends
 * in braces after any message. wrapRuntimeException sets the flag and keeps the cause, while
 * malformed clears the flag and has no cause; both use data type 1.
 */
package unnamed;

import java.io.IOException;

public class MalformedDataException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public MalformedDataException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static MalformedDataException wrapRuntimeException(RuntimeException cause, String message) {
        return new MalformedDataException(message, cause, true, 1);
    }

    public static MalformedDataException malformed(String message) {
        return new MalformedDataException(message, null, false, 1);
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        String message = super.getMessage();
        // For example, malformed("bad") reads "bad {contentIsMalformed=false, dataType=1}"; a null
        // message drops the leading text and the space.
        return (message != null ? message + " " : "") + "{contentIsMalformed=" + this.contentIsMalformed + ", dataType=" + this.dataType + "}";
    }
}
