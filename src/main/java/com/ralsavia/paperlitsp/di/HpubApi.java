/*
 * Entry points that fill the injected members of the hpub reader base, its fragment and its
 * component view, each built elsewhere.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.hpubreader.app.ui.fragment.HpubFragment;
import com.ralsavia.hpubreader.app.ui.reader.HpubReaderBase;
import com.ralsavia.hpubreader.hpub.view.component.HpubComponentView;

/**
 * Injects the hpub reader's parts.
 */
public interface HpubApi {
    void injectHpubReader(HpubReaderBase hpubReaderBase);

    void injectHpubFragment(HpubFragment hpubFragment);

    void injectHpubComponent(HpubComponentView hpubComponentView);
}
