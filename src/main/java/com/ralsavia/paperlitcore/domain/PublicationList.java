/*
 * Parses a paged response into Publication objects. Unlike the feed and issue lists, it runs the
 * base parse first and then reads "items", and it returns this object itself. It adds lookups by
 * position and by publication id, and appendAll merges later pages into this list.
 */
package com.ralsavia.paperlitcore.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.util.ConfigurationBase;

public class PublicationList extends PagedResponse {

    /**
     * Kept in JSON order. indexOfPublicationId and getFirstPublicationId depend on that order.
     */
    private List<Publication> publications = new ArrayList<Publication>();

    @Override
    public ConfigurationBase parseJson(String jsonString) {
        return parse(jsonString);
    }

    /**
     * The paging fields are stored before the items are read. A JSONException stops the loop, and
     * the publications already added are kept. Publications are appended, so parsing twice lists
     * them twice.
     */
    public PublicationList parse(String jsonString) {
        super.parseJson(jsonString);
        JSONObject list;
        try {
            list = new JSONObject(jsonString);
            JSONArray items = list.getJSONArray("items");

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Publication publication = new Publication().parseJson(item.toString());
                publications.add(publication);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public String getFirstPublicationId() {
        // Gives "" when the list is empty.
        return !publications.isEmpty() ? publications.get(0).getPublicationId() : "";
    }

    public List<String> getPublicationIds() {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < publications.size(); i++) {
            ids.add(publications.get(i).getPublicationId());
        }
        return ids;
    }

    public List<Publication> getPublications() {
        // Returns the internal list itself, not a copy. Changes made through it change this
        // object.
        return this.publications;
    }

    public Publication getPublication(int pos) {
        return publications.get(pos);
    }

    public int size() {
        return publications.size();
    }

    /**
     * Returns the position of the first publication whose id matches, or -1. The position comes
     * from indexOf, which finds the first element equal to the match.
     */
    public int indexOfPublicationId(String publicationId) {
        int result = -1;

        for (Publication p : publications) {
            if (p.getPublicationId().equals(publicationId)) {
                result = publications.indexOf(p);
                break;
            }
        }

        return result;
    }

    public void appendAll(PublicationList o) {
        // Adds the other list's Publication objects themselves, so both lists share them.
        publications.addAll(o.getPublications());
    }
}
