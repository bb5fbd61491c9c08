package com.jalvedor.app.Sushi.RequestEntity;

/** Reply to an image upload: where the stored image can be read. */
public class UserImageRep {
    private String uri;

    public String getUri() {
        return uri;
    }
}
