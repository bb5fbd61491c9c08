/*
 * Paging request whose fields are fixed by the constructor and sent as type, page and per_page;
 * @SerializedName maps the Java name perPage to the key per_page.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One page of push messages of a category (0 recommend, 2 activity, ...). */
public class RequestPushMsgEntity {
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("page")
    @Expose
    private int page;
    @SerializedName("per_page")
    @Expose
    private int perPage;

    public RequestPushMsgEntity(int type, int page, int perPage) {
        this.type = type;
        this.page = page;
        this.perPage = perPage;
    }

    /**
     * Only type can be read back; page and perPage have no getters.
     */
    public int getType() {
        return type;
    }
}
