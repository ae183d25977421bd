/*
 * Runs a block-placing puzzle on a SurfaceView: a square grid of numBlock by numBlock cells, with
 * three random 5x5 pieces waiting in a tray under it. The sizes are set in surfaceCreated, and
 * touches are ignored until then. A touch-down in the tray picks a piece, moves redraw it under
 * the finger, and a touch-up snaps it to the nearest cell and places it if every filled cell lands
 * inside the board on an empty cell. After each handled touch, full rows and columns are cleared
 * and scored, the frame is redrawn, and the view checks whether any tray piece still fits at any
 * cell. Score changes and game over go out as local broadcasts with the action "setScore".
 */
package com.torlero.magicblock.boardview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torlero.magicblock.GameActivity1010;
import com.torlero.magicblock.R;
import com.torlero.magicblock.generatedblock.InitializeBlock88;
import com.torlero.magicblock.generatedblock.SquareColor1010;

import java.io.IOException;

public class GameView8 extends SurfaceView implements SurfaceHolder.Callback {
    float dragOffsetY;
    private Activity activity;
    private Paint paint;
    float touchX;
    float touchY;
    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    /**
     * Static, so every instance shares it; the constructor overwrites it, and the grid, scoring
     * and layout all read it as the number of cells per side.
     */
    private static int numBlock = 14;
    /**
     * Pixel pitch of one board cell, also the step for the dragged piece; set in surfaceCreated
     * and zero until then.
     */
    private float min_w_h;
    /**
     * Tray cell pitch, half a board cell, truncated to an int.
     */
    private int block_w_h;
    /**
     * Cell size for the dragged piece, 90 percent of a board cell, so its cells are drawn smaller
     * than the one-cell step between them.
     */
    private int drag_block_w_h;
    private float boardOffsetX;
    private float boardOffsetY;
    /**
     * Number of tray slots; generateRandomBlock sets it to 3 and every loop over the pieces uses
     * it as the bound.
     */
    private int NumberOfBocks;
    /**
     * Score and Line are the totals sent in broadcasts; blockScore is kept separately and is not
     * broadcast.
     */
    private int Score = 0;
    private int Line = 0;


    /**
     * Indexed [row][column]; a value above zero means the cell is filled, and color is the string
     * parsed when drawing.
     */
    private SquareColor1010[][] square_color;
    private InitializeBlock88[] initializeBlocks;
    private int blockScore;
    private int bestScore;
    /**
     * Index of the tray piece being dragged, or -1 when none is.
     */
    private int selectedBlockIndex;

    /**
     * When true, onTouchEvent ignores input; it starts true and stays so until surfaceCreated has
     * computed the layout.
     */
    private boolean destroyBoard;

    float dragOffsetX;

    public GameView8(Activity activity, int numBlock) {
        super(activity);
        this.activity = activity;
        this.boardOffsetY = 0;
        this.boardOffsetX = 0;
        blockScore = 0;
        bestScore = 0;
        selectedBlockIndex = -1;
        destroyBoard = true;
        // Set before init, because init builds the grid from it.
        GameView8.numBlock = numBlock;
        init(activity);
    }

    private void CreateBoard() {
        System.out.println(" Block " + numBlock);
        System.out.println(" Corin -- CreateBoard ");
        square_color = new SquareColor1010[numBlock][numBlock];
        for (int i = 0; i < numBlock; i++) {
            for (int j = 0; j < numBlock; j++) {
                square_color[j][i] = new SquareColor1010();
            }
        }
    }

    private void drawBoardSquares(Canvas canvas) {
        System.out.println(" Corin -- drawBoardSquares ");
        for (int i = 0; i < numBlock; i++) {
            for (int j = 0; j < numBlock; j++) {
                // Row i maps to y and column j to x, each cell centered half a cell in. Example
                // with 60px cells: cell (0,0) is centered at offset+30 and drawn 58px wide.
                paint.setColor(Color.parseColor(square_color[i][j].color));
                drawGameBoard(canvas,
                        boardOffsetX + (j + 0.5f) * min_w_h,
                        boardOffsetY + (i + 0.5f) * min_w_h,
                        min_w_h / 2,
                        paint);
            }
        }
    }


