// Stand-in for the Wikitude SDK (not served here): which camera the AR view uses.
package com.wikitude.common.camera;

public class CameraSettings {
    public enum CameraPosition { DEFAULT, FRONT, BACK }
}
