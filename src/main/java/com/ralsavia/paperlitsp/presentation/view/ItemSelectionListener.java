package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.model.PublicationList;

/**
 * A selection arrives either as a PublicationList or as an id string.
 */
public interface ItemSelectionListener {

    void onItemSelected(PublicationList publication);

    void onItemIdSelected(String id);

}
