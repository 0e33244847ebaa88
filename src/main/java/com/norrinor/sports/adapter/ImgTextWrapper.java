/*
 * A plain holder that pairs one TextView with one ImageView and has no methods.
 */
package com.norrinor.sports.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImgTextWrapper
{
    TextView textView;

    ImageView imageView;
}
