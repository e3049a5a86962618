/*
 * Wallpaper service registered through App; all behaviour comes from ULWPWallpaperService.
 */
package com.obmenix.galaxy3d;

import com.melvevel.ulwp.ULWPWallpaperService;

public class Wallpaper extends ULWPWallpaperService {
}
