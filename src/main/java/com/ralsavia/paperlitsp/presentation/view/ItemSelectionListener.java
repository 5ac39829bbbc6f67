/*
 * Callback for a selected publication, given either as the model or as a string id.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.model.PublicationModelList;

public interface ItemSelectionListener {

    void onItemSelected(PublicationModelList publication);

    void onItemIdSelected(String id);

}
