/*
 * Bundles the MoPub view binders for standard, Google media and Facebook native ad layouts with
 * the request's id and label.
 */
package com.veldavio.android.data.network.request

import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.ViewBinder

class NativeAdRequest(val viewBinder: ViewBinder, val googleViewBinder: MediaViewBinder,
                      val facebookViewBinder: FacebookAdRenderer.FacebookViewBinder, val id: String, val label: String)
