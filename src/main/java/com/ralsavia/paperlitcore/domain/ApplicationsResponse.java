/*
 * Reads the publisher's app list out of the parsed response through an inner Data view of the same
 * JSON.
 */
package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's list of the publisher's apps: {"data": {"applications": [...]}}.
 */
public class ApplicationsResponse extends ConfigurationBase<ApplicationsResponse> {

    public Data getData() {
        return new Data();
    }

    public class Data {

        public List<ApplicationInfo> getApplications() {
            List<ApplicationInfo> applications = new ArrayList<>();
            Object data = getObject("data");
            // If data is missing or not an object, or the applications array is missing, the
            // result is an empty list rather than an error. Each element is parsed anew from its
            // JSON text into an ApplicationInfo, and every call builds a new list.
            JSONArray list = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("applications") : null;
            for (int i = 0; list != null && i < list.length(); i++) {
                applications.add(new ApplicationInfo().parseJson(list.opt(i).toString()));
            }
            return applications;
        }
    }
}
