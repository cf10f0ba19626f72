/*
 * Draws shared interface pieces on a MIDP Graphics: full-screen black or white fills, character
 * sprites, rounded buttons with outlined captions, a framed box and a yes/no dialog built from
 * them. The constructor stores itself in the static instance field, so the most recently built
 * renderer is the shared one. A timed black cover works in two steps: startTransition arms it,
 * then drawTransition, called once per frame, paints black until every entry of frames has waited
 * frameDelay. The fill helpers restore the caller's colour afterwards.
 */
package com.bf.ui;

import com.game.image.ImageCache;
import com.game.engine.core.Engine;
import com.game.engine.core.screen.Screen;
import com.engine.util.gfx.ImageDrawer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiRenderer {

    /**
     * Replaced by any later construction, since the constructor reassigns it.
     */
    public static UiRenderer instance = new UiRenderer();
    private boolean fading;
    private int frameDelay;
    private long lastFrameTime;
    private int frameIndex;
    /**
     * Its length sets how many delay steps a transition lasts; with one entry, the cover ends
     * after a single frameDelay.
     */
    private int[] frames = {1};

    public UiRenderer() {
        fading = false;
        frameDelay = 25;
        instance = this;
    }

    /**
     * Only indices 0 to 7 are mapped through ImageCache.characters; any other value draws nothing.
     * Anchor 33 is HCENTER|BOTTOM, and selection passes 2 instead of 0 as the last argument.
     */
    public static void drawCharacter(Graphics g, int x, int y, int character, boolean selected) {
        switch (character) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                int state = 0;
                if (selected) {
                    state = 2;
                }
                ImageDrawer.drawTransformed(g, ImageCache.images[ImageCache.characters[character]], x, y, 33, state);
                break;
            default:
                break;
        }
    }

    // Covers the screen in black until every frame has been shown for frameDelay
    public final void drawTransition(Graphics g) {
        if (fading) {
            fillBlack(g);
            // Resetting lastFrameTime at each step makes every step wait a full frameDelay. With
            // frames of length 1: index 0 becomes 1, which reaches the length, so fading ends.
            if (Engine.time - lastFrameTime >= frameDelay) {
                lastFrameTime = Engine.time;
                frameIndex++;
                if (frameIndex >= frames.length) {
                    // Resetting here leaves the index ready for the next transition.
                    frameIndex = 0;
                    fading = false;
                }
            }
        }
    }

    public final void startTransition() {
        fading = true;
        frameIndex = 0;
        // The first delay is measured from this call, not from the previous transition.
        lastFrameTime = Engine.time;
    }

    public static void fillBlack(Graphics g) {
        // Restoring the saved colour keeps later drawing by the caller in its own colour.
        int c = g.getColor();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, Screen.width, Screen.height);
        g.setColor(c);
    }

    public static void fillWhite(Graphics g) {
        int c = g.getColor();
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, Screen.width, Screen.height);
        g.setColor(c);
    }

    public final void drawYesNo(Graphics g, boolean showButtons) {
        Engine.fillBackground(g, ColorPalette.backgroundColor);
        // The box spans 60 above to 40 below the screen centre; the two images use anchor 3,
        // HCENTER|VCENTER.
        drawFramedBox(g, ImageCache.images[4], ColorPalette.highlightColor, ColorPalette.gradientColors, Screen.width / 2 - 90, Screen.height / 2 - 60, 180, 100, 2);
        ImageDrawer.draw(g, ImageCache.images[9], Screen.width / 2, Screen.height / 2 - 75, 3);
        ImageDrawer.draw(g, ImageCache.images[14], Screen.width / 2, Screen.height / 2 - 10, 3);
        if (showButtons) {
            drawButtonPair(g, 0, true);
        }
    }

    /**
     * A nonzero style draws a fixed 140 by 40 box offset from (x, y); style 0 draws one 50 wide
     * and the font height plus 10 tall, centred on (x, y).
     */
    public static void drawButton(Graphics g, int x, int y, int style) {
        if (style != 0) {
            g.setColor(251, 140, 143);
            g.fillRoundRect(x - 20, y - 10, 140, 40, 8, 8);
            g.setColor(171, 69, 81);
            g.drawRoundRect(x - 20, y - 10, 140, 40, 8, 8);
            return;
        }
        g.setColor(251, 140, 143);
        g.fillRoundRect(x - 25, y - g.getFont().getHeight() / 2 - 5, 50, g.getFont().getHeight() + 10, 8, 8);
        g.setColor(171, 69, 81);
        g.drawRoundRect(x - 25, y - g.getFont().getHeight() / 2 - 5, 50, g.getFont().getHeight() + 10, 8, 8);
    }

    public static void drawBackground(Graphics g) {
        Engine.fillBackground(g, ColorPalette.backgroundColor);
    }

    /**
     * Reads labels buttonIndex and buttonIndex + 1, so both must exist. Adding half the text width
     * centres the button on the left-aligned caption: width 40 at x1 = 15 gives a centre of 35.
     */
    public final void drawButtonPair(Graphics g, int buttonIndex, boolean inDialog) {
        int x1 = Screen.offsetX + 15;
        int y1 = Screen.offsetY + Screen.viewHeight - 10;
        if (inDialog) {
            x1 = Screen.width / 2 - 70;
            y1 = Screen.height / 2 + 80;
        }
        drawButton(g, x1 + g.getFont().stringWidth(TextStrings.commonButtons[buttonIndex]) / 2, y1 - g.getFont().getHeight() / 2, 0);
        // Anchor 36 is LEFT|BOTTOM; the right caption uses 40, RIGHT|BOTTOM, so it ends at x2.
        Engine.textBox.drawOutlinedText(g, TextStrings.commonButtons[buttonIndex], x1, y1, 36, ColorPalette.lightText, ColorPalette.grayText);
        int x2 = Screen.offsetX + Screen.viewWidth - 15;
        int y2 = Screen.offsetY + Screen.viewHeight - 10;
        if (inDialog) {
            x2 = Screen.width / 2 + 70;
            y2 = Screen.height / 2 + 80;
        }
        drawButton(g, x2 - g.getFont().stringWidth(TextStrings.commonButtons[buttonIndex + 1]) / 2, y2 - g.getFont().getHeight() / 2, 0);
        Engine.textBox.drawOutlinedText(g, TextStrings.commonButtons[buttonIndex + 1], x2, y2, 40, ColorPalette.lightText, ColorPalette.grayText);
    }

    /**
     * Places label 3 where drawButtonPair puts its right button outside a dialog.
     */
    public final void drawBackButton(Graphics g, int buttonIndex) {
        int x2 = Screen.offsetX + Screen.viewWidth - 15;
        int y2 = Screen.offsetY + Screen.viewHeight - 10;
        drawButton(g, x2 - g.getFont().stringWidth(TextStrings.commonButtons[3]) / 2, y2 - g.getFont().getHeight() / 2, 0);
        Engine.textBox.drawOutlinedText(g, TextStrings.commonButtons[3], x2, y2, 40, ColorPalette.lightText, ColorPalette.grayText);
    }

    /**
     * The fill is inset by half the corner image; each edgeColors row is an RGB triple drawn one
     * pixel further in, so its length sets the border thickness.
     */
    public final void drawFramedBox(Graphics g, Image image, int[] fillColor, int[][] edgeColors, int x, int y, int width, int height, int radius) {
        int imgW = image.getWidth();
        int imgH = image.getHeight();
        g.setColor(fillColor[0], fillColor[1], fillColor[2]);
        g.fillRoundRect(x + imgW / 2, y + imgH / 2, width - imgW + 1, height - imgH + 1, imgW, imgH);
        // Corner image, mirrored for each of the four corners
        ImageDrawer.draw(g, image, x, y, 20);
        ImageDrawer.drawTransformed(g, image, x + width, y, 24, 2);
        ImageDrawer.drawTransformed(g, image, x, y + height, 36, 1);
        ImageDrawer.drawTransformed(g, image, x + width, y + height, 40, 3);

        for (int i = 0; i < edgeColors.length; i++) {
            g.setColor(edgeColors[i][0], edgeColors[i][1], edgeColors[i][2]);
            g.drawLine(x + i, y + imgH, x + i, y + height - imgH);
            g.drawLine(x + imgW, y + i, x + width - imgW, y + i);
            // Subtracting 1 keeps the outermost right and bottom lines on the last pixel inside x
            // + width and y + height.
            g.drawLine(x + width - i - 1, y + imgH, x + width - i - 1, y + height - imgH);
            g.drawLine(x + imgW, y + height - i - 1, x + width - imgW, y + height - i - 1);
        }
    }
}