    private void drawBlockHighlight(Canvas canvas, float f, float f2, float f3, Paint paint) {
        System.out.println(" Corin -- drawBlockHighlight ");
        float f4 = f3 - 1.0f;
        System.out.println(" f >> " + f + " -- " + f2 + " -- " + f3 + " -- " + f4);
        Paint paint1 = new Paint();
        paint1.setColor(0x20FFFFFF);
        paint1.setTextSize(50);

        Paint paint2 = new Paint();
        paint2.setColor(0x20FF0000);
        paint2.setTextSize(50);

        // Fills the square with the caller's paint, overlays a translucent white square, then a
        // translucent white upper half-disc inscribed in it.
        RectF rectF = new RectF((f - f4), (f2 - f4), (f + f4), (f2 + f4));
        canvas.drawRoundRect(rectF, 10.0f, 10.0f, paint);
        canvas.drawRoundRect(rectF, 10.0f, 10.0f, paint1);
        canvas.drawArc(new RectF((f - f4), (f2 - f4), (f + f4), (f2 + f4)), 180, 180, true, paint1);
    }

    private void drawGameBoard(Canvas canvas, float x, float y, float radius, Paint paint) {
        System.out.println(" Corin -- drawGameBoard ");
        // Shrinking the half-size by one pixel leaves a two-pixel gap between neighbors drawn at a
        // one-cell pitch; the corner radii come from static fields of GameActivity1010.
        float half = radius - 1.0f;
        System.out.println(" f >> " + x + " -- " + y + " -- " + radius + " -- " + half);
        RectF rectF = new RectF((x - half), (y - half), (x + half), (y + half));
        canvas.drawRoundRect(rectF, GameActivity1010.blockradius_X, GameActivity1010.blockradius_Y, paint);
    }

    private void drawGameBoard_1(Canvas canvas, float f, float f2, float f3, Paint paint) {
        System.out.println(" Corin -- drawGameBoard ");

        float f4 = f3 - 1.0f;
        System.out.println(" f >> " + f + " -- " + f2 + " -- " + f3 + " -- " + f4);
        Paint paint1 = new Paint();
        paint1.setColor(0xff00ff00);
        // Draws a solid green pie slice starting 70 degrees above the 3 o'clock direction and
        // sweeping 200 degrees clockwise.
        canvas.drawArc(new RectF((f - f4), (f2 - f4), (f + f4), (f2 + f4)), -70, 200, true, paint1);
    }

