/*
 * Shows a screen with one button that opens the app's store page and then resets the expiring
 * config times through ConfigPreferencesManager.
 */
package com.veldavio.android.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.veldavio.android.R;
import com.veldavio.android.preferences.ConfigPreferencesManager;
import com.veldavio.android.utils.Utils;

public class ForceUpdateActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_force_update);
    Button bForceUpdate = (Button) findViewById(R.id.btn_force_update);
    bForceUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        forceUpdate();
      }
    });
  }

  /**
   * The store page opens first and the config times are reset afterwards; this activity itself
   * stays open.
   */
  void forceUpdate() {
    Utils.openAppInPlayMarket(this);
    ConfigPreferencesManager.getInstance().resetExpiredTimeConfigs(this);
  }
}
