/*
 * Shows the user's ad-removal subscription state and three purchase buttons, one for each
 * Subscriptions type. The state comes from an expiration time in PreferencesManager, where -1
 * means not subscribed; updateUI reads it and sets the status texts and the look of every button.
 * The fragment registers itself with the hosting SubscriptionsActivity in onCreateView and removes
 * itself in onDestroy. The activity calls onChanged with store inventory and onPurchase after a
 * purchase, and both end in updateUI. Button taps ask the activity to start a purchase for the
 * chosen SKU.
 */
package com.veldavio.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavio.android.AppHelper;
import com.veldavio.android.PreferencesManager;
import com.veldavio.android.R;
import com.veldavio.android.billing.Subscriptions;
import com.veldavio.android.billing.util.Inventory;
import com.veldavio.android.billing.util.Purchase;
import com.veldavio.android.ui.activities.SubscriptionsActivity;
import com.veldavio.android.utils.Utils;
import com.flurry.android.FlurryAgent;

import java.util.Date;

public class SubscriptionsFragment extends Fragment implements SubscriptionsActivity.SubscriptionChangedListener {

  private static final String TAG = SubscriptionsFragment.class.getSimpleName();

  /**
   * Expiration time in milliseconds since the epoch, or -1 when there is no subscription.
   */
  private long mExpiredDate;

  private TextView mStatusTitle;
  private TextView mStatusBody;

  private View mButton50;
  private View mButton75;
  private View mButton100;

  /**
   * {@link ImageView} which contains round complete icon
   */
  private ImageView mSubscriptionCompleteIcon;

  /**
   * {@link Subscriptions} of type {@code MONTH_100}
   */
  private Subscriptions mSubscription100;

  /**
   * {@link Subscriptions} of type {@code MONTH_75}
   */
  private Subscriptions mSubscription75;

  /**
   * {@link Subscriptions} of type {@code MONTH_50}
   */
  private Subscriptions mSubscription50;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Called when the Fragment is visible to the user.
   */
  @Override
  public void onStart() {
    super.onStart();
    FlurryAgent.onPageView();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_subscription, container, false);

    mStatusTitle = (TextView) view.findViewById(R.id.subscription_status_title);
    mStatusBody = (TextView) view.findViewById(R.id.subscription_status_body);

    mButton50 = view.findViewById(R.id.subscription_button_50);
    mButton75 = view.findViewById(R.id.subscription_button_75);
    mButton100 = view.findViewById(R.id.subscription_button_100);

    mSubscriptionCompleteIcon = (ImageView) view.findViewById(R.id.subscription_complete_icon);

    // These must be loaded before updateUI, because setButtons reads each one's title, price and
    // saving.
    mSubscription100 = Subscriptions.getSubscription(getContext(), Subscriptions.Type.MONTH_100);
    mSubscription75 = Subscriptions.getSubscription(getContext(), Subscriptions.Type.MONTH_75);
    mSubscription50 = Subscriptions.getSubscription(getContext(), Subscriptions.Type.MONTH_50);

