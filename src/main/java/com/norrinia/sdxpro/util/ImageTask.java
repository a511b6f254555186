/*
 * Decodes an OkHttp response body into a bitmap on a background thread, then shows it in the
 * ImageView given to the constructor.
 */
package com.norrinia.sdxpro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

import okhttp3.ResponseBody;

public class ImageTask extends AsyncTask<Object, Void, Bitmap> {
    private ImageView mImageView;

    public ImageTask(ImageView iv) {
        mImageView = iv;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        // execute must pass a ResponseBody as its first argument. The body is closed after
        // decoding, and data that can't be decoded yields null, which clears the image.
        ResponseBody body = (ResponseBody) params[0];
        InputStream is = body.byteStream();
        Bitmap bitmap=  BitmapFactory.decodeStream(is);
        body.close();
        return bitmap;
    }
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        mImageView.setImageBitmap(bitmap);
    }
}
