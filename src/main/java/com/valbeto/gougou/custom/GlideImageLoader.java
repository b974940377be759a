/*
 * Banner image loader that loads the given path with Picasso. The path must be an Integer resource
 * id, or the cast throws ClassCastException.
 */
package com.valbeto.gougou.custom;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load((Integer)path).into(imageView);
    }

}
