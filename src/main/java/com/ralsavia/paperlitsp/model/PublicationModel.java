/*
 * Immutable holder for a publication's id, name and image URL, all set once in the constructor;
 * only the id and name have getters.
 */
package com.ralsavia.paperlitsp.model;

/**
 * A publication as the selection lists show it.
 */
public class PublicationModel {

    private final String id;
    private final String name;
    private final String imageUrl;

    public PublicationModel(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
