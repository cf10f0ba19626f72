package com.engine.util.gfx;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageDrawer {

    public static void draw(Graphics g, Image img, int x, int y, int anchor) {
        if (img != null) {
            g.drawImage(img, x, y, anchor);
        }
    }

    // t is the MIDP Sprite transform: 1 flips top to bottom, 2 mirrors, 3 turns half round
    public static void drawTransformed(Graphics g, Image img, int x, int y, int anchor, int t) {
        if (img != null) {
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), t, x, y, anchor);
        }
    }

    // draws frame number frame of an image cut into frames equal frames stacked top to bottom
    public static void drawFrame(Graphics g, Image img, int x, int y, int frame, int frames, int anchor) {
        if (img != null) {
            int h = img.getHeight() / frames;
            g.drawRegion(img, 0, frame * h, img.getWidth(), h, 0, x, y, anchor);
        }
    }
}
