/*
 * Names the columns of a stored issue record, alongside the _ID and _COUNT names inherited from
 * BaseColumns.
 */
package com.ralsavia.reader.model.archive;

import android.provider.BaseColumns;

public interface IssueColumns extends BaseColumns {
	/**
	 * Eighteen names in a fixed order; an interface field is implicitly static and final, so every
	 * implementer shares this one array.
	 */
	public final String[] columns = new String[] {
	    "publicationName",
	    "issueName",
	    "issueId",
	    "publicationId",
		"aspectRatio",
		"issueDownloadDate",
		"issueType",
		"metadataUrl",
		"publishedOn",
		"issuePreview",
		"metadataModifiedOn",
		"thumbnailsUrl",
		"tableOfContentsUrl",
		"previewPages",
		"productId",
		"storeProductId",
		"uniqueId",
		"assetsJson"
	};
}
