/*
 * Adds weather and currency codes after the inherited values 1 to 10.
 */
package com.veldavio.android.adapters.view_holders;

public interface NewsStyleTypes extends ZenmeRioStyleTypes {
    int WEATHER = 11;
    int CURRENCY = 12;
}
