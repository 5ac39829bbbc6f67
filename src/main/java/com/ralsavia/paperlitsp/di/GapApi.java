package com.ralsavia.paperlitsp.di;

import com.ralsavia.gap.request.GapRequest;
import com.ralsavia.gap.service.GapHandler;
import com.ralsavia.gap.service.GapLoader;
import com.ralsavia.gap.service.GapSender;

/**
 * Fills the members of the gap tracking library's objects.
 */
public interface GapApi {

    void injectGapRequest(GapRequest request);

    void injectGapSender(GapSender sender);

    void injectGapLoader(GapLoader loader);

    void injectGapHandler(GapHandler handler);
}
