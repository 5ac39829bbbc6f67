/*
 * Handle to one issue; the with-methods return an IssueHandle so source and cached settings can be
 * chained before load, and clone is made public.
 */
package com.ralsavia.reader.model.issue;

import com.ralsavia.reader.model.ValueCallback;
import com.ralsavia.reader.util.download.ContentCacheCallback;

public interface IssueHandle extends Cloneable {

	PPIssue getIssue();
	
	IssueHandle withSource(String publicationId, String issueId);

	IssueHandle withCached(boolean cached);

	void load(ValueCallback<Void> callback) throws Exception;

	void setCallback(ContentCacheCallback callback);

	void setCallbackOption(ContentCacheCallback callback, boolean enableLocal);

	Object clone() throws CloneNotSupportedException;

}