    ((SubscriptionsActivity) getActivity()).setSubscriptionChangedListener(this);
    // Draws the stored state right away; later updates come through the listener callbacks.
    updateUI();
    return view;
  }

  private void updateUI() {
    mExpiredDate = PreferencesManager.getInstance().getSubscriptionExpirationDate(getContext());

    // Any stored value other than -1 counts as subscribed, and the same flag drives both texts and
    // buttons.
    setTexts(mExpiredDate != -1);
    setButtons(mExpiredDate != -1);
  }

  private void setTexts(boolean isSubscribed) {
    mStatusTitle.setText(!isSubscribed
        ? R.string.subscription_title : R.string.subscription_thank_you);

    mStatusBody.setText(!isSubscribed
        ? getString(R.string.subscription_welcome_text)
          : getString(R.string.subscription_valid_until, Utils.getDateHumanReadableExplicitly(new Date(mExpiredDate))));

    mSubscriptionCompleteIcon.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
  }

  private void setButtons(boolean isSubscribed) {
    setButton(mButton100, mSubscription100, isSubscribed);
    setButton(mButton75, mSubscription75, isSubscribed);
    setButton(mButton50, mSubscription50, isSubscribed);
  }

  @SuppressWarnings("deprecation")
  private void setButton(View button, final Subscriptions subscription, final boolean isSubscribed) {
    TextView timeTextView = (TextView) button.findViewById(R.id.subscription_time_tv);
    TextView priceTextView = (TextView) button.findViewById(R.id.subscription_price);
    TextView savingsTextView = (TextView) button.findViewById(R.id.subscription_saving);

    // When subscribed, all three buttons turn grey and use the disabled text styles; otherwise
    // each uses its type's own background.
    button.setBackgroundResource(!isSubscribed
        ? subscription.getType().getBackgroundResId() : R.drawable.ic_subscription_gray);
    timeTextView.setText(subscription.getTitle());
    timeTextView.setTextAppearance(getContext(),
        !isSubscribed ? R.style.ActiveSubscriptionButtonDuration
            : R.style.DisabledSubscriptionButtonDuration);

    priceTextView.setText(subscription.getPriceWithCurrency());
    priceTextView.setTextAppearance(getContext(),
        !isSubscribed ? R.style.ActiveSubscriptionButtonPrice
            : R.style.DisabledSubscriptionButtonPrice);

    // A null saving hides the label with INVISIBLE, so it still keeps its space in the button.
    savingsTextView.setVisibility(subscription.getSavingValue() == null ? View.INVISIBLE : View.VISIBLE);
    savingsTextView.setText(subscription.getSavingValue());
    savingsTextView.setTextAppearance(getContext(),
        !isSubscribed ? R.style.ActiveSubscriptionSaving
            : R.style.DisabledSubscriptionSaving);

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // While subscribed the listener is still set, but a tap does nothing.
        if (!isSubscribed) {
            AppHelper.getInstance().sendUserAction(v.getContext(), SubscriptionsActivity.SCREEN,
              AppHelper.EventsCategory.SUBSCRIPTION, "remove ads_choose "+ subscription.getTitle(), null, null);
          // Any exception from starting the purchase is printed, reported as an analytics event
          // and shown in a long snackbar.
          try {
            ((SubscriptionsActivity) getActivity()).makePurchase(subscription.getType().getSku());
          } catch (final Exception e) {
            e.printStackTrace();
              AppHelper.getInstance().sendUserAction(v.getContext(), SubscriptionsActivity.SCREEN,
                  AppHelper.EventsCategory.SUBSCRIPTION, "error__ " + e.toString(), null, null);
            Snackbar.make(v, "Error: " + e.getMessage(), Snackbar.LENGTH_LONG).show();
          }
        }
      }
    });
  }

  @Override
  public void onChanged(final Inventory inventory) {
    if (inventory != null) {
      // The three subscriptions are checked against the inventory before the screen is redrawn
      // from stored state.
      new Subscriptions.Validator().validate(getContext(), inventory, this, mSubscription100, mSubscription75,
          mSubscription50);

      updateUI();
    }
  }

  @Override
  public void onPurchase(Purchase purchase) {
    // Stays -1 when no type's SKU matches, which updateUI then shows as not subscribed.
    long curTime = -1;
    for (Subscriptions.Type type : Subscriptions.Type.values()) {
      if (type.getSku().equals(purchase.getSku())) {
        // A matching type stores the current time plus that type's duration as the new expiration
        // time.
        curTime = new Date().getTime() + type.getSubscriptionDuration();
      }
    }

    PreferencesManager.getInstance().setSubscriptionExpirationDate(getContext(), curTime);

    updateUI();
  }

  @Override
  public void onDestroy() {
    // The activity drops this listener so it no longer calls into the destroyed fragment.
    super.onDestroy();
    ((SubscriptionsActivity) getActivity()).removeSubscriptionChangedListener();
  }
}
