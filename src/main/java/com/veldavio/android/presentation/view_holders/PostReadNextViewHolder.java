/*
 * Holds a read-next row whose bind does nothing, so the row shows only its inflated layout.
 */
package com.veldavio.android.presentation.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PostReadNextViewHolder extends RecyclerView.ViewHolder {

  public PostReadNextViewHolder(View itemView) {
    super(itemView);
  }

  public void bind(int number) {
  }
}
