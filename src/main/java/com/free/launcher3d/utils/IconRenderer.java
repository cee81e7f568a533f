/*
 * Turns an app's icon into a square bitmap 72 dp wide. loadIcon picks the source from the AppInfo:
 * stored bytes, an asset, a file, or the package's own icon. Asset and file bitmaps go through
 * cropBitmap and then composeBitmapIcon, stored bytes are returned as decoded, and drawables go
 * through composeDrawableIcon. When useAdaptiveIcons is set, the composers stack the theme's
 * background, pattern, mask and border, which loadMasks caches in static fields shared by every
 * instance. Each instance draws through one Canvas and Paint, and loadIcon releases them when it
 * finishes, so an instance serves a single loadIcon call.
 */
package com.free.launcher3d.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DisplayUtils;
import com.free.launcher3d.plugin.ThemePlugin;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.tint.DefaultIconTinter;
import com.free.launcher3d.tint.IconTinter;

import java.io.IOException;
import java.io.InputStream;

public class IconRenderer {
	/**
	 * Theme layers cached by loadMasks, each given getIconSize bounds once when loaded; a null
	 * layer is skipped when composing.
	 */
	static Drawable iconBackground;
	static Drawable iconPattern;
	static Drawable iconMask;
	static Drawable iconBorder;
	
	/**
	 * When true, cropBitmap trims transparent margins before asset and file icons are composed.
	 */
	public static boolean cropTransparent = false;
	/**
	 * Chooses findBoundsSimple over the ring scan in findContentBounds.
	 */
	public static boolean useSimpleBounds = true;
	
	/**
	 * Shared by all instances; the palette tinting blocks lock on it while they set, apply and
	 * restore its color on the paint.
	 */
	static IconTinter iconTinter = new DefaultIconTinter();
	
	public static boolean legacyMode = false;
	/**
	 * Switches both composers between the themed layer stack and a plain fit-and-center copy, and
	 * gates loadMasks.
	 */
	public static boolean useAdaptiveIcons = false;
	
	/**
	 * When true, the scaled icons from drawScaledIcon and scaleBitmapIcon are passed through
	 * BitmapTinter.tintBitmapWhite.
	 */
	public static boolean postProcess = true;
	
	/**
	 * Added to 1 for the extra shrink in drawScaledIcon and scaleBitmapIcon: -0.2 draws the icon
	 * at 80% about its center.
	 */
	public static float scaleAdjust = -0.2f;
	
	public static float iconOffsetX = 0f;
	public static float iconOffsetY = 0f;
	
	public static boolean enableShadow = false;
	public static boolean enableGlow = false;
	public static boolean enableBorder = false;
	
	
	/**
	 * When true and a background exists, the background is tinted with the icon's light vibrant
	 * palette color instead of drawn as is.
	 */
	public static boolean tintWithPalette = false;
	
	/**
	 * Static scratch rectangles; their only writers run inside the iconTinter lock.
	 */
	static Rect srcRect = new Rect();
	static Rect dstRect = new Rect();
	
	private Canvas canvas = new Canvas();
	private Paint paint = new Paint();
	
	
	public IconRenderer() {
		// The filter clears dithering and turns on bitmap filtering for every draw through this
		// canvas, so scaled icons are smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
		paint.setAntiAlias(true);
	}
	/**
	 * After this runs the canvas is null, so any drawing method on this instance would throw.
	 */
	public void release() {
		canvas.setBitmap(null);
		canvas = null;
		paint = null;
	}
	
	
	
