/*
 * Declares the application's Glide module, overriding no settings, so defaults apply.
 */
package com.fennelia.shopping_league.view;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlobalGlideConfig extends AppGlideModule {
}
