/*
 * Represents one drawable game piece with a suit, a value, and selected and marked flags, and
 * paints it from cached images. Callers set the selected flag, then call draw with a screen
 * position. Draw layers a background, a value overlay and a suit symbol from fixed slots of
 * ImageCache.images, which must be loaded before draw runs, and records where it drew. The marked
 * flag is only stored and read back; drawing never uses it.
 */
package com.bf.ai;

import com.engine.util.gfx.ImageDrawer;
import com.game.image.ImageCache;

import javax.microedition.lcdui.Graphics;

public final class Tile {

    /**
     * Suit index; draw renders a suit symbol only for suits 0 to 12, and only when value is 0 to
     * 3.
     */
    private int suit;
    /**
     * Value picks both the overlay and the suit image: 0 to 3 use image 62 plus a suit symbol, 4
     * and 5 use images 63 and 61 with no suit symbol, and any other value draws only the
     * background.
     */
    private int value;
    /**
     * Set true by the constructor; when false, draw paints nothing and leaves bounds untouched.
     */
    private boolean visible;
    private boolean selected;
    /**
     * Last drawn x, y, width and height, filled in by draw; all four start at zero.
     */
    private int[] bounds = new int[4];
    private boolean marked = false;

    /**
     * Pixel offsets from the tile's top-left corner for each overlay: offsetX and offsetY for
     * image 62, badge for image 63, side for image 61 and suit for images 59 and 60.
     */
    private int offsetX = 8;
    private int offsetY = 19;
    private int badgeX = 8;
    private int badgeY = 4;
    private int suitX = 1;
    private int suitY = 2;
    private int sideX = 3;
    private int sideY = 2;

    public Tile(int suit, int value) {
        this.suit = suit;
        this.value = value;
        this.visible = true;
    }

    /**
     * Anchor 20 is TOP | LEFT in MIDP Graphics, so x and y are the tile's top-left corner; the
     * background is drawn first so the overlays land on top of it.
     */
    public final void draw(Graphics graphics, int x, int y) {
        if (this.visible) {
            // A selected tile shows only image 58 and returns early, so no value or suit overlay
            // is drawn and bounds keep the previously recorded position.
            if (this.selected) {
                ImageDrawer.draw(graphics, ImageCache.images[58], x, y, 20);
                return;
            }
            ImageDrawer.draw(graphics, ImageCache.images[57], x, y, 20);

            // The value chooses the cell of image 62 with the same index, placed at the
            // offsetX/offsetY offset; for example, value 2 drawn at (40, 60) puts cell 2 at (48,
            // 79).
            switch (this.value) {
                case 0:
                    ImageDrawer.drawFrame(graphics, ImageCache.images[62], x + this.offsetX, y + this.offsetY, 0, 4, 20);
                    break;
                case 1:
                    ImageDrawer.drawFrame(graphics, ImageCache.images[62], x + this.offsetX, y + this.offsetY, 1, 4, 20);
                    break;
                case 2:
                    ImageDrawer.drawFrame(graphics, ImageCache.images[62], x + this.offsetX, y + this.offsetY, 2, 4, 20);
                    break;
                case 3:
                    ImageDrawer.drawFrame(graphics, ImageCache.images[62], x + this.offsetX, y + this.offsetY, 3, 4, 20);
                    break;
                // Values 4 and 5 draw two layers, each using cell value minus 4: image 63 at the
                // badge offset and image 61 at the side offset, so value 5 at (40, 60) draws at
                // (48, 64) and (43, 62).
                case 4:
                    ImageDrawer.drawFrame(graphics, ImageCache.images[63], x + this.badgeX, y + this.badgeY, 0, 2, 20);
                    ImageDrawer.drawFrame(graphics, ImageCache.images[61], x + this.sideX, y + this.sideY, 0, 2, 20);
                    break;
                case 5:
                    ImageDrawer.drawFrame(graphics, ImageCache.images[63], x + this.badgeX, y + this.badgeY, 1, 2, 20);
                    ImageDrawer.drawFrame(graphics, ImageCache.images[61], x + this.sideX, y + this.sideY, 1, 2, 20);
            }

            // Values 0 and 1 take the suit symbol from image 59, values 2 and 3 from image 60; the
            // cell index equals the suit, so suit 7 drawn at (40, 60) puts cell 7 at (41, 62).
            switch (this.value) {
                case 0:
                case 1:
                    switch (this.suit) {
                        case 0:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 0, 13, 20);
                            break;

                        case 1:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 1, 13, 20);
                            break;

                        case 2:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 2, 13, 20);
                            break;

                        case 3:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 3, 13, 20);
                            break;

                        case 4:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 4, 13, 20);
                            break;

                        case 5:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 5, 13, 20);
                            break;

                        case 6:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 6, 13, 20);
                            break;

                        case 7:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 7, 13, 20);
                            break;

                        case 8:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 8, 13, 20);
                            break;

                        case 9:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 9, 13, 20);
                            break;

                        case 10:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 10, 13, 20);
                            break;

                        case 11:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 11, 13, 20);
                            break;

                        case 12:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[59], x + this.suitX, y + this.suitY, 12, 13, 20);
                    }
                    break;
                case 2:
                case 3:
                    switch (this.suit) {
                        case 0:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 0, 13, 20);
                            break;

                        case 1:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 1, 13, 20);
                            break;

                        case 2:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 2, 13, 20);
                            break;

                        case 3:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 3, 13, 20);
                            break;

                        case 4:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 4, 13, 20);
                            break;

                        case 5:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 5, 13, 20);
                            break;

                        case 6:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 6, 13, 20);
                            break;

                        case 7:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 7, 13, 20);
                            break;

                        case 8:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 8, 13, 20);
                            break;

                        case 9:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 9, 13, 20);
                            break;

                        case 10:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 10, 13, 20);
                            break;

                        case 11:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 11, 13, 20);
                            break;

                        case 12:
                            ImageDrawer.drawFrame(graphics, ImageCache.images[60], x + this.suitX, y + this.suitY, 12, 13, 20);
                    }
                    break;
            }
            // Remember the last drawn position and size
            if ((this.bounds[0] != x) || (this.bounds[1] != y)) {
                this.bounds[0] = x;
                this.bounds[1] = y;
                this.bounds[2] = ImageCache.images[57].getWidth();
                this.bounds[3] = ImageCache.images[57].getHeight();
            }
        }
    }

    /**
     * Takes effect on the next draw call; while selected, the tile shows image 58 with no
     * overlays.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final int getSuit() {
        return this.suit;
    }

    /**
     * Marked is false until setMarked changes it, and draw ignores it.
     */
    public final boolean isMarked() {
        return this.marked;
    }

    public final void setMarked(boolean marked) {
        this.marked = marked;
    }
}
