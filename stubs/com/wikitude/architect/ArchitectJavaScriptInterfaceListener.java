// Stand-in for the Wikitude SDK (not served here): receives the JSON objects the AR page sends to the app.
package com.wikitude.architect;

import org.json.JSONObject;

public interface ArchitectJavaScriptInterfaceListener {
    void onJSONObjectReceived(JSONObject jsonObject);
}