    /**
     * Shapes are 5x5 masks. The dragged piece steps by a full board cell so it lines up with the
     * grid, while tray pieces step by half a cell. The size/2 half-size is integer division.
     */
    private void drawBlock(Canvas canvas, float x, float y, InitializeBlock88 block, int size, boolean isSelectedBlock) {
        System.out.println(" Corin -- drawBlock ");
        // The shared paint is recolored here, so this color holds only until the next setColor.
        paint.setColor(Color.parseColor(block.RandomColor));

        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                // Example for a tray piece with 30px tray cells: mask cell at row 1, column 2 is
                // centered at x+75, y+45 and drawn as a 28px square.
                if (block.randomBlock[row][col] == 1) {
                    if (isSelectedBlock) {
                        drawGameBoard(canvas,
                                x + (col + 0.5f) * min_w_h,
                                y + (row + 0.5f) * min_w_h,
                                size / 2,
                                paint);
                    } else {
                        drawGameBoard(canvas,
                                x + (col + 0.5f) * block_w_h,
                                y + (row + 0.5f) * block_w_h,
                                size / 2,
                                paint);
                    }
                }
            }
        }
    }

    private void drawBlocks(Canvas canvas, InitializeBlock88[] randomArr) {
        System.out.println(" Corin -- drawBlocks ");
        // The tray pass runs first and the dragged piece second, so the dragged piece is painted
        // over the tray and board.
        drawBlockRow(canvas, randomArr, false);
        drawBlockRow(canvas, randomArr, true);
    }

    private void drawBlockRow(Canvas canvas, InitializeBlock88[] randomArr, boolean isSelectedBlock) {
        System.out.println(" Corin -- drawBlockRow ");
        // Skips drawing when there is no canvas or fewer pieces than slots.
        if (canvas != null && randomArr != null && randomArr.length >= NumberOfBocks) {
            for (int i = 0; i < NumberOfBocks; i++) {
                // Slot i starts 3i board cells right of the board's left edge, e.g. 0, 180 and
                // 360px with 60px cells.
                float offsetX = boardOffsetX + i * (min_w_h * 3f);
                // One tray cell below the board's bottom edge; the tray call adds a further 50px.
                float offsetY = boardOffsetY + block_w_h + numBlock * min_w_h;
                // With selectedBlockIndex at -1 no slot matches here, so every piece is drawn in
                // the tray and none follows the finger.
                if (isSelectedBlock && i == selectedBlockIndex) {
                    // The top-left sits at the finger minus the grab offsets taken at touch-down.
                    drawBlock(canvas, touchX - dragOffsetX, touchY - dragOffsetY, randomArr[i], drag_block_w_h, true);
                } else if (!isSelectedBlock && i != selectedBlockIndex) {
                    drawBlock(canvas, offsetX, offsetY + 50, randomArr[i], block_w_h, false);
                }
            }
        }
    }

    private boolean placeSelectedBlock(int offsetX, int offsetY) {
        System.out.println(" Corin -- placeSelectedBlock ");
        for (int i2 = 0; i2 < 5; i2++) {
            for (int i3 = 0; i3 < 5; i3++) {
                // Callers must check canPlaceBlock first: offsetX is the column, offsetY the row,
                // and nothing here is bounds-checked.
                if (initializeBlocks[selectedBlockIndex].randomBlock[i2][i3] > 0) {
                    square_color[i2 + offsetY][i3 + offsetX].value = 1;

                    square_color[i2 + offsetY][i3 + offsetX].color = initializeBlocks[selectedBlockIndex].RandomColor;
                }
            }
        }
        return true;
    }

    private void generateRandomBlock() {
        System.out.println(" Corin -- generateRandomBlock ");
        NumberOfBocks = 3;
        initializeBlocks = new InitializeBlock88[NumberOfBocks];
        for (int i = 0; i < NumberOfBocks; i++) {
            initializeBlocks[i] = new InitializeBlock88();
        }
    }

    private void init(Context context) {
        System.out.println(" Corin -- init ");
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Start color for the shared paint; every draw path recolors it before use.
        int myColor = context.getResources().getColor(R.color.colorAccent);
        paint.setColor(myColor);
        blockScore = 0;
        // Best score stored under key "bestScore" in the private preferences file "score", 0 if
        // never saved.
        bestScore = context.getSharedPreferences("score", Context.MODE_PRIVATE).getInt("bestScore", 0);
        // The grid and first three pieces exist before any surface callback, so isGameOver in
        // surfaceCreated has data to test.
        CreateBoard();
        generateRandomBlock();
    }

    private void LayoutBackground() {
        try {
            System.out.println(" Corin -- try LayoutBackground ");
            // Locks the whole surface; every path below must post it back, or the surface stays
            // locked.
            canvas = surfaceHolder.lockCanvas();
            if (Score <= 500) {
                canvas.drawColor(Color.parseColor(GameActivity1010.background));
            } else if (Score <= 1000) {
                canvas.drawColor(Color.parseColor(GameActivity1010.background));
            } else if (Score <= 1200) {
                canvas.drawColor(Color.parseColor(GameActivity1010.background));
            } else if (Score <= 1500) {
                canvas.drawColor(Color.parseColor(GameActivity1010.background));
            } else {
                canvas.drawColor(Color.parseColor(GameActivity1010.background));
            }

            // Board cells first, then pieces, so pieces appear on top of the grid.
            drawBoardSquares(canvas);
            drawBlocks(canvas, initializeBlocks);
            if (!(surfaceHolder == null || canvas == null)) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            System.out.println(" Corin -- catch LayoutBackground ");
            e.printStackTrace();
            if (!(surfaceHolder == null || canvas == null)) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Throwable th) {
            if (!(surfaceHolder == null || canvas == null)) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            System.out.println(" Corin -- Throwable catch LayoutBackground ");
        }
    }

    private void replaceSelectedBlock() {
        System.out.println(" Corin -- replaceSelectedBlock ");
        if (selectedBlockIndex >= 0) {
            // The placed piece's slot gets a fresh random piece, so the tray keeps three.
            initializeBlocks[selectedBlockIndex] = new InitializeBlock88();
        }
    }

    private void GenerateScore() {
        System.out.println(" Corin -- GenerateScore ");
        int i;
        int lineCount = 0;
        int i2 = 0;
        // First pass walks columns: the first index is the row, so square_color[i3][i] counts
        // column i. A column with numBlock filled cells is only marked here, not yet cleared.
        for (i = 0; i < numBlock; i++) {
            i2 = 0;
            for (int i3 = 0; i3 < numBlock; i3++) {
                if (square_color[i3][i].value > 0) {
                    i2++;
                }
            }
            if (i2 == numBlock) {
                lineCount++;
                for (i2 = 0; i2 < numBlock; i2++) {
                    square_color[i2][i].selected = true;
                }
            }
        }
        int i4 = 0;
        int lineCount2 = 0;
        // Second pass does the same for rows.
        for (i = 0; i < numBlock; i++) {
            i4 = 0;
            for (i2 = 0; i2 < numBlock; i2++) {
                if (square_color[i][i2].value > 0) {
                    i4++;
                }
            }
            if (i4 == numBlock) {
                lineCount2++;
                for (i4 = 0; i4 < numBlock; i4++) {
                    square_color[i][i4].selected = true;
                }
            }
        }
        // Clearing waits until both passes have marked, so a cell on both a full row and a full
        // column counts toward both lines.
        for (i4 = 0; i4 < numBlock; i4++) {
            for (i2 = 0; i2 < numBlock; i2++) {
                if (square_color[i4][i2].selected) {
                    square_color[i4][i2].reset();
                }
            }
        }
        int sum = lineCount2 + lineCount;
        if (sum > 0) {
            int addLine = sum;
            // Points per clear: 1 line gives 10, 2 give 40, 3 give 90, and 4 give 10*16+100 = 260;
            // other counts use 10*n*n.
            if (sum == 4) {
                sum = 10 * sum * sum + 100;
            } else {
                sum *= 10 * sum;
            }
            // The broadcast carries the running totals, AnimLine as the lines cleared this time,
            // and Flag "True" for a line clear.
            Line += addLine;
            Score += sum;
            int AnimLine = addLine;

            Intent setScore = new Intent("setScore");
            setScore.putExtra("setScore", "setScore");
            setScore.putExtra("Score", String.valueOf(Score));
            setScore.putExtra("Line", String.valueOf(Line));
            setScore.putExtra("AnimLine", String.valueOf(AnimLine));
            setScore.putExtra("Flag", "True");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(setScore);
            Log.d("RWELLS", "sum = " + sum + ",h = " + lineCount + ",v = " + lineCount2);
        }
        // Runs even with no clear, when sum is 0 and adds nothing. Example with one line on a
        // 14-cell board: sum is 10, so (11*5*10)*14/10 = 770 is added.
        blockScore = ((((sum + 1) * 5) * sum) * numBlock / 10) + blockScore;
    }

    private boolean isGameOver() {
        System.out.println(" Corin -- isGameOver ");
        // Tries each piece at every origin from 0 to numBlock-1 in both axes and stops at the
        // first fit; the game is over only when nothing fits.
        for (int i = 0; i < NumberOfBocks; i++) {
            for (int i2 = 0; i2 < numBlock; i2++) {
                for (int i3 = 0; i3 < numBlock; i3++) {
                    if (canPlaceBlock(i2, i3, initializeBlocks[i])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean canPlaceBlock(int offsetX, int offsetY, InitializeBlock88 random) {
        System.out.println(" Corin -- canPlaceBlock ");
        for (int i2 = 0; i2 < 5; i2++) {
            for (int i3 = 0; i3 < 5; i3++) {
                if (random.randomBlock[i2][i3] > 0) {
                    // Each filled mask cell must land inside the board on an empty cell; the
                    // bounds tests come first, so the array is read only in range. Example on 14
                    // cells: origin column 12 with mask column 2 gives column 14, which is out.
                    if (offsetY + i2 < 0 || offsetX + i3 < 0 || offsetY + i2 >= numBlock || offsetX + i3 >= numBlock || square_color[i2 + offsetY][i3 + offsetX].value > 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        System.out.println(" Corin -- onTouch ");
        int i = 0;
        // Input is dropped before layout exists, after game over, and once the surface is gone.
        if (!destroyBoard) {
            touchX = motionEvent.getX();
            touchY = motionEvent.getY();
            // Move events skip both branches but still redraw with the new touchX/touchY, which is
            // what makes the dragged piece follow the finger.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                for (int i2 = 0; i2 < numBlock; i2++) {
                    Log.d("RWELLS >>>> 0", "i = " + i2 + "|||" +
                            square_color[i2][0].value +
                            square_color[i2][1].value +
                            square_color[i2][2].value +
                            square_color[i2][3].value +
                            square_color[i2][4].value +
                            square_color[i2][5].value +
                            square_color[i2][6].value +
                            square_color[i2][7].value);

                }
                // only touches in the strip of waiting blocks below the board pick a block
                float bottomY = boardOffsetY + block_w_h + numBlock * min_w_h + block_w_h * 7;
                // Example with the board bottom at 900px and 30px tray cells: touches from 930 to
                // 1140px count.
                if (touchY >= boardOffsetY + block_w_h + numBlock * min_w_h && touchY <= bottomY) {
                    while (i < NumberOfBocks) {
                        float startX, endX;
                        // The hit ranges overlap. Piece i spans 3i cells, where it is drawn, up
                        // to (3i+5) cells, since 10*block_w_h is about 5 cells. With 60px cells,
                        // piece 0 covers 0..300 and piece 1 covers 180..480. The loop does not
                        // stop, so the highest matching index wins.
                        startX = boardOffsetX + i * (min_w_h * 3f);
                        endX = boardOffsetX + i * (min_w_h * 3f) + 10 * block_w_h;

                        if (touchX >= startX && touchX <= endX) {
                            selectedBlockIndex = i;
                            // Grab offsets keep the piece placed relative to the finger:
                            // horizontally where it was grabbed within its slot, vertically
                            // blockHeight+1 board cells up, so the piece is drawn above the
                            // finger.
                            dragOffsetX = (int) (touchX - startX);
                            dragOffsetY = min_w_h * (initializeBlocks[i].blockHeight + 1.0f);
                        }
                        i++;
                    }
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && selectedBlockIndex >= 0) {
                int blockSize = 0;
                // Adding half a cell before flooring snaps the piece's top-left to the nearest
                // cell. Example: piece left edge 130px right of the board with 60px cells gives
                // (130+30)/60 = 2.67, so column 2. Half a cell or more left of the board gives
                // column -1, which does not fit.
                int numX = (int) Math.floor(((double) ((touchX - dragOffsetX) - boardOffsetX + 0.5d * ((double) min_w_h))) / ((double) min_w_h));
                int numY = (int) Math.floor(((double) ((touchY - dragOffsetY) - boardOffsetY + 0.5d * ((double) min_w_h))) / ((double) min_w_h));
                Log.d("RWELLS >>> 1 ", "numX=" + numX + ",numY=" + numY);
                // On a fit the piece is written to the grid, its slot refilled and the selection
                // cleared; its blockSize goes into both blockScore and Score.
                if (canPlaceBlock(numX, numY, initializeBlocks[selectedBlockIndex])) {
                    blockScore += initializeBlocks[selectedBlockIndex].blockSize;
                    blockSize = initializeBlocks[selectedBlockIndex].blockSize;
                    placeSelectedBlock(numX, numY);
                    replaceSelectedBlock();
                    selectedBlockIndex = -1;
                    Log.e("Tamsinxx", "" + touchX);
                    Log.e("Tamsin yy", "" + touchY);

                    Score += blockSize;

                    Intent setScore = new Intent("setScore");
                    setScore.putExtra("setScore", "setScore");
                    setScore.putExtra("Score", String.valueOf(Score));
                    setScore.putExtra("Line", String.valueOf(Line));
                    // Flag "False" marks a placement rather than a line clear; the drop point and
                    // piece size go along as strings.
                    setScore.putExtra("Flag", "False");
                    setScore.putExtra("addX", "" + touchX);
                    setScore.putExtra("addY", "" + touchY);
                    setScore.putExtra("blocksize", "" + blockSize);

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(setScore);
                    Uri media_src = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.swipe);

                    MediaPlayer mPlayer = new MediaPlayer();
                    // The player releases itself when the sound finishes.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mPlayer.setDataSource(activity, media_src);
                        mPlayer.prepare();
                        mPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A drop that does not fit only clears the selection, so the next draw puts
                    // the piece back in its tray slot.
                    selectedBlockIndex = -1;
                }
            }
            // Lines are cleared before the redraw so cleared cells never show, and the game-over
            // test after it sees the refilled tray.
            GenerateScore();

            LayoutBackground();
            if (isGameOver()) {
                Log.d("RWELLS", "game over!!!!!");
                Intent gameOver = new Intent("setScore");
                gameOver.putExtra("setScore", "gameOver");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(gameOver);
                // Blocks further touches until surfaceCreated runs again, which re-checks for game
                // over.
                destroyBoard = true;
            }
        }
        return true;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        System.out.println(" Corin -- surfaceCreated ");

        int width, height, w_t, h_t;
        width = getWidth();
        height = getHeight();
        // Two cells of horizontal margin and four cells of vertical room for the tray bound the
        // cell size, and the smaller fit wins. Example at 1080x1920 with 14 cells: 1080/16 = 67
        // and 1920/18 = 106, so cells are 67px, tray cells 33px and dragged cells 60px.
        w_t = width / (numBlock + 2);
        h_t = height / (numBlock + 4);
        if (numBlock == 0) {
            numBlock = 14;
        }
        min_w_h = Math.min(w_t, h_t);
        block_w_h = (int) (min_w_h * 0.5f);
        drag_block_w_h = (int) (min_w_h * 0.9f);
        System.out.println(" fop >> " + block_w_h + " --- " + drag_block_w_h);

        // Same example: (1920 - 938 - 165)/3 = 272.3px from the top and (1080 - 938)/2.2 = 64.5px
        // from the left.
        boardOffsetY = (height - (min_w_h * numBlock) - block_w_h * 5) / 3f;
        boardOffsetX = (width - (min_w_h * numBlock)) / 2.2f;

        LayoutBackground();
        // Touches are enabled only after the sizes above exist, and not again after game over.
        destroyBoard = isGameOver();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        System.out.println(" Corin -- surfaceDestroyed ");
        // Touches stop with the surface, since every handled touch redraws by locking it;
        // surfaceCreated enables them again.
        destroyBoard = true;
    }
}
