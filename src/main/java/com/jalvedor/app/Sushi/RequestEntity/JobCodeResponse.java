/*
 * Wraps one list of NationData in the field job, which the accessor pair named getNation_code and
 * setNation_code reads and replaces.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import java.util.List;

public class JobCodeResponse {
    private List<NationData> job;

    public List<NationData> getNation_code() {
        return job;
    }

    public void setNation_code(List<NationData> job) {
        this.job = job;
    }

    @Override
    public String toString() {
        return "NationCodeResponse{" +
                "nation_code=" + job +
                '}';
    }
}
