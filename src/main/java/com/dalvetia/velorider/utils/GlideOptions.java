package com.dalvetia.velorider.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type; GlideRequests keeps every default option set in this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
