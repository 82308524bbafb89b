/*
 * An Android Handler bound to the given Looper that also holds the session host and a callback
 * registry; the registry starts null and is assigned from outside.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class CallbackHandler extends Handler
{
    public CallbackRegistry callbacks = null;
    public final SessionHost service;

    public CallbackHandler(SessionHost mediaSessionService, Looper looper)
    {
        super(looper);
        service = mediaSessionService;
    }
}
