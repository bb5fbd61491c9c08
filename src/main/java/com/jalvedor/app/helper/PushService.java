/*
 * A HeyTap DataMessageCallbackService subclass whose only override, onBind, throws
 * UnsupportedOperationException.
 */
package com.jalvedor.app.helper;

import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.service.DataMessageCallbackService;

public class PushService extends DataMessageCallbackService {
    public PushService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