	public static void prepare() {
		
	}
	 
	
	/**
	 * Returns a composed icon or null. When formWhereLoadIcon is 2, the stored bytes are returned
	 * decoded as is. When it is 0, an asset named by customIconName is composed; when it is 1, a
	 * file at that path is. A failed case 2 or 0, a value of -1, or any other value falls back to
	 * the installed package's icon. Any exception, such as a missing package, is printed and
	 * yields null.
	 */
	public Bitmap loadIcon(Context context, AppInfo appDatabase) {
		
		PackageInfo packageInfo = null;
		try {
			
			// Masks must be cached before either composer runs in adaptive mode.
			loadMasks();
			
			
			if(appDatabase.formWhereLoadIcon != -1)
			{

				if(appDatabase.formWhereLoadIcon==2)
				{
					if(appDatabase.mBLOB!=null)
					{
						Bitmap decodeByteArray = BitmapFactory.decodeByteArray(appDatabase.mBLOB, 0, appDatabase.mBLOB.length);
						if(decodeByteArray!=null && !decodeByteArray.isRecycled()) return decodeByteArray;
					}
					  
					
				}
				else if(appDatabase.formWhereLoadIcon==0)
				{   
 				    String customIconName = appDatabase.customIconName;
 				    
 				    Bitmap loadBitmap = loadAssetBitmap(customIconName);
 				   if(loadBitmap!=null && !loadBitmap.isRecycled()) return 
 						    
 						   composeBitmapIcon(cropBitmap(loadBitmap)); 
					
				}
				else if(appDatabase.formWhereLoadIcon==1)
				{
 					String customIconName = appDatabase.customIconName;
 					
 					Bitmap loadBitmap = BitmapFactory.decodeFile(customIconName);
 					
 					// Unlike cases 2 and 0, a failed decode here returns null instead of falling
 					// back to the package icon.
 					if(loadBitmap!=null && !loadBitmap.isRecycled()) return composeBitmapIcon(cropBitmap(loadBitmap)); 
 					else return null;
 					
 					
 					 
				}
			}
			
			
			
			packageInfo = context.getPackageManager().getPackageInfo(appDatabase.packageName, 0); // no icon from assets or the database, so convert the package's own icon here
			if(packageInfo!=null)
			{
				PackageInfo packageInfo2=packageInfo;
				if(packageInfo2.applicationInfo!=null)
				{
					return composeDrawableIcon(packageInfo2.applicationInfo.loadIcon(context.getPackageManager()));
				}
			}
			
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every return path, so the instance is spent after this call.
			release();
		}
		
		
		return null;
	}
     
