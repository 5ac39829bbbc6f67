package com.ralsavia.reader.fragment.panel;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralsavia.paperlitcore.domain.Publication;
import com.ralsavia.reader.listener.PanelStateListener;
import com.ralsavia.reader.model.AppConfig;

/**
 * A panel of the newsstand: it knows its publication, whether it is the one shown, and tells its
 * activity what it goes through.
 */
public abstract class PanelFragment extends Fragment {

    private static final String ARG_PUBLICATION_ID = "PanelFragment.publicationId";
    private static final String ARG_SHOWN = "PanelFragment.hasToShow";

    protected AppConfig config = AppConfig.getInstance();

    private Boolean active;

    /**
     * A panel that has to show starts active.
     */
    public static void initialize(Publication publication, int measuredWidth, boolean hasToShow, PanelFragment fragment) {
        Bundle args = new Bundle();
        args.putString(ARG_PUBLICATION_ID, publication == null ? null : publication.getPublicationId());
        args.putBoolean(ARG_SHOWN, hasToShow);
        fragment.setArguments(args);
    }

    /**
     * The key of the panel's content on the content server: its publication's id.
     */
    protected String getContentKey() {
        return getArguments() == null ? null : getArguments().getString(ARG_PUBLICATION_ID);
    }

    public boolean isActive() {
        return active != null ? active : getArguments() != null && getArguments().getBoolean(ARG_SHOWN);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Tells the hosting activity, when it listens, the panel's new state.
     */
    protected void notifyState(String state) {
        if (getActivity() instanceof PanelStateListener) {
            ((PanelStateListener) getActivity()).onPanelEvent(state, this);
        }
    }

    public abstract void onLifecycleEvent(String status);

    public abstract void onPanelEnter();

    public abstract void onPanelExit();

    public abstract void onPanelRefresh();

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onPanelScrolled(int position, float positionOffset, float positionOffsetPixels);

    public abstract void onPanelScrollEnded();
}
