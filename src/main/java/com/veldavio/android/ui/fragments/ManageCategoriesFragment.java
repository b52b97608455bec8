/*
 * Lets the user reorder categories in a drag-enabled RecyclerView. When the view is created, a
 * loader with id 1 supplies categories. If the loader returns none, a RoboSpice request through
 * the SpiceManager fetches them from the server. Either path ends in setCategories, which drops
 * the "latest" category, builds the adapter and attaches an ItemTouchHelper. A SupportingLayout
 * shows the loading and error states, and tapping its error view sends the server request again.
 */
package com.veldavio.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.R;
import com.veldavio.android.adapters.ManagerCategoriesAdapter;
import com.veldavio.android.data.remote.requests.GetCategoriesRequest;
import com.veldavio.android.dialogs.ManageCategoriesDialog;
import com.veldavio.android.loaders.ServerCategoriesLoader;
import com.veldavio.android.models.db.Category;
import com.veldavio.android.services.OfflineSupportService;
import com.veldavio.android.ui.helper.OnStartDragListener;
import com.veldavio.android.ui.helper.SimpleItemTouchHelperCallback;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.flurry.android.FlurryAgent;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

/**
 * Fragment for managing categories
 */
public class ManageCategoriesFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<Category>>, OnStartDragListener {

    /**
     * Runs requests through OfflineSupportService; it is started in onCreateView and stopped in
     * onDestroyView.
     */
    private SpiceManager mSpiceManager = new SpiceManager(OfflineSupportService.class);

    private RecyclerView mRecyclerView;
    private SupportingLayout mSupportingLayout;
    /**
     * Rebuilt on every setCategories call and bound to the current adapter; onStartDrag hands
     * drags to it.
     */
    private ItemTouchHelper mItemTouchHelper;

    public static Fragment newInstance() {
        return new ManageCategoriesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_manage_categories, container, false);

        // The loader id is not used by onCreateLoader, which always builds a
        // ServerCategoriesLoader.
        getLoaderManager().initLoader(1, null, this);
        initToolbar(view, false, R.string.manage_categories);

        initAdapter(view);
        init(view);
        mSpiceManager.start(getContext());
        new ManageCategoriesDialog().showDialogIfNeeded(getContext(), getFragmentManager());
        return view;
    }


    private void initAdapter(ViewGroup parent) {
        mRecyclerView = (RecyclerView)parent.findViewById(R.id.rv_categories);
        // Item changes do not alter the RecyclerView's own size, so layout can skip re-measuring
        // it.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void init(View view) {
        mSupportingLayout = (SupportingLayout) view.findViewById(R.id.manage_categories_supporting);

        mSupportingLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the retry path: it shows loading and sends the server request again.
                mSupportingLayout.setLoading(true);
                loadCategoriesFromServer();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onPageView();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }



    @Override
    public Loader<List<Category>> onCreateLoader(int id, Bundle args) {
        return new ServerCategoriesLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<Category>> loader, List<Category> list) {
        // A null or empty local result falls back to the server; any other list is shown directly.
        if(list == null || list.isEmpty()) {
            loadCategoriesFromServer();
        } else {
            setCategories(list);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    private void setCategories(List<Category> categories) {
        // Changes the passed list in place before the adapter receives it.
        removeLatestCategory(categories);
        ManagerCategoriesAdapter adapter = new ManagerCategoriesAdapter(getActivity(), this, categories);
        mRecyclerView.setAdapter(adapter);

        // The callback routes drag and swipe gestures to the new adapter, so each list shown gets
        // its own helper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void removeLatestCategory(List<Category> categories) {
        if(categories != null) {
            // Only the first category whose slug is "latest" is removed, and the break ends the
            // scan after the removal shifts later indices. For example, slugs [news, latest,
            // sport] become [news, sport]; a null list is left alone.
            for(int i = 0; i < categories.size(); i++) {
                final String slug = categories.get(i).getSlug();
                if("latest".equals(slug)) {
                    categories.remove(i);
                    break;
                }
            }
        }
    }

    private void loadCategoriesFromServer() {
        mSupportingLayout.setLoading(true);
        GetCategoriesRequest request = new GetCategoriesRequest(getContext());
        mSpiceManager.execute(request, new CategoriesRequestListener());
    }

    /**
     * Uses the raw List type, so the server result goes unchecked into setCategories.
     */
    public final class CategoriesRequestListener implements  RequestListener<List> {
        @Override
        public void onRequestFailure(SpiceException spiceException) {

            // The error view is shown only if no categories are on screen yet, so a failed request
            // does not hide a list that is already shown.
            if (interruptRequest()) {
                mSupportingLayout.setLoading(false);
                mSupportingLayout.setErrorOccur(true);
            }
        }

        @Override
        public void onRequestSuccess(List list) {
            // The response can arrive after the fragment detaches; in that case no views are
            // touched.
            if (getContext() == null) {
                return;
            }
            mSupportingLayout.setLoading(false);
            if (list != null && !list.isEmpty()) {
                mSupportingLayout.setErrorOccur(false);
                setCategories(list);
            } else {
                // An empty server result counts as an error, so the retry view appears.
                mSupportingLayout.setErrorOccur(true);
            }
        }


        // true when the fragment is attached and no categories are shown yet
        private boolean interruptRequest() {
            return getContext() != null
                    && (mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0);
        }
    }

    @Override
    public void onDestroyView() {
        // shouldStop is called only on a manager that has been started, pairing with start in
        // onCreateView.
        if (mSpiceManager != null && mSpiceManager.isStarted()) {
            mSpiceManager.shouldStop();
        }
        super.onDestroyView();
    }
}
