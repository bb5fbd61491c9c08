// Stand-in for heytap push (not served here): the push message service base; no push host runs here.
package com.heytap.msp.push.service;

import android.app.Service;

public abstract class CompatibleDataMessageCallbackService extends Service {
}
