/*
 * Stand-in for the maker's test-tool app (a separate program the SDK reports checks to while its
 * service is bound): the report model. Only the members the SDK calls.
 */
package com.efn.testapp.bean;

public class DetailModel {
    private String key;
    private String description;
    private String result;
    private String resultInfo;
    private String value;
    private String remarkJson;

    public void setKey(String key) {
        this.key = key;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRemarkJson(String remarkJson) {
        this.remarkJson = remarkJson;
    }

    @Override
    public String toString() {
        return "DetailModel{key=" + key + ", description=" + description + ", result=" + result
                + ", resultInfo=" + resultInfo + ", value=" + value + ", remarkJson=" + remarkJson + "}";
    }
}
