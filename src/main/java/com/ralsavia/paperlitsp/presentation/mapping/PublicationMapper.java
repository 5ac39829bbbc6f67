/*
 * Copies each service publication's id and name into a PublicationModel, keeping list order. The
 * third constructor argument is always null here, so nothing beyond id and name is carried over.
 */
package com.ralsavia.paperlitsp.presentation.mapping;

import com.ralsavia.paperlitcore.domain.Publication;
import com.ralsavia.paperlitcore.domain.PublicationList;
import com.ralsavia.paperlitsp.model.PublicationModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;

public class PublicationMapper {

    public PublicationModelList map(PublicationList serviceList) {
        PublicationModelList result = new PublicationModelList();
        for (int i = 0; i < serviceList.size(); i++) {
            Publication servicePublication = serviceList.getPublication(i);
            result.add(new PublicationModel(servicePublication.getPublicationId(),
                    servicePublication.getPublicationName(), null));
        }
        return result;
    }

}