	/**
	 * Opens the asset through the Launcher singleton's application; an IOException is printed and
	 * yields null.
	 */
	Bitmap loadAssetBitmap(String name) {
		
		AssetManager assetManager = Launcher.getInstance().getApplication().getResources().getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try{
			istr = assetManager.open(name);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e){
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Fits the drawable's intrinsic size into a getIconSize square, keeping its aspect ratio and
	 * centering it, then shrinks the result by 1 + scaleAdjust about the center. Example with a
	 * 216 px icon size and a 96x48 drawable: ratio = min(2.25, 4.5) = 2.25, the drawing is
	 * 216x108, dx = 0 and dy = 54, then everything is scaled to 0.8 about (108, 108).
	 */
	public Bitmap drawScaledIcon(Drawable icon) {
		
		int w = (int) getIconSize();
		int h = (int) getIconSize();
		int iw = icon.getIntrinsicWidth();
		int ih = icon.getIntrinsicHeight();
		
		icon.setBounds(0, 0, iw, ih);
		
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		Canvas c = canvas;
		
		float ratio = Math.min((float) w / iw, (float) h / ih);
		
		int dx = Math.round(0.5f * (w - (int) (iw * ratio)));
		int dy = Math.round(0.5f * (h - (int) (ih * ratio)));
		
		c.setBitmap(bitmap);
		
		c.save();
			c.scale(1 + scaleAdjust, 1 + scaleAdjust, w / 2, h / 2);
		
			c.save();
				c.translate(dx, dy);
				c.scale(ratio, ratio);
			
				icon.draw(c);
			
			c.restore();
		
		c.restore();
		
		c.setBitmap(null);
		
		return postProcess ? BitmapTinter.tintBitmapWhite(bitmap) : bitmap;
	}
	
	/**
	 * Same fit and centering as drawScaledIcon, but with no extra shrink and no post-processing;
	 * composeDrawableIcon uses it when adaptive icons are off.
	 */
	public Bitmap drawPlainIcon(Drawable icon) {
		
		int w = (int) getIconSize();
		int h = (int) getIconSize();
		int iw = icon.getIntrinsicWidth();
		int ih = icon.getIntrinsicHeight();
		
		icon.setBounds(0, 0, iw, ih);
		
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		Canvas c = canvas;
		
		float ratio = Math.min((float) w / iw, (float) h / ih);
		
		int dx = Math.round(0.5f * (w - (int) (iw * ratio)));
		int dy = Math.round(0.5f * (h - (int) (ih * ratio)));
		
		c.setBitmap(bitmap);
		
		c.save();
			c.scale(1, 1, w / 2, h / 2);
			
			c.save();
				c.translate(dx, dy);
				c.scale(ratio, ratio);
			
				icon.draw(c);
			
			c.restore();
		
		c.restore();
		
		c.setBitmap(null);
		
		return bitmap;
	}
	
	/**
	 * Bitmap counterpart of drawScaledIcon, with the same fit, centering and shrink, drawn through
	 * the shared paint. It recycles its input, so the caller must not touch that bitmap
	 * afterwards.
	 */
	public Bitmap scaleBitmapIcon(Bitmap icon) {
		
		int w = (int) getIconSize();
		int h = (int) getIconSize();
		int iw = icon.getWidth();
		int ih = icon.getHeight();
		
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		Canvas c = canvas;
		
		float ratio = Math.min((float) w / iw, (float) h / ih);
		int dx = Math.round(0.5f * (w - (int) (iw * ratio)));
		int dy = Math.round(0.5f * (h - (int) (ih * ratio)));
		
		c.setBitmap(bitmap);
		
		c.save();
			c.scale(1 + scaleAdjust, 1 + scaleAdjust, w / 2, h / 2);
			
			c.save();
				c.translate(dx, dy);
				c.scale(ratio, ratio);
			
				c.drawBitmap(icon, 0, 0, paint);
			
			c.restore();
		
		c.restore();
		
		c.setBitmap(null);
		
		icon.recycle();
		
		return postProcess ? BitmapTinter.tintBitmapWhite(bitmap) : bitmap;
	}
	
	
	
	/**
	 * Renders the drawable into an icon-sized bitmap, composes that onto a fresh icon-sized
	 * bitmap, then recycles the intermediate one.
	 */
	public Bitmap composeDrawableIcon(Drawable icon) {
		
		Bitmap vIconBitmap = useAdaptiveIcons ? drawScaledIcon(icon) : drawPlainIcon(icon);
		
		
		Canvas c = canvas;
		
		int inputWidth = vIconBitmap.getWidth();
		int inputHeight = vIconBitmap.getHeight();
		
		int outputWidth = (int) getIconSize();
		int outputHeight = (int) getIconSize();
		
		Bitmap bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
		
		c.setBitmap(bitmap);
		
		c.save();
		
		if(useAdaptiveIcons)
		{
			
			if(iconBackground != null)
			{
					if(tintWithPalette)
					{
						// Palette reads the rendered icon's colors; white is the fallback when no
						// light vibrant swatch is found.
						Palette palette = Palette.from(vIconBitmap).generate();
						if(palette != null)
						{
							synchronized(iconTinter)
							{
								int mColor = palette.getLightVibrantColor(Color.parseColor("#ffffff"));
								
								iconTinter.setColor(mColor);
								iconTinter.apply(paint);
								
								// The cast needs the theme background to be a BitmapDrawable; any
								// other type throws, which loadIcon catches and turns into null.
								BitmapDrawable bd = (BitmapDrawable) iconBackground;
								Bitmap b = bd.getBitmap();
								
								srcRect.set(0, 0, b.getWidth(), b.getHeight());
								dstRect.set(0, 0, (int) getIconSize(), (int) getIconSize());
								
								// The background bitmap is stretched from its own size to the full
								// icon square and drawn with the tinted paint.
								c.drawBitmap(b, srcRect, dstRect, paint);
								
								// Restoring here keeps the tint off the icon, which is drawn later
								// with the same paint.
								iconTinter.restore(paint);
							}
						}
						else
						{
							iconBackground.draw(c);
						}
					}
					else
					{
						iconBackground.draw(c);
					}
			}
			
			if(iconPattern != null)
			{
				iconPattern.draw(c);
			}

			
			// clip the icon to the theme's mask shape
			int flag = c.saveLayer(0, 0, outputWidth, outputHeight, null, Canvas.ALL_SAVE_FLAG);
			
				// Inside the offscreen layer the mask is drawn first, and SRC_IN then keeps the
				// icon's pixels only where the mask has alpha; without a mask the icon is drawn
				// whole.
				if(iconMask != null) {
					iconMask.draw(c);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				}
				
				c.drawBitmap(vIconBitmap, 0, 0, paint);
				
	
			// Compositing the layer back ends the clip, and clearing the xfermode keeps it from
			// affecting the border and later draws.
			c.restoreToCount(flag);
			paint.setXfermode(null);
			
			// The border is drawn after the mask layer, so it is not clipped.
			if(iconBorder != null) iconBorder.draw(c);

		}
		else
		{
			float innerStartRatio = 1;
			
			// Here the input is always icon-sized, coming from drawPlainIcon, so ratio is 1 and dx
			// and dy are 0.
			float ratio = Math.min((float) outputWidth * innerStartRatio / inputWidth, (float) outputHeight * innerStartRatio / inputHeight);
			
			float dx = Math.round(0.5f * (outputWidth - ratio * inputWidth));
			float dy = Math.round(0.5f * (outputHeight - ratio * inputHeight));
			
			c.save();
			c.scale(ratio, ratio);
			c.translate(dx, dy);
			c.drawBitmap(vIconBitmap, 0, 0, paint);
			c.restore();
		}
		c.restore();
		c.setBitmap(null);
		
		if(vIconBitmap != null && !vIconBitmap.isRecycled())
			vIconBitmap.recycle();
		
		return bitmap;
	}

	/**
	 * Size of every output bitmap and of the cached theme layers: 72 dp in pixels, recomputed on
	 * each call.
	 */
	public static float getIconSize() {
		return DisplayUtils.dpToPx(72);
	}
	
	
	/**
	 * Composes a decoded bitmap into the icon square and recycles it, so the argument is consumed.
	 * In adaptive mode it is first passed through scaleBitmapIcon, which recycles the original and
	 * returns an icon-sized copy.
	 */
	public Bitmap composeBitmapIcon(Bitmap vIconBitmap) { 
		
		
		
		if(useAdaptiveIcons) vIconBitmap = scaleBitmapIcon(vIconBitmap);
		
		
		
		Canvas c = canvas;
		
		int inputWidth = vIconBitmap.getWidth();
		int inputHeight = vIconBitmap.getHeight();
		
		int outputWidth = (int) getIconSize();
		int outputHeight = (int) getIconSize();
		
		Bitmap bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
		
		c.setBitmap(bitmap);
		
		c.save();
		
		
		
		
			if(useAdaptiveIcons)
			{								
				if(iconBackground != null)
				{
					if(tintWithPalette)
					{
						Palette palette = Palette.from(vIconBitmap).generate();
						if(palette != null)
						{
							synchronized(iconTinter)
							{
								int mColor = palette.getLightVibrantColor(Color.parseColor("#ffffff"));
								
								iconTinter.setColor(mColor);
								iconTinter.apply(paint);
								
								BitmapDrawable bd = (BitmapDrawable) iconBackground;
								Bitmap b = bd.getBitmap();
								
								srcRect.set(0, 0, b.getWidth(), b.getHeight());
								dstRect.set(0, 0, (int) getIconSize(), (int) getIconSize());
								
								c.drawBitmap(b, srcRect, dstRect, paint);
								
								iconTinter.restore(paint);
							}
						}
						else
						{
							iconBackground.draw(c);
						}
					}
					else
					{
						iconBackground.draw(c);
					}
				}
				
				if(iconPattern != null)
				{
					iconPattern.draw(c);
				}

				
				// clip the icon to the theme's mask shape
				int flag = c.saveLayer(0, 0, outputWidth, outputHeight, null, Canvas.ALL_SAVE_FLAG);
				
					if(iconMask != null) {
						iconMask.draw(c);
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					}
					
					c.drawBitmap(vIconBitmap, 0, 0, paint);
					
		
				c.restoreToCount(flag);
				paint.setXfermode(null);
				
				if(iconBorder != null) iconBorder.draw(c);

			}
			else
			{
				float innerStartRatio = 1;
				
				// Non-adaptive input can be any size, so it is fit and centered. Example with a
				// 216 px icon size and a 48x96 bitmap: ratio = min(4.5, 2.25) = 2.25, the drawing
				// is 108x216, dx = 54 and dy = 0. Translating first keeps those offsets in output
				// pixels.
				float ratio = Math.min((float) outputWidth * innerStartRatio / inputWidth, (float) outputHeight * innerStartRatio / inputHeight);
				
				float dx = Math.round(0.5f * (outputWidth - ratio * inputWidth));
				float dy = Math.round(0.5f * (outputHeight - ratio * inputHeight));
				
				c.save();
				c.translate(dx, dy);
				c.scale(ratio, ratio);
					c.drawBitmap(vIconBitmap, 0, 0, paint);				
				c.restore();
			}
		
		c.restore();
		c.setBitmap(null);
		
		
		if(vIconBitmap != null && !vIconBitmap.isRecycled())
			vIconBitmap.recycle();
		
		
		return bitmap;
	}

	/**
	 * Fills each missing theme layer from the current theme plugin, but only in adaptive mode and
	 * only when a plugin exists. Layers already loaded are never replaced here, and the class lock
	 * keeps concurrent callers from loading a layer twice.
	 */
	public static void loadMasks() {
		
		ClockThemePlugin plugin = ThemePlugin.getTheme();
		
		synchronized (IconRenderer.class)
		{
			if(useAdaptiveIcons && (iconBackground == null || iconPattern == null || iconMask == null || iconBorder == null))
			{
				if(plugin != null)
				{
					int iconSize = (int) getIconSize();
					
					if(iconBackground == null)
					{
						iconBackground = plugin.getDrawable("icon_background");
						iconBackground.setBounds(0, 0, iconSize, iconSize);
					}
					
					if(iconPattern == null)
					{
						iconPattern = plugin.getDrawable("icon_pattern");
						iconPattern.setBounds(0, 0, iconSize, iconSize);
					}
					
					if(iconMask == null)
					{
						iconMask = plugin.getDrawable("icon_mask");
						iconMask.setBounds(0, 0, iconSize, iconSize);
					}
					
					if(iconBorder == null)
					{
						iconBorder = plugin.getDrawable("icon_border");
						iconBorder.setBounds(0, 0, iconSize, iconSize);
					}
				}
			}
		}
	}
	
	
	/**
	 * Copies the region found by findContentBounds into a bitmap of exactly that size and recycles
	 * the original; the input comes back untouched when cropping is off or no bounds are found.
	 */
	public Bitmap cropBitmap(Bitmap bitmap) {
		
		if(!cropTransparent) return bitmap;
		
		Rect bounds = findContentBounds(bitmap);
		
		if(bounds != null)
		{
			Bitmap b = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			
			Canvas c = canvas;
			
			c.setBitmap(b);
			
			c.save();
			
			// Shifting by the bounds' top-left corner puts the region's corner at the new bitmap's
			// origin.
			c.translate(-bounds.left, -bounds.top);
			
			c.drawBitmap(bitmap, 0, 0, paint);
			
			c.restore();
			c.setBitmap(null);
			c.concat((Matrix) null);
			
			if(bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		
			return b;

		}
		
		return bitmap;
	}
	
	
	/**
	 * Ring mode tests the one-pixel ring at distance edge from the borders: corners first as a
	 * cheap check, then the full rows and columns. While a ring is fully transparent, the bounds
	 * become that ring's outer rectangle, so equal margins are trimmed on every side and one
	 * transparent pixel is kept. Example: a 100x100 bitmap opaque over 10..89 stops at edge 10 and
	 * returns Rect(9, 9, 91, 91). The result is null when the outer ring has content.
	 */
	public static Rect findContentBounds(Bitmap bitmap) {
		
		if(!useSimpleBounds) {
			
			Rect contentBounds = null;
			
			boolean stopScan = false;
			
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			
			int edge = 0;
			
			while(!stopScan)
			{
				int left = Math.min(edge, w - 1);
				int top = Math.min(edge, h - 1);
				
				int right = w - left - 1;
				int bottom = h - top - 1;
				
				// Stops near the center and returns the bounds found so far.
				if(left == w / 2 - 1 || top == h / 2 - 1)
				{
					return contentBounds;
				}
				
				boolean ltr = isPixelTransparent(bitmap, left, top);
				boolean rtl = isPixelTransparent(bitmap, right, top);
				boolean ltr2 = isPixelTransparent(bitmap, left, bottom);
				boolean rtl2 = isPixelTransparent(bitmap, right, bottom);
				
				if(ltr && rtl && ltr2 && rtl2)
				{
					boolean topEdgeContains = isRowTransparent(bitmap, left, right, top);
					boolean bottomEdgeContains = isRowTransparent(bitmap, left, right, bottom);
					
					boolean leftEdgeContains = isColumnTransparent(bitmap, left, top, bottom);
					boolean rightEdgeContains = isColumnTransparent(bitmap, right, top, bottom);
					
					if(topEdgeContains && bottomEdgeContains && leftEdgeContains && rightEdgeContains)
					{
						if(contentBounds == null)
						{
							contentBounds = new Rect();
						}
						
						contentBounds.set(left, top, right + 1, bottom + 1);
					}
					else
						break;
				}
				else
					break;
				
				edge++;
			}
		
			return contentBounds;

		}
		else {
			return findBoundsSimple(bitmap);
		}
	}
	
	
	/**
	 * Walks inward from all four sides at once, and each side stops at its first row or column
	 * holding a pixel with nonzero alpha. The loop ends once all four sides have stopped, or returns null when no pixel has content.
	 * Example: a 100x100 bitmap opaque over 10..89 gives Rect(10, 10, 90, 90), which is 80x80.
	 */
	public static Rect findBoundsSimple(Bitmap bitmap) {
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		// sides holds top, bottom, left and right in that order, and scan marks which sides are
		// still moving inward.
		int[] sides = new int[4];
		boolean[] scan = new boolean[] { true, true, true, true };
		
		int edge = 0;
		
		while(true)
		{
			// Clamping keeps the indexes inside a non-square bitmap once the shorter side runs
			// out.
			int left = Math.min(edge, w - 1);
			int top = Math.min(edge, h - 1);
			
			int right = w - left - 1;
			int bottom = h - top - 1;
			
			if(scan[0] && !isRowTransparent(bitmap, 0, w - 1, top))
			{
				scan[0] = false;
				sides[0] = top;
			}
			
			if(scan[1] && !isRowTransparent(bitmap, 0, w - 1, bottom))
			{
				scan[1] = false;
				sides[1] = bottom;
			}
			
			if(scan[2] && !isColumnTransparent(bitmap, left, 0, h - 1))
			{
				scan[2] = false;
				sides[2] = left;
			}
			
			if(scan[3] && !isColumnTransparent(bitmap, right, 0, h - 1))
			{
				scan[3] = false;
				sides[3] = right;
			}
			
			if(!scan[0] && !scan[1] && !scan[2] && !scan[3])
				break;
			
			edge++;
			// max(w, h) passes are enough, because each side reaches any pixel with content within
			// that many steps.
			if(edge >= Math.max(w, h)) return null;
		}
		
		Rect contentBounds = null;
		
		if(contentBounds == null)
		{
			contentBounds = new Rect();
		}
		
		
		// The stored right and bottom are inclusive pixel indexes, hence the +1 for Rect's
		// exclusive edges.
		contentBounds.set(sides[2], sides[0], sides[3] + 1, sides[1] + 1);
		
		return contentBounds;
	}
	
	
	
	/**
	 * Both ends of the range are included, and the first pixel with nonzero alpha ends the scan.
	 */
	public static boolean isRowTransparent(Bitmap bitmap, int x1, int x2, int y) {
		
		for(int x = x1; x <= x2; x++)
		{
			if(!isPixelTransparent(bitmap, x, y))
				return false;
		}
		
		return true;
	}
	
	public static boolean isColumnTransparent(Bitmap bitmap, int x, int y1, int y2) {
		
		for(int y = y1; y <= y2; y++)
		{
			if(!isPixelTransparent(bitmap, x, y))
				return false;
		}
		
		return true;
	}
	
	/**
	 * Only alpha 0 counts as transparent, so a nearly clear pixel counts as content; getPixel
	 * throws for coordinates outside the bitmap.
	 */
	public static boolean isPixelTransparent(Bitmap bitmap, int x, int y) {
		int color = bitmap.getPixel(x, y);
		return (Color.alpha(color) == 0);
	}
}
