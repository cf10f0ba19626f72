/*
 * Draws text wrapped to a box width and clipped to its height, scrolled by whole lines, either
 * plain or outlined. Both public draw methods feed one private routine that splits the string with
 * wrap and draws the visible lines; scroll shifts firstLine freely and the next draw clamps it.
 */
package com.game.engine.core;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBox {

    private String text;

    int firstLine;

    // draws the text wrapped to w ('*' breaks a line) from the scrolled line on, clipped to h
    public final void draw(Graphics g, String text, int x, int y, int w, int h, int lineGap, int align) {
        drawText(g, text, x, y, w, h, null, null, align, lineGap);
    }

    public final void drawText(Graphics g, String text, int x, int y, int w, int h, int[] fg, int[] outline, int align) {
        drawText(g, text, x, y, w, h, fg, outline, align, 0);
    }

    private void drawText(Graphics g, String text, int x, int y, int w, int h, int[] fg, int[] outline, int align, int lineGap) {
        // Compared by reference: any other String object, even an equal one, resets scrolling to
        // the top.
        if (text != this.text) {
            this.text = text;
            firstLine = 0;
        }
        Vector lines = wrap(g.getFont(), text, w);
        int lineHeight = g.getFont().getHeight() + lineGap;
        // Clamps so the last page stays full: with 10 lines, h 40 and line height 12, 3 lines fit,
        // so firstLine ends at most 7.
        firstLine = Math.max(0, Math.min(firstLine, lines.size() - h / lineHeight));
        int anchor = align == 0 ? Graphics.TOP | Graphics.LEFT : Graphics.TOP | Graphics.HCENTER;
        int left = align == 0 ? x : x + w / 2;
        // Saved so the caller's clip can be restored afterward, since clipRect only narrows it.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, w, h);
        for (int i = firstLine; i < lines.size() && (i - firstLine) * lineHeight < h; i++) {
            String line = (String) lines.elementAt(i);
            int top = y + (i - firstLine) * lineHeight;
            if (fg == null) {
                g.drawString(line, left, top, anchor);
            } else {
                drawOutlinedText(g, line, left, top, anchor, fg, outline);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    private static Vector wrap(Font font, String text, int w) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A '*' or a character that would overflow closes the current line first, so two '*'
            // in a row yield a blank line.
            if (c == '*' || lineWidth + font.charWidth(c) > w) {
                lines.addElement(line.toString());
                line.setLength(0);
                lineWidth = 0;
            }
            if (c != '*') {
                line.append(c);
                lineWidth += font.charWidth(c);
            }
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }

    /**
     * Draws the outline colour at nine offsets, then the fill on top; colours are RGB triples.
     */
    public final void drawOutlinedText(Graphics g, String s, int x, int y, int anchor, int[] fg, int[] outline) {
        g.setColor(outline[0], outline[1], outline[2]);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                g.drawString(s, x + dx, y + dy, anchor);
            }
        }
        g.setColor(fg[0], fg[1], fg[2]);
        g.drawString(s, x, y, anchor);
    }

    /**
     * dx is ignored, and dy stays unbounded until the next draw.
     */
    public final void scroll(int dx, int dy) {
        firstLine += dy;
    }
}
