package unnamed;

import java.io.IOException;

public class MalformedDataException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public MalformedDataException(String str, Throwable th, boolean z, int i) {
        super(str, th);
        this.contentIsMalformed = z;
        this.dataType = i;
    }

    /**
     * A wrapped runtime exception is flagged with contentIsMalformed true and dataType 1, while
     * malformed() sets the flag to false.
     */
    public static MalformedDataException wrapRuntimeException(RuntimeException e, String str) {
        return new MalformedDataException(str, e, true, 1);
    }

    public static MalformedDataException malformed(String str) {
        return new MalformedDataException(str, null, false, 1);
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        String message = super.getMessage();
        // A null message yields only the suffix, for example "{contentIsMalformed=false,
        // dataType=1}".
        return (message != null ? message + " " : "") + "{contentIsMalformed=" + this.contentIsMalformed + ", dataType=" + this.dataType + "}";
    }
}
