/*
 * A fragment that inflates a layout chosen by the caller and loads one cover image into its cover
 * view. newInstance stores the layout id and cover URL in the argument bundle. onCreate reads them
 * back, onCreateView inflates, binds and loads the cover, and onDestroyView releases the binding.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;

public class CoverFlowIssueFragment extends Fragment {
    /**
     * These keys store values in the fragment arguments, which the system keeps when it recreates
     * the fragment, unlike fields set through a constructor.
     */
    private final static String EXTRA_LAYOUT = "EXTRA_LAYOUT";
    private final static String EXTRA_LINKS = "EXTRA_LINKS";

    @BindView(R.id.issue_list_element_cover_image)
    CachedApiUrlImageView imageView;

    private Unbinder unbinder;
    private int layoutId;
    private String coverUrl;

    public static CoverFlowIssueFragment newInstance(int layoutId, String coverUrl) {
        CoverFlowIssueFragment fragment = new CoverFlowIssueFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_LAYOUT, layoutId);
        args.putString(EXTRA_LINKS, coverUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = getArguments().getInt(EXTRA_LAYOUT);
        coverUrl = getArguments().getString(EXTRA_LINKS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain issue_list_element_cover_image, because that binding is
        // required and bind fails without it.
        View layout = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, layout);
        loadCover();
        return layout;
    }

    private void loadCover() {
        imageView.setImageURI(Uri.parse(coverUrl));
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view references, so the fragment holds no views once
        // its view is gone.
        unbinder.unbind();
        super.onDestroyView();
    }
}
