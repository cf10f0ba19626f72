/*
 * Caches the game's PNG images from /pic/ in a static array indexed by image id. loadImages loads
 * only slots that are still empty. releaseImages clears each listed slot unless its id is in the
 * retained set built from loadedIds.
 */
package com.game.image;

import com.game.engine.core.Engine;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageCache
{
	private static String pathPrefix = "/pic/";
	private static String fileNamePrefix = ""; 
	private static int imageCount = 201;
	private static int[] loadedIds = new int[0];
	private static Vector cachedIds = new Vector();
	public static Image[] images;
	public static int[] idsB;
	public static int[] idsC; 
	public static int[] idsD;
	public static int[] characters;
	public static int[] idsF;
	public static int[] idsG;
	
	static
	{
		// Valid ids run from 0 to 200; a larger id throws ArrayIndexOutOfBoundsException in both
		// methods.
		images=new Image[imageCount];
		
		int[] preloadIds=new int[]{
				20,22,25,24,21,23,52
				};
		
		idsB=new int[]{ 	
				41,43,39
				};
		
		idsC=new int[]{64};
		idsD=new int[]{73};
		
		characters=new int[]{
				193,194,195,198,199,197,196,200
				};
		idsF=new int[]{
				110,111,112,113
				};
		idsG=new int[]{
				175,176,177,178,179
				};
	}
	
	public static void loadImages(Vector ids) //loads the listed images that are not cached yet.
	{
		for(int i=0;i<ids.size();i++)
		{
			int m = ((Integer)ids.elementAt(i)).intValue();
			
			if(images[m]==null)
			{
				// Image m comes from file m.png, so id 52 passes "/pic/" and "52.png" to
				// Engine.loadImage.
				images[m]=Engine.loadImage(pathPrefix,fileNamePrefix+m+".png");
			}
		}
	}
	public static void releaseImages(Vector ids) //releases the listed images except the retained ones.
	{
		// The retained set is rebuilt from loadedIds only when the sizes differ; with loadedIds
		// empty it stays empty, so every listed image is dropped.
		if(cachedIds.size()!=loadedIds.length)
		{
			cachedIds.removeAllElements();
			for(int i=0;i<loadedIds.length;i++)
			{
				cachedIds.addElement(new Integer(loadedIds[i]));
			}
			
		}
		for(int i=0;i<ids.size();i++)
		{
			int m = ((Integer)ids.elementAt(i)).intValue();
			if (!cachedIds.contains(new Integer(m)))
			{
				images[m]=null;
			}
		}
		System.gc();
	}
}
