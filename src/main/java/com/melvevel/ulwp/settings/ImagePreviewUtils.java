/*
 * Loads bitmaps for settings previews. Assets are decoded at full size, and files named by a URI
 * are decoded downsampled so their larger side lands near a requested size. The string overload
 * parses the path as a URI and delegates with the fixed thumbnail size. The asset and string-path
 * methods print the stack trace and return null when the asset can't be opened or the string isn't
 * a valid URI.
 */
package com.melvevel.ulwp.settings;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class ImagePreviewUtils {
	public static final int IMG_THUMB_SIZE = 128;
	
	public static Bitmap getAssetsIcon(Context context, String assetsPath){
		Bitmap bitmap;
		try {
			AssetManager assetManager = context.getAssets();
			InputStream ims;
			ims = assetManager.open(assetsPath);
            bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	public static Bitmap getPreview(Context context,String imgPath){
		Bitmap bitmap;
		try {
			bitmap = getPreview(context,new URI(imgPath),IMG_THUMB_SIZE);
			if (bitmap != null) return bitmap;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Bitmap getPreview(Context context,URI imgUri,int maxSize){
        Bitmap bitmap = null;
        BitmapFactory.Options bitmapOptions;
		
        File f = new File(imgUri);
        bitmapOptions = new BitmapFactory.Options();
        //don't really read the image into memory
        bitmapOptions.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(f.getPath(), bitmapOptions);
        // After a bounds-only decode, outWidth and outHeight stay -1 when the file can't be
        // decoded, so an unreadable or non-image file yields null.
        if (bitmapOptions.outWidth == -1 || bitmapOptions.outHeight == -1) return null;
        
        // maximum dimension of the image
        int maxDimension = bitmapOptions.outWidth;
        if (bitmapOptions.outHeight > bitmapOptions.outWidth) 
        	maxDimension = bitmapOptions.outHeight;
        // set bitmapOptions scale: maximum dimension of thumbnail = maxSize
        bitmapOptions = new BitmapFactory.Options();
        // Integer division: a 1000x600 image with maxSize 128 gives 1000/128 = 7, which the
        // decoder rounds down to a power of two, giving 1/4 scale (250x150); images no larger than
        // maxSize give 0 or 1, meaning full size.
        bitmapOptions.inSampleSize = maxDimension / maxSize;
        // scale bitmap
        bitmap = BitmapFactory.decodeFile(f.getPath(), bitmapOptions);
        return bitmap;
	}
}
