/*
 * Runs the game's main menu: a carousel of options, a character picker, a level board, a sound
 * prompt, two scrolling text pages and several confirm dialogs. The position is held in three
 * MenuState values: mode is a dialog laid over the screen (-1 for none), stage is the screen (-1
 * for the carousel), and subMode picks the step inside stage 0. handleKeys, update, paint and
 * handlePointer each switch on mode first, then stage, then subMode. handlePointer turns taps into
 * the same key codes through GameState.pressKey, so touch and keys share one path. refreshMenu
 * loads the images that painting indexes, and release frees them.
 */
package com.bf.scene;

import com.bf.config.Config;
import com.bf.config.MenuState;
import com.bf.config.Settings;
import com.game.config.GameConfig;
import com.bf.midlet.BF_MIDlet;
import com.game.image.ImageCache;
import com.bf.ui.BoardLayout;
import com.bf.ui.ColorPalette;
import com.bf.ui.TextStrings;
import com.bf.ui.UiRenderer;
import com.game.engine.core.Engine;
import com.bf.config.GameState;
import com.engine.util.gfx.Collision;
import com.engine.util.gfx.ImageDrawer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MainScreen extends GameState
{
    /**
     * Image ids that refreshMenu loads into ImageCache and release frees; drawing code reads
     * several of them back through ImageCache.images by the same numbers.
     */
    private int[] menuImageIds = {1, 3, 4, 9, 12, 13, 14, 28, 33, 34, 39, 41, 43, 47, 51, 53, 132, 193, 194, 195, 196, 197, 198, 199, 200};
    /**
     * Boxed copies of menuImageIds in the Vector form that ImageCache.loadImages and releaseImages
     * take; the same Vector is passed to both so that what is freed matches what was loaded.
     */
    private Vector menuImages;
    /**
     * Index into ImageCache.characters of the highlighted character in subMode 0; it is written to
     * GameConfig only when the choice is confirmed.
     */
    private int selected;
    /**
     * Level slot under the bouncing marker on the level board, kept in 0..BoardLayout.lastLevel
     * and movable only in free mode.
     */
    private int subCursor;
    /**
     * Delay in milliseconds that update waits after lastEventTime before its next timed event; it
     * starts at 0 so the first check in subMode 1 fires at once.
     */
    private int nextEventTime;
    private long lastEventTime;
    /**
     * Each touch area is {x, y, width, height} in fixed screen coordinates; unlike drawing, these
     * areas are not shifted by offsetX/offsetY. Tapping confirmArea injects key 32768 and tapping
     * exitArea injects 65536 in every state that checks them.
     */
    private int[] confirmArea;
    private int[] exitArea;
    /**
     * The two scroll areas split the 162-wide text region drawn at (38, 62) in stages 4 and 5 into
     * an upper band (rows 62 to 153) and a lower band (rows 155 to 246).
     */
    private int[] scrollUpArea;
    private int[] leftArrowArea;
    private int[] optionArea;
    private int[] rightArrowArea;
    private int[] scrollDownArea;
    /**
     * Hit boxes of the character portraits; they are rewritten on every paint of subMode 0, so
     * taps match where the portraits were last drawn.
     */
    private int[][] portraitAreas;
    /**
     * Portrait marker animation: frameIndex steps through frameSequence once per frameInterval of
     * Engine.time, so the offsets 0,1,2,1 repeat every 2000 ms and the marker bobs by up to 2
     * pixels.
     */
    private int frameInterval;
    private long lastFrameTime;
    private int frameIndex;
    private int[] frameSequence;

    /**
     * Besides building the touch areas, the constructor calls setStage(-1) and setMode(-1), so the
     * menu opens on the option carousel with no dialog and a transition started.
     */
    public MainScreen()
    {
        this.menuImages = new Vector();
        this.selected = 0;
        this.subCursor = 0;
        this.nextEventTime = 0;
        this.confirmArea = new int[] {0, 295, 48, 25};
        this.exitArea = new int[] {192, 295, 48, 25};
        this.scrollUpArea = new int[] {38, 62, 162, 92};
        this.leftArrowArea = new int[] {30, 275, 30, 30};
        this.optionArea = new int[] {70, 278, 100, 24};
        this.rightArrowArea = new int[] {180, 275, 30, 30};
        this.scrollDownArea = new int[] {38, 155, 162, 92};
        // One {x, y, w, h} box per entry in ImageCache.characters, all zero until the first paint
        // of the character picker fills them.
        this.portraitAreas = new int[ImageCache.characters.length][4];
        this.frameInterval = 500;
        this.frameSequence = new int[] {0, 1, 2, 1};
        setStage( -1);
        setMode( -1);
    }

    /**
     * Loads the menu images and then resets the carousel focus through updateContinueFlag, so each
     * refresh starts on option 0 or option 1.
     */
    public final void refreshMenu()
    {
        int index;

        // The Vector is rebuilt only when its size differs from the id list, so repeated refreshes
        // do not append duplicate ids.
        if (this.menuImages.size() != this.menuImageIds.length)
        {
            this.menuImages.removeAllElements();

            for (index = 0; index < this.menuImageIds.length; ++index)
            {
                this.menuImages.addElement(new Integer(this.menuImageIds[index]));
            }
        }

        ImageCache.loadImages(this.menuImages);
        updateContinueFlag();
    }

    /**
     * Puts carousel focus on option 1 when GameConfig reports enabled, otherwise on option 0;
     * advanceOption skips option 1 under the same test, so focus never starts on an option the
     * arrows would pass over.
     */
    private void updateContinueFlag()
    {
        if (GameConfig.getInstance().isEnabled())
        {
            MenuState.option = 1;
        }
        else
        {
            MenuState.option = 0;
        }
    }

    /**
     * Keys are routed by the first layer that applies: an open dialog (mode 0, 1, 2 or 7) takes
     * all input; otherwise the current stage decides, and in stage 0 the subMode. Key 32768 is the
     * confirm action and 65536 the back action throughout, the same codes the confirm and exit
     * touch areas inject.
     */
    public final void handleKeys()
    {
        switch (MenuState.mode)
        {
        // Mode 0 is opened by setStage(0) when GameConfig is enabled. Confirming resets
        // GameConfig, opens the character picker with the selection back at 0 and closes the
        // dialog; backing out returns to the carousel.
        case 0:

            if (GameState.isKeyPressed(32768))
            {
                GameConfig.getInstance().reset();
                setSubMode(0);
                setMode( -1);
            }
            else if (GameState.isKeyPressed(65536))
            {
                setStage( -1);
                setMode( -1);
            }

            break;

        // Mode 1 is opened by stage 6. Confirming either moves on to the mode 7 screen or, when
        // Config.moreGamesEnabled is false, quits at once.
        case 1:

            if (GameState.isKeyPressed(32768))
            {
                if (Config.moreGamesEnabled)
                {
                    setMode(7);
                }
                else
                {
                    BF_MIDlet.quit();
                }
            }
            else if (GameState.isKeyPressed(65536))
            {
                setStage( -1);
                setMode( -1);
            }

            break;

        // Mode 2 is opened by the back key in the character picker or on the level board;
        // confirming leaves for the carousel, and backing out only closes the dialog, so the
        // screen beneath stays as it was.
        case 2:

            if (GameState.isKeyPressed(32768))
            {
                setStage( -1);
                setMode( -1);
            }
            else if (GameState.isKeyPressed(65536))
            {
                setMode( -1);
            }

            break;

        // Mode 7 shows IntroScreen.lastImage with two text labels; confirm calls openMoreGames,
        // and back quits.
        case 7:

            if (GameState.isKeyPressed(32768))
            {
                BF_MIDlet.instance.openMoreGames();
            }
            else if (GameState.isKeyPressed(65536))
            {
                BF_MIDlet.quit();
                setSubMode(0);
                setMode( -1);
            }

            break;

        default:
            switch (MenuState.stage)
            {
            // Stage 0 has two steps: subMode 0 picks a character and subMode 1 shows the level
            // board.
            case 0:
                int step;

                switch (MenuState.subMode)
                {
                case 0:

                    // Portraits are drawn four to a row, so the up and down keys move four single
                    // steps, which lands in the same column of the row above or below. For
                    // example, with 8 characters and selected at 1, up gives 1→0→7→6→5, and 5 is
                    // in column 1 of the second row.
                    if (GameState.isKeyPressed(1024) || GameState.isKeyPressed(4))
                    {
                        for (step = 0; step < 4; ++step)
                        {
                            moveSelection( -1);
                        }

                        return;
                    }

                    if (GameState.isKeyPressed(2048) || GameState.isKeyPressed(256))
                    {
                        for (step = 0; step < 4; ++step)
                        {
                            moveSelection(1);
                        }

                        return;
                    }

                    if (GameState.isKeyPressed(4096) || GameState.isKeyPressed(16))
                    {
                        moveSelection( -1);
                        return;
                    }

                    if (GameState.isKeyPressed(8192) || GameState.isKeyPressed(64))
                    {
                        moveSelection(1);
                        return;
                    }

                    // Only confirming stores the choice in GameConfig; before that, the
                    // highlighted index lives in selected alone.
                    if (GameState.isKeyPressed(32768))
                    {
                        GameConfig.getInstance().setSelected(this.selected);
                        setSubMode(1);
                        return;
                    }

                    if (GameState.isKeyPressed(65536))
                    {
                        setMode(2);
                        return;
                    }

                    break;

                case 1:

                    // In free mode (level past BoardLayout.lastLevel) all four directions move
                    // subCursor by one slot; otherwise direction keys do nothing here and only
                    // confirm or back act.
                    if (this.isFreeMode())
                    {
                        if (GameState.isKeyPressed(1024) || GameState.isKeyPressed(4))
                        {
                            this.moveSubCursor( -1);
                            return;
                        }

                        if (GameState.isKeyPressed(2048) || GameState.isKeyPressed(256))
                        {
                            this.moveSubCursor(1);
                            return;
                        }

                        if (GameState.isKeyPressed(4096) || GameState.isKeyPressed(16))
                        {
                            this.moveSubCursor( -1);
                            return;
                        }

                        if (GameState.isKeyPressed(8192) || GameState.isKeyPressed(64))
                        {
                            this.moveSubCursor(1);
                            return;
                        }
                    }

                    // The loader flag and LoadingScreen.stage are set, and the loading screen is
                    // shown, before the loader thread is started, so they are in place when the
                    // loader runs.
                    if (GameState.isKeyPressed(32768))
                    {
                        BF_MIDlet.instance.loaderRunning = true;
                        LoadingScreen.stage = 3;
                        BF_MIDlet.showLoadingScreen();

                        new Thread(BF_MIDlet.instance.loader).start();
                        return;
                    }

                    // Leaving the board opens the mode 2 dialog and resets the carousel focus, so
                    // the carousel reopens on option 0 or 1 rather than on the last option chosen.
                    if (GameState.isKeyPressed(65536))
                    {
                        this.setMode(2);
                        this.updateContinueFlag();
                        return;
                    }
                }

                break;

            case 1:
                break;

            case 2:
                break;

            // Stage 3 is the sound prompt: confirm turns sound on, back turns it off, and either
            // choice returns to the carousel.
            case 3:

                if (GameState.isKeyPressed(32768))
                {
                    Settings.soundOn = true;
                    this.setStage( -1);
                    return;
                }

                if (GameState.isKeyPressed(65536))
                {
                    Settings.soundOn = false;
                    this.setStage( -1);
                    return;
                }

                break;

            // Stages 4 and 5 share one text page: up keys scroll the text box by -1, down keys by
            // +1, and back returns to the carousel. The up check runs first, so it wins if both
            // are reported at once.
            case 4:
            case 5:

                if (!GameState.isKeyPressed(1024) && !GameState.isKeyPressed(4))
                {
                    if (!GameState.isKeyPressed(2048) && !GameState.isKeyPressed(256))
                    {
                        if (GameState.isKeyPressed(65536))
                        {
                            this.setStage( -1);
                        }
                    }
                    else
                    {
                        Engine.textBox.scroll(0, 1);
                    }
                }
                else
                {
                    Engine.textBox.scroll(0, -1);
                }

                return;

            case 6:
                break;

            // The default stage is the option carousel. Left and right step through the seven
            // options, and key 16384 or 32 (the code a tap on optionArea injects) opens the
            // focused option.
            default:

                if (GameState.isKeyPressed(4096) || GameState.isKeyPressed(16))
                {
                    this.advanceOption( -1);
                    return;
                }

                if (GameState.isKeyPressed(8192) || GameState.isKeyPressed(64))
                {
                    this.advanceOption(1);
                    return;
                }

                // Any key other than the two open keys is ignored here, so the switch below runs
                // only on an explicit open.
                if (!GameState.isKeyPressed(16384) && !GameState.isKeyPressed(32))
                {
                    return;
                }

                // Option 2 launches the external link instead of changing stage; any other option
                // becomes the stage number, so option 4 opens stage 4, whose title is
                // TextStrings.mainMenu[4].
                switch (MenuState.option)
                {
                case 2:
                    BF_MIDlet.instance.openMoreGames();
                    return;

                default:
                    this.setStage(MenuState.option);
                    return;
                }
            }
        }
    }

    /**
     * 移动主角选择光标，越界时循环
     */
    private void moveSelection(int direction)
    {
        // Wraps in both directions over 0..characters.length-1; with 8 characters, 7+1 gives 0 and
        // 0-1 gives 7.
        this.selected += direction;

        if (this.selected > ImageCache.characters.length - 1)
        {
            this.selected = 0;
        }

        if (this.selected < 0)
        {
            this.selected = ImageCache.characters.length - 1;
        }
    }

    /**
     * 切换菜单选项
     */
    private void advanceOption(int direction)
    {
        // Steps option by direction with wraparound over 0..6, then skips options that are
        // currently off. Option 2 is skipped by recursing when more-games is disabled, option 1
        // when GameConfig is not enabled, and option 3 through the loop condition when the sound
        // menu is disabled. For example, from 0 going right with all three off: 1 is skipped, 2 is
        // skipped, 3 loops on, and the result is 4.
        do
        {
            // 循环切换菜单状态：0→6→0（共7个状态）
            MenuState.option += direction;

            // Wrapping comes before the skip checks, so a step from 6 to 0 or from 0 to 6 is still
            // tested for availability.
            if (MenuState.option > 6)
            {
                MenuState.option = 0;
            }

            if (MenuState.option < 0)
            {
                MenuState.option = 6;
            }

            // 跳过当前不可用的选项
            if (!Config.moreGamesEnabled && MenuState.option == 2 || MenuState.option == 1 && !GameConfig.getInstance().isEnabled())
            {
                this.advanceOption(direction);
            }
        }
        while (!Config.soundMenuEnabled && MenuState.option == 3);
    }

    /**
     * All branches return without acting except stage 0, subMode 1, which runs a timer on
     * Engine.time. When nextEventTime has passed, it restamps lastEventTime and picks a new delay
     * of 5000 ms plus 1000 times Engine.random(3); a draw of 2, for example, gives 7000 ms.
     */
    public final void update()
    {
        switch (MenuState.mode)
        {
        case 0:
            return;

        case 1:
            return;

        case 2:
            return;

        default:
            switch (MenuState.stage)
            {
            case 0:
                switch (MenuState.subMode)
                {
                case 0:
                    return;

                case 1:
                    if (Engine.time - this.lastEventTime >= this.nextEventTime)
                    {
                        this.lastEventTime = Engine.time;

                        // 下次事件延迟：5000ms 加上随机的整秒数
                        this.nextEventTime = Engine.random(3) * 1000 + 5000;

                        int[] eventIds = new int[] {0, 1, 2};
                        GameConfig.getInstance();
                        Engine.random(eventIds.length);
                    }
                default:
                    return;
                }

            default:
                break;
            }

            return;
        }
    }

    /**
     * Paint order sets the layering: panels first, then screen content, then any dialog box, its
     * icons on top of the box, and the transition last over everything. offsetY centers the view
     * vertically; a 360-high screen with a 320-high view gives an offset of 20.
     */
    public final void paint(Graphics graphics)
    {
        // 居中显示画布
        GameState.offsetY = (GameState.height - GameState.viewHeight) / 2;
        Engine.clearScreen(graphics);
        this.drawInfoPanel(graphics);
        this.drawScreen(graphics);
        this.drawDialog(graphics);
        this.drawDialogIcons(graphics);
        UiRenderer.instance.drawTransition(graphics);
    }

    /**
     * Only stages 4 and 5 with no dialog get a panel: a 200×220 framed box centered on the screen
     * plus a back button, which drawScreen then fills with title and text.
     */
    private void drawInfoPanel(Graphics graphics)
    {
        switch (MenuState.mode)
        {
        case 0:
        case 1:
        case 2:
            return;

        default:

            switch (MenuState.stage)
            {
            case 4:
            case 5:
                UiRenderer.drawBackground(graphics);
                UiRenderer.instance.drawFramedBox(graphics, ImageCache.images[4], ColorPalette.highlightColor, ColorPalette.gradientColors, GameState.width / 2 - 100, GameState.height / 2 - 115, 200, 220, 2);
                UiRenderer.instance.drawBackButton(graphics, 3);
                return;

            default:
            }
        }
    }

    /**
     * Draws the current stage when no dialog is open. The carousel branch falls out of the stage
     * switch into the option-label switch, while every other stage returns first.
     */
    private void drawScreen(Graphics graphics)
    {
        switch (MenuState.mode)
        {
        case 0:
        case 1:
        case 2:
            return;

        default:
            switch (MenuState.stage)
            {
            case 0:
                int index;
                int x;
                int y;
                int color;

                switch (MenuState.subMode)
                {
                // Character picker: the clip is narrowed twice so the backdrop image fills the
                // 220×170 frame and only its lower 70 rows are covered in white. The clip is then
                // reset before the frame, portraits and speech box are drawn.
                case 0:
                    // 绘制主背景
                    UiRenderer.drawBackground(graphics);
                    // 设置选择框的裁剪区域
                    graphics.setClip(GameState.offsetX + 10, GameState.offsetY + 10, 220, 170);
                    // 绘制选择框背景
                    ImageDrawer.draw(graphics, ImageCache.images[47], GameState.offsetX, GameState.offsetY, 20);
                    // 设置选择框下部的裁剪区域
                    graphics.setClip(GameState.offsetX + 10, GameState.offsetY + 110, 220, 70);
                    // 填充白色背景
                    UiRenderer.fillWhite(graphics);
                    // 重置裁剪区域
                    graphics.setClip(0, 0, GameState.width, GameState.height);
                    graphics.setColor(255, 255, 255);
                    graphics.drawRect(GameState.offsetX + 9, GameState.offsetY + 9, 222, 172);
                    graphics.drawRect(GameState.offsetX + 10, GameState.offsetY + 10, 220, 170);
                    // 绘制主角
                    UiRenderer.drawCharacter(graphics, GameState.offsetX + 57, GameState.offsetY + 230, this.selected, false);
                    UiRenderer.instance.drawFramedBox(graphics, ImageCache.images[28], ColorPalette.borderColor, ColorPalette.frameColors, GameState.offsetX + 100, GameState.offsetY + 160, 128, 66, 0);
                    // The speech box shows the two TextStrings.characterLines entries of the
                    // highlighted character joined by a colon.
                    Engine.textBox.drawText(graphics, new StringBuffer().append(TextStrings.characterLines[this.selected][0]).append(":").append(TextStrings.characterLines[this.selected][1]).toString(), GameState.offsetX + 104, GameState.offsetY + 166, 121, 56, ColorPalette.whiteColor, ColorPalette.blueColor, 0);
                    // 循环绘制所有可选主角
                    index = 0;

                    for (index = 0; index < ImageCache.characters.length; ++index)
                    {
                        // Grid position: column index%4 and row index/4, with the column pitch
                        // being the portrait width plus 15. For a 30-wide portrait, index 5 sits
                        // at offsetX+80, offsetY+262. The row pitch also uses the width, plus 2.
                        x = GameState.offsetX + index % 4 * (ImageCache.images[1].getWidth() + 15) + 35;
                        y = GameState.offsetY + index / 4 * (ImageCache.images[1].getWidth() + 2) + 230;
                        // Portrait image 1 is a vertical strip with one frame per character, so
                        // each frame height is the image height divided by characters.length, and
                        // drawFrame picks frame index.
                        this.portraitAreas[index] = new int[] {x, y, ImageCache.images[1].getWidth(), ImageCache.images[1].getHeight() / ImageCache.characters.length};
                        // 绘制主角头像帧
                        ImageDrawer.drawFrame(graphics, ImageCache.images[1], x, y, index, ImageCache.characters.length, 20);

                        // 当前选中的主角添加红色选中边框
                        if (this.selected == index)
                        {
                            // 保存当前颜色设置
                            color = graphics.getColor();
                            // 设置绘制颜色 此处为红色
                            graphics.setColor(255, 0, 0);
                            // 带圆角的矩形
                            graphics.drawRoundRect(x - 1, y - 1, ImageCache.images[1].getWidth() + 2, ImageCache.images[1].getHeight() / ImageCache.characters.length + 2, 4, 4);
                            // Two nested rounded rectangles, 1 and 2 pixels outside the frame,
                            // make a 2-pixel red border; the previous color is restored so later
                            // drawing keeps its color.
                            graphics.drawRoundRect(x - 2, y - 2, ImageCache.images[1].getWidth() + 4, ImageCache.images[1].getHeight() / ImageCache.characters.length + 4, 4, 4);
                            // 恢复原本颜色设置
                            graphics.setColor(color);
                        }
                    }

                    UiRenderer.instance.drawButtonPair(graphics, 2, false);
                    return;

                // Level board: it draws the cropped header image and the mission text for the
                // current GameConfig level, then marks board positions from
                // BoardLayout.positionPairs.
                case 1:
                    // 绘制主背景
                    UiRenderer.drawBackground(graphics);
                    // 绘制顶部图片
                    graphics.setClip(GameState.offsetX + 4, GameState.offsetY + 4, 232, ImageCache.images[47].getHeight() - 4);
                    ImageDrawer.draw(graphics, ImageCache.images[47], GameState.offsetX, GameState.offsetY, 20);
                    // 重置裁剪区域
                    graphics.setClip(0, 0, GameState.width, GameState.height);
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(GameState.offsetX + 5, GameState.offsetY + ImageCache.images[47].getHeight(), GameState.viewWidth - 10, 4);
                    // 目标边框位置
                    UiRenderer.instance.drawFramedBox(graphics, ImageCache.images[28], ColorPalette.borderColor, ColorPalette.frameColors, GameState.offsetX + 100, GameState.offsetY + 235, 133, 50, 0);
                    // 标题：关卡任务
                    Engine.textBox.drawOutlinedText(graphics, "关卡任务", GameState.offsetX + 166, GameState.offsetY + 210, 17, ColorPalette.whiteColor, ColorPalette.blueColor);
                    // 当前关卡的任务说明
                    Engine.textBox.drawText(graphics, TextStrings.roundMessages[GameConfig.getInstance().getLevel()], GameState.offsetX + 108, GameState.offsetY + 242, 117, 35, ColorPalette.whiteColor, ColorPalette.blueColor, 0);

                    // Only slots up to the current level get their character image, and a marker
                    // floats 40 pixels above the current one. In free mode a second marker floats
                    // 30 pixels above subCursor, and both bob with frameSequence.
                    for (index = 0; index < BoardLayout.positionPairs.length; ++index)
                    {
                        if (this.isFreeMode() && index == this.subCursor)
                        {
                            ImageDrawer.draw(graphics, ImageCache.images[34], GameState.offsetX + BoardLayout.positionPairs[index][0], GameState.offsetY + BoardLayout.positionPairs[index][1] - 30 + this.frameSequence[this.frameIndex], 20);
                        }

                        if (index <= GameConfig.getInstance().getLevel())
                        {
                            ImageDrawer.draw(graphics, ImageCache.images[ImageCache.characters[index]], GameState.offsetX + BoardLayout.positionPairs[index][0], GameState.offsetY + BoardLayout.positionPairs[index][1], 20);

                            if (index == GameConfig.getInstance().getLevel())
                            {
                                ImageDrawer.draw(graphics, ImageCache.images[34], GameState.offsetX + BoardLayout.positionPairs[index][0], GameState.offsetY + BoardLayout.positionPairs[index][1] - 40 + this.frameSequence[this.frameIndex], 20);
                            }
                        }
                    }
                    // 绘制主角
                    UiRenderer.drawCharacter(graphics, GameState.offsetX + 60, GameState.offsetY + 320, GameConfig.getInstance().getSelected(), false);

                    // The bobbing animation is advanced inside paint, so its speed depends on
                    // Engine.time between paints, not on how often update runs.
                    if (Engine.time - this.lastFrameTime >= this.frameInterval)
                    {
                        this.lastFrameTime = Engine.time;
                        ++this.frameIndex;

                        if (this.frameIndex >= this.frameSequence.length)
                        {
                            this.frameIndex = 0;
                        }
                    }

                    UiRenderer.instance.drawButtonPair(graphics, 2, false);
                    return;
                }

                return;

            case 1:
            case 2:
            case 6:
                return;

            case 3:
                UiRenderer.instance.drawYesNo(graphics, true);
                return;

            // Stage 4 draws mainMenu[4] as the title and TextStrings.helpText in the 162×185 box
            // at (38, 62) from the view offset; stage 5 uses the same layout with mainMenu[5] and
            // a fixed string.
            case 4:
                Engine.textBox.drawOutlinedText(graphics, TextStrings.mainMenu[4], GameState.width / 2, GameState.height / 2 - 150, 17, ColorPalette.whiteColor, ColorPalette.blueColor);
                graphics.setColor(ColorPalette.shadowColor[0], ColorPalette.shadowColor[1], ColorPalette.shadowColor[2]);
                Engine.textBox.draw(graphics, TextStrings.helpText, GameState.offsetX + 38, GameState.offsetY + 62, 162, 185, 2, 0);
                return;

            case 5:
                Engine.textBox.drawOutlinedText(graphics, TextStrings.mainMenu[5], GameState.width / 2, GameState.height / 2 - 150, 17, ColorPalette.whiteColor, ColorPalette.blueColor);
                graphics.setColor(ColorPalette.shadowColor[0], ColorPalette.shadowColor[1], ColorPalette.shadowColor[2]);
                Engine.textBox.draw(graphics, "开发商:示例软件工作室*客服电话:4000000000*客服邮箱:service@studio.example**示例软件工作室为《超级富翁争霸战》游戏的软件著作权人.示例软件工作室在中国大陆从事本游戏的商业运营.同时负责处理本游戏运营的相关客户服务及技术支持.", GameState.offsetX + 38, GameState.offsetY + 62, 162, 185, 2, 0);
                return;

            // Carousel: a centered image with the same arrow image at 75 pixels to the left and 75
            // to the right of center; the right one goes through drawTransformed with transform 2.
            default:
                UiRenderer.drawBackground(graphics);
                ImageDrawer.draw(graphics, ImageCache.images[3], GameState.width / 2, GameState.height / 2, 3);
                ImageDrawer.draw(graphics, ImageCache.images[51], GameState.width / 2 - 75, GameState.height / 2 + 130, 3);
                ImageDrawer.drawTransformed(graphics, ImageCache.images[51], GameState.width / 2 + 75, GameState.height / 2 + 130, 3, 2);
            }

            // The option label is centered between the arrows: its top is half a font height above
            // height/2+130, the arrows' y. Option 2 uses alertColor, all others blueColor.
            switch (MenuState.option)
            {
            case 2:
                Engine.textBox.drawOutlinedText(graphics, TextStrings.mainMenu[MenuState.option], GameState.width / 2, GameState.height / 2 + 130 - graphics.getFont().getHeight() / 2, 17, ColorPalette.whiteColor, ColorPalette.alertColor);
                return;

            default:
                Engine.textBox.drawOutlinedText(graphics, TextStrings.mainMenu[MenuState.option], GameState.width / 2, GameState.height / 2 + 130 - graphics.getFont().getHeight() / 2, 17, ColorPalette.whiteColor, ColorPalette.blueColor);
                return;
            }
        }
    }

    /**
     * Modes 0, 1 and 2 share one dialog box: a background, a 180×100 framed box centered on
     * screen, a header image and the button pair. drawDialogIcons then adds the per-mode center
     * image.
     */
    private void drawDialog(Graphics graphics)
    {
        switch (MenuState.mode)
        {
        case 0:
        case 1:
        case 2:
            UiRenderer.drawBackground(graphics);
            UiRenderer.instance.drawFramedBox(graphics, ImageCache.images[4], ColorPalette.highlightColor, ColorPalette.gradientColors, GameState.width / 2 - 90, GameState.height / 2 - 60, 180, 100, 2);
            ImageDrawer.draw(graphics, ImageCache.images[9], GameState.width / 2, GameState.height / 2 - 75, 3);
            UiRenderer.instance.drawButtonPair(graphics, 0, true);

        default:
        }
    }

    /**
     * 绘制对应的中间按钮
     */
    private void drawDialogIcons(Graphics graphics)
    {
        // Mode 7 has no box from drawDialog; it draws IntroScreen.lastImage at screen center with
        // text labels in the bottom-left and bottom-right corners of the view.
        switch (MenuState.mode)
        {
        case 0:
            ImageDrawer.draw(graphics, ImageCache.images[12], GameState.width / 2, GameState.height / 2 - 10, 3);
            break;

        case 1:
            ImageDrawer.draw(graphics, ImageCache.images[53], GameState.width / 2, GameState.height / 2 - 10, 3);
            break;

        case 2:
            ImageDrawer.draw(graphics, ImageCache.images[13], GameState.width / 2, GameState.height / 2 - 10, 3);
            break;

        case 7:
            ImageDrawer.draw(graphics, IntroScreen.lastImage, GameState.width / 2, GameState.height / 2, 3);
            Engine.textBox.drawOutlinedText(graphics, "确定", GameState.offsetX + 10, GameState.offsetY + GameState.viewHeight - 10, 36, ColorPalette.darkText, ColorPalette.lightText);
            Engine.textBox.drawOutlinedText(graphics, "退出", GameState.offsetX + GameState.viewWidth - 10, GameState.offsetY + GameState.viewHeight - 10, 40, ColorPalette.darkText, ColorPalette.lightText);
        }
    }

    /**
     * 处理触屏事件
     */
    protected final void handlePointer(int pointerX, int pointerY)
    {
        // Taps are turned into key codes through GameState.pressKey, so handleKeys does the real
        // work and keys and touch go through one path. In each state the confirm area is tested
        // before the exit area, and the first hit returns.
        switch (MenuState.mode)
        {
        case 0:
            if (Collision.intersects(this.confirmArea[0], this.confirmArea[1], this.confirmArea[2], this.confirmArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(32768);
                return;
            }

            if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(65536);
                return;
            }

            break;

        case 1:
            if (Collision.intersects(this.confirmArea[0], this.confirmArea[1], this.confirmArea[2], this.confirmArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(32768);
                return;
            }

            if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(65536);
                return;
            }

            break;

        case 2:
            if (Collision.intersects(this.confirmArea[0], this.confirmArea[1], this.confirmArea[2], this.confirmArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(32768);
                return;
            }

            if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(65536);
                return;
            }

            break;

        case 7:
            if (Collision.intersects(this.confirmArea[0], this.confirmArea[1], this.confirmArea[2], this.confirmArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(32768);
                return;
            }

            if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
            {
                GameState.pressKey(65536);
                return;
            }

            break;

        default:

            switch (MenuState.stage)
            {
            case 0:
                switch (MenuState.subMode)
                {
                case 0:
                    // 获取选项光标选择的位置（变量 selected）
                    if (Collision.intersects(this.confirmArea[0], this.confirmArea[1], this.confirmArea[2], this.confirmArea[3], pointerX, pointerY, 1, 1))
                    {
                        GameState.pressKey(32768);
                        return;
                    }

                    if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
                    {
                        GameState.pressKey(65536);
                        return;
                    }

                    for (int index = 0; index < ImageCache.characters.length; ++index)
                    {
                        // 碰撞检测坐标
                        if (Collision.intersects(this.portraitAreas[index][0], this.portraitAreas[index][1], this.portraitAreas[index][2], this.portraitAreas[index][3], pointerX, pointerY, 1, 1))
                        {
                            // A tapped portrait is only highlighted, just as the arrow keys would
                            // do; the choice still takes a confirm to be stored.
                            this.selected = index;
                            return;
                        }
                    }

                    break;

                case 1:
                    if (Collision.intersects(this.confirmArea[0], this.confirmArea[1], this.confirmArea[2], this.confirmArea[3], pointerX, pointerY, 1, 1))
                    {
                        GameState.pressKey(32768);
                        return;
                    }

                    if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
                    {
                        GameState.pressKey(65536);
                        return;
                    }
                }

                return;

            case 1:
                return;

            case 3:
                if (Collision.intersects(this.confirmArea[0], this.confirmArea[1], this.confirmArea[2], this.confirmArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(32768);
                    return;
                }

                if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(65536);
                    return;
                }

                return;

            case 4:
            case 5:

                // Tapping the upper or lower half of the text region injects the codes that
                // handleKeys treats as scroll up (4) and scroll down (256).
                if (Collision.intersects(this.scrollUpArea[0], this.scrollUpArea[1], this.scrollUpArea[2], this.scrollUpArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(4);
                    return;
                }

                if (Collision.intersects(this.scrollDownArea[0], this.scrollDownArea[1], this.scrollDownArea[2], this.scrollDownArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(256);
                    return;
                }

                if (Collision.intersects(this.exitArea[0], this.exitArea[1], this.exitArea[2], this.exitArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(65536);
                    return;
                }

                return;

            case 6:
                return;

            default:
                // On the carousel, tapping the label opens the option (key 32) and tapping an
                // arrow injects the matching left (16) or right (64) step.
                if (Collision.intersects(this.optionArea[0], this.optionArea[1], this.optionArea[2], this.optionArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(32);
                    return;
                }

                if (Collision.intersects(this.leftArrowArea[0], this.leftArrowArea[1], this.leftArrowArea[2], this.leftArrowArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(16);
                    return;
                }

                if (Collision.intersects(this.rightArrowArea[0], this.rightArrowArea[1], this.rightArrowArea[2], this.rightArrowArea[3], pointerX, pointerY, 1, 1))
                {
                    GameState.pressKey(64);
                }
            }
        }
    }

    /**
     * MenuState.stage is written only after the switch, so the cases see the requested value and
     * may rewrite it first.
     */
    private void setStage(int stage)
    {
        switch (stage)
        {
        case -1:
            UiRenderer.instance.startTransition();
            break;

        case 0:
            // With GameConfig enabled, stage 0 first opens the mode 0 dialog over it; otherwise it
            // starts a fresh character pick with selected reset to 0.
            if (GameConfig.getInstance().isEnabled())
            {
                setMode(0);
            }
            else
            {
                UiRenderer.instance.startTransition();
                setSubMode(0);
            }

            break;

        // Stage 1 is stored as stage 0 with subMode 1, going straight to the level board;
        // setSubMode(1) leaves selected unchanged.
        case 1:
            setSubMode(1);
            stage = 0;
            UiRenderer.instance.startTransition();
            break;

        case 3:
            UiRenderer.instance.startTransition();
            break;

        case 4:
            UiRenderer.instance.startTransition();
            break;

        case 5:
            UiRenderer.instance.startTransition();
            break;

        // Stage 6 only opens the mode 1 dialog; stage 2 and unknown values are stored with no
        // transition.
        case 6:
            setMode(1);
        }

        MenuState.stage = stage;
    }

    /**
     * Values -1 through 2 start a transition before being stored; mode 7 and any other value are
     * stored with no transition.
     */
    private static void setMode(int mode)
    {
        switch (mode)
        {
        case -1:
            UiRenderer.instance.startTransition();
            break;

        case 0:
            UiRenderer.instance.startTransition();
            break;

        case 1:
            UiRenderer.instance.startTransition();
            break;

        case 2:
            UiRenderer.instance.startTransition();
        }

        MenuState.mode = mode;
    }

    /**
     * SubMode 0 resets selected and then falls through to the transition that subMode 1 also gets,
     * so each character pick starts at the first character.
     */
    private void setSubMode(int subMode)
    {
        switch (subMode)
        {
        case 0:
            this.selected = 0;
            // 继续执行 case 1 的过渡

        case 1:
            UiRenderer.instance.startTransition();
        }

        MenuState.subMode = subMode;
    }

    public final void onHide() {}

    /**
     * Frees the images loaded by refreshMenu through the same Vector.
     */
    public final void release()
    {
        ImageCache.releaseImages(this.menuImages);
    }

    /**
     * Wraps over 0..BoardLayout.lastLevel inclusive; with lastLevel 5, a step left from 0 gives 5
     * and a step right from 5 gives 0.
     */
    private void moveSubCursor(int direction)
    {
        this.subCursor += direction;

        if (this.subCursor < 0)
        {
            this.subCursor = BoardLayout.lastLevel;
        }

        if (this.subCursor > BoardLayout.lastLevel)
        {
            this.subCursor = 0;
        }
    }

    /**
     * Free mode means the stored level is past the last board slot, so every slot is open and the
     * cursor may roam.
     */
    private static boolean isFreeMode()
    {
        return GameConfig.getInstance().getLevel() > BoardLayout.lastLevel;
    }
}
