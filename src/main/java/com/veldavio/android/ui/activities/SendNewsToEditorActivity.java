/*
 * Collects a news tip from a form and starts a loader meant to send it to the editors, reporting
 * success with a dialog and failure with a toast. The form fields are joined into one text message
 * passed as the loader's arguments under the key "message". A separate picker lets the user take a
 * photo or choose one from the gallery, and the result is shown as a preview in the image view.
 */
package com.veldavio.android.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.flurry.android.FlurryAgent;

public class SendNewsToEditorActivity extends ActionBarActivity implements LoaderManager.LoaderCallbacks<Boolean> {

    public static final String TAG = SendNewsToEditorActivity.class.getSimpleName();

    private EditText etName;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etWitness;
    private EditText etWitnessPhone;
    private EditText etWitnessEmail;
    private EditText etNews;

    private TextView tvNoFIle;
    private ImageView iv;

    /**
     * Id under which the send loader is restarted and reported back to onLoadFinished.
     */
    private int LOADER_SEND_NEWS_TO_EDITOR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_send_news_to_editor);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etEmail = (EditText) findViewById(R.id.et_email);
        etWitness = (EditText) findViewById(R.id.et_witness);
        etWitnessPhone = (EditText) findViewById(R.id.et_witness_phone);
        etWitnessEmail = (EditText) findViewById(R.id.et_witness_email);
        etNews = (EditText) findViewById(R.id.et_news);

        tvNoFIle = (TextView) findViewById(R.id.tv_no_file);

        iv = (ImageView) findViewById(R.id.iv);
    }

    /**
     * Each field becomes a labelled line ending in \n\r, with the news text last and unterminated;
     * empty fields still produce their label.
     */
    public void sendNewsToEditor(View view) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Name: " + etName.getText() + "\n\r");
        stringBuilder.append("Phone: " + etPhone.getText() + "\n\r");
        stringBuilder.append("E-mail: " + etEmail.getText() + "\n\r");
        stringBuilder.append("Witness: " + etWitness.getText() + "\n\r");
        stringBuilder.append("WitnessPhone: " + etWitnessPhone.getText() + "\n\r");
        stringBuilder.append("WitnessEmail: " + etWitnessEmail.getText() + "\n\r");
        stringBuilder.append("News: " + etNews.getText());

        Bundle bundle = new Bundle();
        bundle.putString("message", stringBuilder.toString());
        // restartLoader rather than initLoader makes every tap create a fresh loader with the new
        // message instead of reusing the result of an earlier send.
        getSupportLoaderManager().restartLoader(LOADER_SEND_NEWS_TO_EDITOR, bundle, this);
    }

    /**
     * Request codes passed to startActivityForResult and told apart again in onActivityResult.
     */
    private static final int TAKE_PHOTO = 0;
    private static final int CHOOSE_IMAGE = 1;

    public void captureImage(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog, null);
        dialog.setView(dialogLayout);
        final ListView listView = (ListView) dialogLayout.findViewById(R.id.erv_posts);
        String[] items = new String[]{getResources().getString(R.string.take_photo),
                getResources().getString(R.string.select_from_gallery)};
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Positions follow the order of items: 0 is the take-photo entry and 1 the gallery
                // entry.
                switch (position) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                }
            }
        });
        dialog.show();
    }

    private void openCamera() {
        // Without an output URI the camera app returns only a small bitmap in the "data" extra,
        // which onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
    }

    private void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CHOOSE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, leaving the current preview and the no-file label
        // as they are.
        if (resultCode == RESULT_OK) {
            // The no-file label is hidden on any successful result, even if no image can be
            // decoded below.
            tvNoFIle.setVisibility(View.GONE);
            Bitmap bitmap;
            switch (requestCode) {
                case TAKE_PHOTO:
                    bitmap = (Bitmap) data.getExtras().get("data");
                    iv.setImageBitmap(bitmap);
                    break;
                case CHOOSE_IMAGE:
                    Uri selectedUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content URI to a file path through the media store's
                    // DATA column. The cursor is closed in the finally block whether or not a row
                    // is found.
                    Cursor cursor = getContentResolver().query(selectedUri, filePathColumn, null, null, null);
                    String imagePath = null;
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                imagePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                    }

                    // A missing path or an undecodable file leaves bitmap null and the preview
                    // unchanged.
                    bitmap = imagePath != null ? BitmapFactory.decodeFile(imagePath) : null;
                    if (bitmap != null) {
                        // Scaled to a fixed 50 by 50 pixels without filtering and regardless of
                        // aspect ratio, while the camera thumbnail above is shown unscaled.
                        Bitmap newsImg = Bitmap.createScaledBitmap(bitmap, 50, 50, false);
                        iv.setImageBitmap(newsImg);
                    }
                    break;
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A Flurry session runs from each onStart to the matching onStop.
        FlurryAgent.onStartSession(this, PreferencesManager.getInstance().getFlurryId(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
        // A null or false result is treated as a failed send.
        if (data != null && data) {
            new AlertDialog.Builder(this)
                    .setMessage("Новость была успешно отправлена редактору!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .show();
            // Only the news text is cleared after success, so the sender's contact details stay
            // filled in for the next tip.
            etNews.setText("");
        } else {
            Toast.makeText(this, "Новость не была отправлена!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(Loader<Boolean> loader) {}
}
