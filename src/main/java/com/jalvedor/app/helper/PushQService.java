/*
 * A HeyTap CompatibleDataMessageCallbackService subclass whose only override, onBind, throws
 * UnsupportedOperationException.
 */
package com.jalvedor.app.helper;

import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushQService extends CompatibleDataMessageCallbackService {
    public PushQService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
