/*
 * Wraps the list of NationData held in nation_code; the getter and setter hand that same list in
 * and out, and toString prints it as nation_code=[...].
 */
package com.jalvedor.app.Sushi.RequestEntity;

import java.util.List;

public class NationCodeResponse {
    private List<NationData> nation_code;

    public List<NationData> getNation_code() {
        return nation_code;
    }

    public void setNation_code(List<NationData> nation_code) {
        this.nation_code = nation_code;
    }

    @Override
    public String toString() {
        return "NationCodeResponse{" +
                "nation_code=" + nation_code +
                '}';
    }
}
