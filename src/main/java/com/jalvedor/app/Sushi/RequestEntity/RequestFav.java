package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestFav {
    /**
     * The Java field rid is sent under the key "room_id".
     */
    @SerializedName("room_id")
    @Expose
    private String rid;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * Defaults to 0. The two-argument constructor keeps that default, while the three-argument one
     * overwrites it, even with null.
     */
    @SerializedName("type")
    @Expose
    private Integer type = 0;

    /**
     * No args constructor for use in serialization
     *
     */
    public RequestFav() {
    }

    /**
     *
     * @param type
     * @param rid
     * @param source
     */
    public RequestFav(String rid, String source, Integer type) {
        this.rid = rid;
        this.source = source;
        this.type = type;
    }

    /**
     *
     * @param rid
     * @param source
     */
    public RequestFav(String rid, String source) {
        this.rid = rid;
        this.source = source;
    }

    /**
     *
     * @return
     * The rid
     */
    public String getRid() {
        return rid;
    }

    /**
     *
     * @return
     * The source
     */
    public String getSource() {
        return source;
    }

    /**
     *
     * @return
     * The type
     */
    public Integer getType() {
        return type;
    }

    /**
     *
     * @param rid
     * The rid
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     *
     * @param source
     * The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
