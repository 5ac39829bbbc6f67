/*
 * A JSON-backed publication whose name and id are read from the stored JSON each time they are
 * asked for.
 */
package com.ralsavia.paperlitcore.domain;

import com.ralsavia.reader.util.ConfigurationBase;

public class Publication extends ConfigurationBase<Publication> {

    public String getPublicationName() {
        return getString("publicationName");
    }

    public String getPublicationId() {
        return getString("publicationId");
    }

}
