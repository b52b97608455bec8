/*
 * Shows a swipeable pager of images from a list of URLs, with a page counter, next and
 * call-to-action buttons, and save and share menu actions. The list and the start position come
 * from intent extras or, after recreation, from the saved state. onCreate wires the pager to a
 * GalleryAdapter and requests an ad when there are at least two images. Loaded ads are inserted
 * into the adapter at the current page, and network changes add or remove ads; after each change,
 * updateNavigationButtons and updatePageView refresh the buttons, the menu and the counter. Save
 * and share first check the storage permission and remember the pending action in mAction, then
 * write the current page's bitmap to a JPEG on a background executor.
 */
package com.veldavio.android.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.adapters.GalleryAdapter;
import com.veldavio.android.ads.AdsInGalleryPresenter;
import com.veldavio.android.receivers.NetworkStateChangeReceiver;
import com.veldavio.android.ui.fragments.ImageGalleryFragment;
import com.veldavio.android.utils.Utils;
import com.zenmerio.android.CoreApplication;
import com.flurry.android.FlurryAgent;
import com.welsara.android.manager.SessionManager;

import io.branch.referral.Branch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryActivity extends AppCompatActivity {
    public static final String SCREEN = "GALLERY";

    /**
     * Key for the start page index, used both as an intent extra and as the saved-state key in
     * onSaveInstanceState.
     */
    public static final String POSITION_EXTRA = "open_image_position";
    /**
     * Key for the image URL list, used both as an intent extra and as the saved-state key.
     */
    public static final String LIST_IMAGES_URL_EXTRA = "list_images_url";

    private static final String IMAGE_FORMAT = ".jpeg";

    private static final int IMAGE_QUALITY = 100;

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 2;
    private static final int REQUEST_SEND_IMAGE = 1;

    private static final String IMAGE_TYPE = "image/*";
    /**
     * Values stored in mAction so onRequestPermissionsResult knows which operation to resume;
     * mAction starts at -1, which matches neither.
     */
    private static final int ACTION_SAVE = 0;
    private static final int ACTION_SHARE = 1;

    private Toolbar mToolbar;

    private List<String> imageUrlList;
    private GalleryAdapter galleryAdapter;

    private ViewPager galleryPager;
    private Menu galleryMenu;

    /**
     * Temporary JPEG written for sharing. Each share replaces it, and onDestroy deletes it;
     * shareImage changes it only while holding the activity's lock.
     */
    private File mShareImageFile = null;
    private int mAction = -1;

    private NetworkStateChangeReceiver networkChangeReceiver;
    private NetworkChangeListener networkChangeListener;

    private AdsInGalleryPresenter nativeAdPresenter;

    private TextView btnCallToAction;
    private TextView tvPage;
    private TextView btnNext;

    private ExecutorService mExecutor;

    /**
     * Index of the page to open. It is filled from the saved state and then overridden by the
     * intent extra when one is present.
     */
    private int currentImagePosition = 0;

    /**
     * True only for an instance rebuilt after a configuration change. It doesn't call
     * openNewActivity, as the instance it replaces didn't call closeActivity, so the calls stay
     * paired across rotations.
     */
    private boolean isRotateScreen;
    private CoreApplication application;

    /**
     * When true, the call-to-action button only moves to the next page. It is read from
     * preferences in onCreate and set to true when a loaded ad is not ad-only.
     */
    private boolean showCallToAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        application = (CoreApplication) getApplicationContext();

        // A non-null bundle means the activity is being recreated. Values restored here are
        // overwritten by processIntentParams whenever the intent still carries the extras.
        if (savedInstanceState != null){
            isRotateScreen = savedInstanceState.getBoolean("is_rotate_screen", false);
            currentImagePosition = savedInstanceState.getInt(POSITION_EXTRA, 0);
            imageUrlList = savedInstanceState.getStringArrayList(LIST_IMAGES_URL_EXTRA);
            savedInstanceState.clear();
        }

        if (!isRotateScreen){
            application.openNewActivity();
        }

        initToolbar();
        initializeViews();
        showCallToAction = PreferencesManager.getInstance().showGalleryCallToAction(getApplicationContext());
        processIntentParams();

        galleryAdapter = new GalleryAdapter(getSupportFragmentManager());
        galleryPager = findViewById(R.id.gallery_pager);
        galleryPager.setOnPageChangeListener(new GalleryPageChangeListener());
        galleryPager.setPageMargin(30);
        galleryPager.setAdapter(galleryAdapter);
        // The list is given to the adapter before setCurrentItem, so the pager has pages to move
        // to.
        galleryAdapter.setImageUrlList(imageUrlList);
        galleryPager.setCurrentItem(currentImagePosition);

        // The cached pool runs the save and share jobs off the main thread; it exists before any
        // menu action can submit work.
        mExecutor = Executors.newCachedThreadPool();

        loadAdIfNeed();
        // Example: opening at position 2 of 5 pages shows "3/5".
        updatePageView(currentImagePosition, galleryAdapter.getCount());
    }

    /**
     * A missing extra leaves the field unchanged, so imageUrlList can stay null when neither the
     * intent nor the saved state supplies it.
     */
    private void processIntentParams() {
        if (getIntent() != null){
            if (getIntent().hasExtra(LIST_IMAGES_URL_EXTRA)){
                imageUrlList = getIntent().getStringArrayListExtra(LIST_IMAGES_URL_EXTRA);
            }

            if (getIntent().hasExtra(POSITION_EXTRA)){
                currentImagePosition = getIntent().getIntExtra(POSITION_EXTRA, 0);
            }

            //Remove extras so they don't override the saved state when the activity is recreated
            getIntent().removeExtra(LIST_IMAGES_URL_EXTRA);
            getIntent().removeExtra(POSITION_EXTRA);
        }
    }

    private void initToolbar(){
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        mToolbar.inflateMenu(R.menu.image_preview_menu);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initializeViews(){
        btnCallToAction = findViewById(R.id.btn_call_to_action);
        btnCallToAction.setOnClickListener(new OnCallToActionClickListener());
        tvPage = findViewById(R.id.tv_page);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps an index past the last page, so no bounds check is needed here.
                galleryPager.setCurrentItem(galleryPager.getCurrentItem() + 1);
                AppHelper.getInstance().sendUserAction(getApplicationContext(), SCREEN, AppHelper.EventsCategory.GALLERY, "hide_button_next__clicked", null, null);
            }
        });
    }

    private void loadAd(){
        // Any earlier presenter is destroyed first, so only one presenter is kept.
        if (nativeAdPresenter != null){
            nativeAdPresenter.onDestroy();
        }
        nativeAdPresenter = new AdsInGalleryPresenter(getApplicationContext(), new AdCallback());
        nativeAdPresenter.onCreate();
        nativeAdPresenter.loadAds();
    }

    private void loadAdIfNeed(){
        // A null list or a single image leaves nothing to swipe to, so both buttons are hidden and
        // no ad is requested. The network listener also calls this method when the device
        // reconnects.
        if (imageUrlList == null || imageUrlList.size() <= 1){
            btnNext.setVisibility(View.GONE);
            btnCallToAction.setVisibility(View.GONE);
        }else {
            loadAd();
        }
    }

    /**
     * The page count comes from the adapter, so it includes inserted ad pages. A null list leaves
     * the text unchanged.
     */
    private void updatePageView(int currentPosition, int pageCount){
        if (imageUrlList != null){
            tvPage.setText((currentPosition + 1) + "/" + pageCount);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.image_preview_menu, menu);
        galleryMenu = menu;
        menu.setGroupVisible(R.id.group_gallery_menu, !galleryAdapter.isAd(galleryPager.getCurrentItem()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            case R.id.btn_save:
                // If the permission is missing, the save runs later from
                // onRequestPermissionsResult instead.
                if (checkPermissionRequest(ACTION_SAVE)) {
                    saveImageToGallery();
                }
                result = true;
                break;

            case R.id.btn_share:
                if (checkPermissionRequest(ACTION_SHARE)) {
                    shareImage();
                }
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Returns true when the caller may act now: always below API 23, or when the permission is
     * already granted. Otherwise it records the action, shows the rationale dialog or the system
     * prompt, and returns false.
     */
    private boolean checkPermissionRequest(int action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAction = action;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    showPermissionDescriptionDialog();

                } else {
                    requestStoragePermission();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Cancel only dismisses the dialog, so no request is made and nothing is saved or shared until
     * the user tries again.
     */
    private void showPermissionDescriptionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_permission_request)
                .setMessage(R.string.message_permission_storage)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestStoragePermission();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
    }


    private void saveImageToGallery(){
        // The media-store entry and the snackbar happen only when a file was written, while the
        // analytics event is sent either way.
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                File imageFile = saveImageToExternalPublicStorage();
                if (imageFile != null) {
                    addImageToGallery(imageFile.getPath());
                    Utils.showSnackbar(galleryPager, R.string.image_saved_to_gallery);
                }
                AppHelper.getInstance().sendUserAction(getApplicationContext(), SCREEN, AppHelper.EventsCategory.GALLERY, "gallery_save_image", "clicked_save_image", null);
            }
        });
    }

    private void shareImage(){
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // The lock keeps two share jobs from deleting and replacing mShareImageFile at
                    // the same time. The previous file is removed first, so at most one share file
                    // remains; if writing fails, the field is null and showAppChooser does
                    // nothing.
                    synchronized (GalleryActivity.this) {
                        if (mShareImageFile != null) {
                            mShareImageFile.delete();
                        }
                        mShareImageFile = saveImageToExternalPublicStorage();
                        showAppChooser();
                    }
                    AppHelper.getInstance().sendUserAction(getApplicationContext(), SCREEN, AppHelper.EventsCategory.GALLERY, "gallery_share_image", "clicked_share_image", null);
                }
            });
    }

    /**
     * Save an image to external shared storage
     *
     * @return Returns the new file or null if external storage is not mounted.
     */
    private File saveImageToExternalPublicStorage() {
        OutputStream out = null;
        File file = null;
        // instantiateItem returns the fragment already attached at the current page, which
        // supplies the bitmap it displays. The save and share menu group is hidden on ad pages.
        Bitmap image = ((ImageGalleryFragment) galleryAdapter.instantiateItem(galleryPager, galleryPager.getCurrentItem())).getImageBitmap();

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                //create directory if not exist
                File appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                if (!appFolder.exists()) {
                    appFolder.mkdirs();
                }

                //create file with particular name and save image into that file
                String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis()) + IMAGE_FORMAT;
                file = new File(appFolder, fileName);
                out = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out);
            }
            // out stays null when external storage is not mounted, so the method writes nothing
            // and returns null.
            if (out != null) {
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (file != null) {
                file.delete();
                file = null;
            }
        }
        return file;
    }

    /**
     * Registers the written JPEG with the media store by its path so gallery apps can list it;
     * DATE_TAKEN is the insert time in milliseconds.
     */
    public void addImageToGallery(String filePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void showAppChooser() {
        // When the file could not be written, no chooser is shown; otherwise the chooser gets a
        // file URI of the JPEG.
        if (mShareImageFile != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(IMAGE_TYPE);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mShareImageFile));
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_via)), REQUEST_SEND_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION: {
                // An empty results array counts as a denial. On a grant, mAction chooses which
                // operation to resume.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mAction == ACTION_SAVE) {
                        saveImageToGallery();
                    } else if (mAction == ACTION_SHARE) {
                        shareImage();
                    }
                } else {
                    // Every denial shows the save error message, including one for a share
                    // request.
                    Utils.showSnackbar(galleryPager, R.string.error_image_save);
                }
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Analytics and session tracking start here and end in onStop, so each start is paired
        // with a stop.
        FlurryAgent.onStartSession(this, PreferencesManager.getInstance().getFlurryId(this));
        SessionManager.getInstance().openSession(this, Utils.getBuildParams(getApplicationContext()));
        Branch.getInstance(getApplicationContext()).initSession();
        // A new receiver is registered on each start and unregistered in onStop.
        initNetworkChangeListener();
    }

    private void initNetworkChangeListener() {
        networkChangeReceiver = new NetworkStateChangeReceiver();
        networkChangeListener = new NetworkChangeListener();
        networkChangeReceiver.addNetworkStateListener(networkChangeListener);
        this.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // True only for a configuration change, so only that recreated instance skips openNewActivity.
        outState.putBoolean("is_rotate_screen", isChangingConfigurations());
        outState.putInt(POSITION_EXTRA, galleryPager.getCurrentItem());
        // The cast relies on the list being an ArrayList, as getStringArrayListExtra and
        // getStringArrayList return.
        outState.putStringArrayList(LIST_IMAGES_URL_EXTRA, (ArrayList<String>) imageUrlList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        SessionManager.getInstance().closeSession(this, Utils.getBuildParams(getApplicationContext()));
        Branch.getInstance(getApplicationContext()).closeSession();
        stopNetworkChangeListening();
    }

    private void stopNetworkChangeListening() {
        // The null check covers a stop that had no earlier start.
        if (networkChangeReceiver != null) {
            networkChangeReceiver.removeNetworkStateListener(networkChangeListener);
            this.unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        // Delete a generated file to share if existed
        if (mShareImageFile != null) {
            mShareImageFile.delete();
            mShareImageFile = null;
        }

        // Releases the presenter created by loadAd along with the activity.
        if (nativeAdPresenter != null){
            nativeAdPresenter.onDestroy();
        }

        if (!isChangingConfigurations()){
            application.closeActivity();
        }

        super.onDestroy();
    }

    //=============================================== Ad setting block
    /**
     * Updates the next and call to action buttons and the menu for the current page,
     * depending on whether it is the last page and whether it shows an ad.
     *
     * @param position - position of current item in the gallery pager.
     */
    private void updateNavigationButtons(int position){
        //If current position is the last element, show call to action button only for an ad
        if (position == galleryAdapter.getCount() - 1){
            // Example: with 5 pages at position 4, the next button hides, and the call-to-action
            // shows only if page 4 is an ad and showCallToAction is false.
            btnNext.setVisibility(View.INVISIBLE);
            btnCallToAction.setVisibility(galleryAdapter.isAd(position) && !showCallToAction ? View.VISIBLE : View.INVISIBLE);
        }
        //If current position is Ad (but not last), show call to action button and next button
        else if (galleryAdapter.isAd(position)){
            // On an ad page that is not the last, the next button hides when the call-to-action
            // already acts as next.
            btnNext.setVisibility(showCallToAction ? View.INVISIBLE : View.VISIBLE);
            btnCallToAction.setVisibility(View.VISIBLE);
        }
        //If current position is not last and not ad`s, hide next button and show call to action button
        else {
            btnNext.setVisibility(View.INVISIBLE);
            btnCallToAction.setVisibility(View.VISIBLE);
        }

        // When the page is an ad and the button belongs to the ad, the button takes the ad's text
        // and is registered with the ad. Otherwise it gets the next label and a new listener that
        // advances the pager.
        if (nativeAdPresenter != null && nativeAdPresenter.getCurrentNativeAd() != null){
            if (galleryAdapter.isAd(position) && !showCallToAction){
                btnCallToAction.setText(nativeAdPresenter.getCurrentNativeAd().getAdCallToAction());
                nativeAdPresenter.getCurrentNativeAd().registerViewForInteraction(btnCallToAction);
            }
            else {
                btnCallToAction.setText(R.string.next);
                btnCallToAction.setOnClickListener(new OnCallToActionClickListener());
            }
        }

        if (galleryMenu != null){
            galleryMenu.setGroupVisible(R.id.group_gallery_menu, !galleryAdapter.isAd(position));
        }

        // Runs last because the layout depends on whether btnNext ended up visible.
        updateCallToActionLayoutParams();
    }

    private void updateCallToActionLayoutParams(){
        // Fresh params replace any earlier rules on each call. The button sits left of a visible
        // next button, or else is centered in the parent; its height comes from btn_next_height.
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.btn_next_height));
        if (btnNext.getVisibility() == View.VISIBLE){
            buttonLayoutParams.addRule(RelativeLayout.LEFT_OF, btnNext.getId());
        }
        else {
            buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        btnCallToAction.setLayoutParams(buttonLayoutParams);
    }

    //=============================================== Network change block
    /**
     * When network changes, loads ads if connected and none are shown, and removes ads if disconnected.
     */
    private class NetworkChangeListener implements NetworkStateChangeReceiver.NetworkChangeListener {
        @Override
        public void onChange(Context context, Intent intent, boolean isConnected) {
            if (isConnected){
                // The containsAd check stops each reconnect from inserting another ad.
                if (!galleryAdapter.containsAd()){
                    loadAdIfNeed();
                }
            }
            else {
                galleryAdapter.removeAds();
            }

            // Adding or removing ads changes the page count, so the buttons and the counter are
            // refreshed.
            updateNavigationButtons(galleryPager.getCurrentItem());
            updatePageView(galleryPager.getCurrentItem(), galleryAdapter.getCount());
        }
    }

    //=============================================== Ad callback receiver block
    private class AdCallback implements AdsInGalleryPresenter.AdCallback {
        @Override
        public void onAdLoaded(View adView, boolean adOnly) {
            // isDestroyed exists only from API 18, so on older versions this check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDestroyed()){
                return;
            }

            // An ad that is not ad-only turns the call-to-action into a plain next button.
            if (!adOnly){
                showCallToAction = true;
            }

            // The adapter may now have a different page count, so the buttons and the counter are
            // recomputed for the same pager index.
            galleryAdapter.insertAd(galleryPager.getCurrentItem(), adView);
            updateNavigationButtons(galleryPager.getCurrentItem());
            updatePageView(galleryPager.getCurrentItem(), galleryAdapter.getCount());
            PreferencesManager.getInstance().saveGalleryCallToActionState(getApplicationContext(), !showCallToAction);
        }

        @Override
        public void onError() {
            // After a failed load, the buttons are still set for the current page.
            updateNavigationButtons(galleryPager.getCurrentItem());
        }
    }

    //=============================================== Page change listener
    private class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // position counts ad pages too, so the image_position sent with the event is the pager
            // index.
            updateNavigationButtons(position);
            updatePageView(position, galleryAdapter.getCount());

            Map<String, String> params = new HashMap<>();
            params.put("image_position", String.valueOf(position));
            AppHelper.getInstance().sendUserAction(getApplicationContext(), SCREEN, AppHelper.EventsCategory.GALLERY, "swipe_to_image", "swipe_to_image_" + position, params);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //=============================================== Call to action click listener
    private class OnCallToActionClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // With showCallToAction set, the button always advances; otherwise it advances only on
            // non-ad pages and does nothing on an ad page.
            if (showCallToAction){
                galleryPager.setCurrentItem(galleryPager.getCurrentItem() + 1);
            }
            else if (!galleryAdapter.isAd(galleryPager.getCurrentItem())){
                galleryPager.setCurrentItem(galleryPager.getCurrentItem() + 1);
                AppHelper.getInstance().sendUserAction(getApplicationContext(), SCREEN, AppHelper.EventsCategory.GALLERY, "button_next__clicked", null, null);
            }
        }
    }

}
