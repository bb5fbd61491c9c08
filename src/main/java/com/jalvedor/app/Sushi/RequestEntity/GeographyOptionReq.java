package com.jalvedor.app.Sushi.RequestEntity;

/** Area options query: children of parent (null for the top level) in a scene (sale or rent). */
public class GeographyOptionReq {
    private String parent;
    private String scene;
    private String type;

    public GeographyOptionReq(String parent, String scene, String type) {
        this.parent = parent;
        this.scene = scene;
        this.type = type;
    }
}
