package com.ralsavia.paperlitsp.model;

import java.util.ArrayList;

/**
 * The publications of the newsstand, in the server's order.
 */
public class PublicationModelList extends ArrayList<PublicationModel> {
}
