/*
 * Lists the user's bookmarked posts. Each onStart rebuilds the adapter and layout manager from the
 * saved news theme, then restarts loader 1, whose BookmarksLoader result fills the adapter or
 * shows a "no bookmarks" message. Tapping a row opens ParticularBookmarkActivity for that post.
 * Tapping the bookmark icon passes the post to BookmarkPresenter, redraws the row, shows a
 * snackbar and logs the change. The presenter is created in onCreateView and released in
 * onDestroyView.
 */
package com.veldavio.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.BaseNewsAdapter;
import com.veldavio.android.adapters.CoreCompactAdapter;
import com.veldavio.android.adapters.CoreImagedAdapter;
import com.veldavio.android.loaders.BookmarksLoader;
import com.veldavio.android.models.AdapterItemCustomized;
import com.veldavio.android.models.db.Post;
import com.veldavio.android.presenters.BookmarkPresenter;
import com.veldavio.android.ui.activities.ParticularBookmarkActivity;
import com.veldavio.android.ui.widgets.CustomLinearLayoutManager;
import com.veldavio.android.ui.widgets.CustomStaggeredGridLayoutManager;
import com.veldavio.android.ui.widgets.EndlessRecyclerView;
import com.veldavio.android.ui.widgets.SupportingLayout;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays user bookmarked posts.
 */
public class BookmarksFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<List<Post>>,
		View.OnClickListener {
	private static final String TAG = BookmarksFragment.class.getSimpleName();
	public static final String SCREEN = "BookmarksScreen";
	private EndlessRecyclerView mRecyclerView;
	private SupportingLayout mSupportingLayout;
	private BaseNewsAdapter mAdapter;
	/**
	 * Created in onCreateView and released in onDestroyView, so it is only used while the view
	 * exists.
	 */
	private BookmarkPresenter mBookmarkPresenter;

	public BookmarksFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
		initToolbar(view, false, R.string.bookmarks);

		mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.bookmarks_list);
		mSupportingLayout = (SupportingLayout) view.findViewById(R.id.bookmarks_supporting);

		// Create the bookmark presenter
		mBookmarkPresenter = new BookmarkPresenter();
		mBookmarkPresenter.onCreateView(getActivity());

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onPageView();
		// Rebuilding on every start means a theme change made elsewhere takes effect when the user
		// comes back to this screen.
		adapterHasChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void adapterHasChanged() {
		BaseNewsAdapter.NewsTheme theme = PreferencesManager.getInstance().getNewsTheme(getActivity());
		RecyclerView.LayoutManager layoutManager;

		if(mAdapter!=null){
			// Destroys the previous adapter before replacing it.
			mAdapter.destroy();
		}

		switch (theme) {
			case IMAGED:
				mAdapter = new CoreImagedAdapter(getActivity());
				// The number of columns comes from a resource integer.
				layoutManager = new CustomStaggeredGridLayoutManager(getResources().getInteger(R.integer.card_large_count_in_row), StaggeredGridLayoutManager.VERTICAL);
				break;
			default:
				mAdapter = new CoreCompactAdapter(getActivity());
				layoutManager = new CustomLinearLayoutManager(getActivity());
				break;
		}
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setProgressView(R.layout.list_progress_layout);
		mRecyclerView.setThreshold(5);
		mRecyclerView.setHasFixedSize(true);

		// Set adapter's onClick listener
		mAdapter.setOnItemClickListener(this);

		// Init Loader with the Loader Manager
		getLoaderManager().restartLoader(1, null, this);
	}

	@Override
	public void onDestroyView() {
		mBookmarkPresenter.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		if(mAdapter!=null){
			mAdapter.destroy();
		}

		super.onDestroy();
	}

	// region View.OnClickListener
	@Override
	public void onClick(final View view) {
		Post post;
		switch (view.getId()) {
			case R.id.root_item: {
				int itemPosition = mRecyclerView.getChildAdapterPosition(view);
				AdapterItemCustomized item = mAdapter.getItem(itemPosition);

				// A row counts as opened only when it has a real adapter position and an item, and
				// the intent is built only when that item carries a post.
				if (itemPosition != RecyclerView.NO_POSITION && mAdapter != null && item != null) {
					post = item.getData();

					HashMap<String, String> params = new HashMap<>();
					if(post != null){
						if(post.getCategory() != null)
							params.put("category",post.getCategory().getName());
						// The post id is turned into a string by concatenating it with an empty
						// string.
						params.put("post_id", post.getId() + "" );
					}
					AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.MENU,
							"bookmarks__open_news", "post_opened", params );

					if (post != null) {
						Intent intent = ParticularBookmarkActivity.getLaunchIntent(getContext(),
								ParticularBookmarkActivity.class,
								post.getId(), null, RecyclerView.NO_POSITION);
						startActivity(intent);
					}
				}
				break;
			}
			case R.id.iv_bookmark: {
				// The icon sits two levels below the row's root view, and that root is what the
				// RecyclerView can map to a position, so this depends on the item layout's
				// nesting.
				View itemView = (View) view.getParent().getParent();
				int pos = mRecyclerView.getChildAdapterPosition(itemView);

				if (pos != RecyclerView.NO_POSITION) {
					AdapterItemCustomized item = mAdapter.getItem(pos);

					if (mAdapter != null && item != null && item.getData() != null) {
						// Change favorite status
						post = item.getData();
						mBookmarkPresenter.setPost(post);

						// Redraws only this row so the icon shows the post's current status.
						mAdapter.notifyItemChanged(pos);

						// The snackbar and the analytics read getFavorite() after setPost, so both
						// report the status the post has once that call returns.
						Snackbar.make(mRecyclerView,
								(post.getFavorite() ? R.string.added_to_favorites : R.string.remove_from_favorites),
								Snackbar.LENGTH_SHORT).show();
						sendUserAction(post, pos);
					}
				}
				break;
			}
		}
	}

	private void sendUserAction(Post post, int pos) {
		Map<String, String> additional_params = new HashMap<>();
		additional_params.put("position_in_list", String.valueOf(pos));
		// For example, a post whose favorite flag is true at position 3 logs position_in_list "3",
		// bookmark_status "added" and action "added_bookmark"; a false flag gives "removed" and
		// "remove_bookmark".
		additional_params.put("bookmark_status", (post.getFavorite() ? "added" : "removed"));
		String action = post.getFavorite() ? "added_bookmark" : "remove_bookmark";
		AppHelper.getInstance().sendUserAction(getContext(), SCREEN, AppHelper.EventsCategory.MENU, "bookmark__clicked", action, additional_params);
	}
	// endregion

	// region LoaderManager.LoaderCallbacks<List<Post>>
	@Override
	public Loader<List<Post>> onCreateLoader(int id, Bundle args) {
		// Ignores the id and args, since loader 1 is the only loader this fragment starts.
		return new BookmarksLoader(getContext());
	}

	@Override
	public void onLoadFinished(Loader<List<Post>> loader, List<Post> data) {
		// A null or empty result both count as having no bookmarks.
		if (data != null && data.size() != 0) {
			// Clears before adding, so a reload after a restart does not duplicate posts.
			mAdapter.clear();
			mAdapter.addPosts(data);
			mSupportingLayout.showText(false);
		} else {
			mAdapter.clear();
			mSupportingLayout.setText(R.string.no_bookmarks);
			mSupportingLayout.showText(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Post>> loader) {
		// Empties the adapter so it keeps no posts from the loader's released data.
		mAdapter.clear();
	}
	// endregion
}
