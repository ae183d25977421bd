/*
 * Runs a block-placement puzzle on a SurfaceView: a square grid of SquareColor1010 cells, with
 * three InitializeBlock1010 pieces in a tray beneath it that are dragged onto the grid by touch.
 * Each touch event updates the drag state and, on release, places the selected piece if
 * canPlaceBlock allows it. It then clears full rows and columns through GenerateScore, redraws
 * everything with LayoutBackground and checks isGameOver. Layout sizes are computed only in
 * surfaceCreated, so drawing and hit testing rely on it having run; until then, and after
 * surfaceDestroyed or game over, destroyBoard makes touches do nothing. Score changes and the end
 * of the game are reported through local broadcasts with the action setScore.
 */
package com.torlero.magicblock.boardview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.torlero.magicblock.R;
import com.torlero.magicblock.generatedblock.InitializeBlock1010;
import com.torlero.magicblock.generatedblock.SquareColor1010;

import java.io.IOException;

public class GameView88 extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so every instance shares it; the constructor overwrites it before init, and
     * CreateBoard sizes the grid from it.
     */
    private static int BoardSize = 14;
    /**
     * Indexed [row][column]; a cell whose value is above zero is occupied, and its color string is
     * what gets drawn.
     */
    private SquareColor1010[][] square_color;

    /**
     * Pixel sizes set in surfaceCreated: block_w_h is half a board cell and both spaces and sizes
     * tray tiles, while drag_block_w_h is nine tenths of a cell and sizes the tiles of the dragged
     * piece.
     */
    private int drag_block_w_h;
    private int block_w_h;


    private Paint paint;
    private SurfaceHolder surfaceHolder;
    private Canvas canvas;

    /**
     * Index into initializeBlocks of the piece being dragged, or -1 when none is.
     */
    private int selectedBlock;
    private float boardOriginX, boardOriginY;
    private float touchX, touchY;
    /**
     * Distance from the finger to the dragged piece's top-left drawing corner, fixed on
     * ACTION_DOWN so the piece follows the finger during moves.
     */
    private float dragOffsetX, dragOffsetY;
    /**
     * Side of one board cell in pixels.
     */
    private float min_w_h;

    private Activity activity;

    private int Score = 0;


    /**
     * placedCells grows with every placed piece and every clear; bestScore is read from
     * preferences in init.
     */
    private int placedCells, bestScore;
    private int NumberOfBocks;
    /**
     * While true, onTouchEvent ignores input; it starts true so nothing is handled before
     * surfaceCreated computes the layout.
     */
    private boolean destroyBoard;

    private InitializeBlock1010[] initializeBlocks;

    /**
     * Setting selectedBlock to -1 means no piece is being dragged when the view first draws.
     */
    public GameView88(Activity activity, int boardSize) {
        super(activity);
        this.activity = activity;
        boardOriginY = 0;
        boardOriginX = 0;
        placedCells = 0;
        bestScore = 0;
        selectedBlock = -1;
        destroyBoard = true;
        BoardSize =boardSize;
        init(activity);

    }


    private void CreateBoard() {


        System.out.println(" Block " + BoardSize);
        System.out.println(" Jonas -- CreateBoard ");


        // Every cell gets a fresh SquareColor1010; the grid is square, so the swapped index order
        // only changes the fill order.
        square_color = new SquareColor1010[BoardSize][BoardSize];
        for (int i = 0; i < BoardSize; ++i) {
            for (int j = 0; j < BoardSize; ++j)
                this.square_color[j][i] = new SquareColor1010();
        }
    }

    // draw the board squares
    private void drawSquares(Canvas canvas) {

        System.out.println(" Jonas -- drawSquares ");

        float cx;
        float cy;

        for (int i = 0; i < BoardSize; ++i) {
            for (int j = 0; j < BoardSize; ++j) {
                paint.setColor(Color.parseColor(this.square_color[i][j].color));
                // Centre of the cell at row i, column j: half a cell in from the origin plus one
                // cell per index, e.g. column 2 with 60-pixel cells sits at originX + 150.
                cx = this.boardOriginX + ((float) j + 0.5f) * min_w_h;
                cy = this.boardOriginY + ((float) i + 0.5f) * min_w_h;

                // Half a cell is passed as the half-side, so each tile fills its cell apart from
                // the one-pixel inset drawGameBoard applies.
                drawGameBoard(canvas, cx, cy, min_w_h / 2, paint);
            }
        }
    }


    /**
     * Fills a rounded square in the given paint, covers it with translucent white, then draws a
     * translucent white half-disc over its top half, since the arc starts at 180 degrees on the
     * left side and sweeps clockwise through the top.
     */
    private void drawRoundedTile(final Canvas canvas, float cx, float cy, float a, Paint paint) {

        System.out.println(" Jonas -- drawRoundedTile ");

        float f2 = a - 1.0f;
        System.out.println(" f >> " + cx + " -- " + cy + " -- " + a + " -- " + f2);
        final float b = f2;
        final Paint paint2 = new Paint();
        paint2.setColor(0x20FFFFFF);
        paint2.setTextSize(50.0f);
        final Paint paint3 = new Paint();
        paint3.setColor(0x20FF0000);
        paint3.setTextSize(50.0f);
        RectF rectF2 = new RectF(cx - b, cy - b, cx + b, cy + b);
        canvas.drawRoundRect(rectF2, 10.0f, 10.0f, paint);

        rectF2 = new RectF(cx - b, cy - b, cx + b, cy + b);
        canvas.drawRoundRect(rectF2, 10.0f, 10.0f, paint2);

        rectF2 = new RectF(cx - b, cy - b, cx + b, cy + b);
        canvas.drawArc(rectF2, 180.0f, 180.0f, true, paint2);


    }

    /**
     * Draws a rounded square centred on (cx, cy) with half-side a minus one pixel, so neighbouring
     * tiles placed 2a apart leave a 2-pixel gap; e.g. a = 30 gives a 58-pixel tile.
     */
    private void drawGameBoard(final Canvas canvas, float cx, float cy, float a, Paint paint) {

        System.out.println(" Jonas -- drawGameBoard ");

        float f2 = a - 1.0f;
        System.out.println(" f >> " + cx + " -- " + cy + " -- " + a + " -- " + f2);
        final float b = f2;

        RectF rectF2 = new RectF(cx - b, cy - b, cx + b,  cy + b);
        canvas.drawRoundRect(rectF2, 9.0f, 9.0f, paint);


    }

    /**
     * Draws a green pie wedge inside the same square, starting 70 degrees above the right side and
     * sweeping 200 degrees clockwise.
     */
    private void drawGameBoard_1(final Canvas canvas, float cx, float cy, float a, Paint paint) {

        System.out.println(" Jonas -- drawGameBoard ");

        float f2 = a - 1.0f;
        System.out.println(" f >> " + cx + " -- " + cy + " -- " + a + " -- " + f2);
        final float b = f2;
        final Paint paint2 = new Paint();
        paint2.setColor(0xFF00FF00);

        RectF rectF2 = new RectF(cx - b, cy - b, cx + b, cy + b);
        canvas.drawArc(rectF2, -70.0f, 200.0f, true, paint2);


    }


    /**
     * Walks the piece's 5x5 randomBlock mask and draws a tile for each cell equal to 1, with (cx,
     * cy) as the mask's top-left corner. A dragged piece is spaced by a whole board cell so it
     * lines up with where it will land; a tray piece is spaced by block_w_h, half a cell. w_h sets
     * the tile size.
     */
    private void drawBlock(Canvas canvas, float cx, float cy, InitializeBlock1010 initializeBlock_m, int w_h, boolean selected) {

        System.out.println(" Jonas -- drawBlock ");

        paint.setColor(Color.parseColor(initializeBlock_m.RandomColor));

        for (int row = 0; row < 5; ++row) {
            for (int col = 0; col < 5; ++col) {

                if (initializeBlock_m.randomBlock[row][col] == 1) {

                    float cx1;
                    float cy1;
                    if (selected) {
                        cx1 = cx + ((float) col + 0.5f) * min_w_h;
                        cy1 = cy + ((float) row + 0.5f) * min_w_h;
                    } else {
                        cx1 = cx + ((float) col + 0.5f) * block_w_h;
                        cy1 = cy + ((float) row + 0.5f) * block_w_h;
                    }

                    drawGameBoard(canvas, cx1, cy1, w_h / 2, paint);

                }


            }
        }
    }


        /**
         * Tray pieces are drawn in the first pass and the dragged piece in the second, so the
         * dragged one is painted over the others.
         */
        private void drawBlocks(Canvas canvas, InitializeBlock1010[] initializeBlocks) {

        System.out.println(" Jonas -- drawBlocks ");
        drawTrayBlocks(canvas, initializeBlocks, false);
        drawTrayBlocks(canvas, initializeBlocks, true);
    }
    /**
     * With dragging false it draws every piece except the selected one in its tray slot; with
     * dragging true it draws only the selected piece at the finger. Nothing is drawn when the
     * array holds fewer than NumberOfBocks entries.
     */
    private void drawTrayBlocks(Canvas canvas, InitializeBlock1010[] initializeBlocks, final boolean dragging) {

        System.out.println(" Jonas -- drawTrayBlocks ");
        if (canvas != null && initializeBlocks != null && initializeBlocks.length >= NumberOfBocks) {
            for (int i = 0; i < NumberOfBocks; ++i) {
                // Slots are three cells apart, and the tray's top edge is half a cell below the
                // board's bottom edge.
                final float left = this.boardOriginX + i * min_w_h * 3;
                final float top = this.boardOriginY + this.block_w_h + BoardSize * min_w_h;


                if (dragging && i == selectedBlock) {
                    this.drawBlock(canvas, this.touchX - this.dragOffsetX, this.touchY - this.dragOffsetY, initializeBlocks[i], this.drag_block_w_h, true);
                } else {
                    if (!dragging && i != selectedBlock) {
                        this.drawBlock(canvas, left, top, initializeBlocks[i], this.block_w_h, false);
                    }
                }

            }
        }
    }

    /**
     * Writes the selected piece into the grid with its mask's top-left at column numX, row numY.
     * There is no bounds check, so callers run canPlaceBlock first, as onTouchEvent does; it
     * always returns true.
     */
    private boolean placeBlock(int numX, int numY) {

        System.out.println(" Jonas -- placeBlock ");
        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 5; ++j) {
                if (initializeBlocks[selectedBlock].randomBlock[i][j] > 0) {
                    square_color[numY + i][numX + j].value = 1;
                    square_color[numY + i][numX + j].color = initializeBlocks[selectedBlock].RandomColor;
                }
            }
        }
        return true;

    }


    /**
     * Fills the tray with three new pieces; isGameOver and the drawing loops iterate
     * NumberOfBocks, so this must run before either of them.
     */
    private void generateRandomBlock() {

        System.out.println(" Jonas -- generateRandomBlock ");
        NumberOfBocks = 3;
        initializeBlocks = new InitializeBlock1010[NumberOfBocks];
        for (int i = 0; i < NumberOfBocks; i = i + 1) {
            initializeBlocks[i] = new InitializeBlock1010();
        }
    }


    /**
     * Registers this view for surface callbacks, then builds the grid and the tray; the surface is
     * not ready yet, so nothing is drawn here.
     */
    private void init(Context context) {

        System.out.println(" Jonas -- init ");

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int myColor = context.getResources().getColor(R.color.colorAccent);
        paint.setColor(myColor);

        placedCells = 0;
        bestScore = context.getSharedPreferences("score", Context.MODE_PRIVATE).getInt("bestScore", 0);

        CreateBoard();
        generateRandomBlock();

    }

    private void LayoutBackground() {

        try {

            System.out.println(" Jonas -- try LayoutBackground ");

            // lockCanvas can return null when the surface is not valid; drawing then throws, and
            // the catch blocks unlock only a canvas that is not null.
            canvas = surfaceHolder.lockCanvas();

            // Background shade steps with the score: up to 50, up to 100, up to 200, up to 500,
            // and above.
            if (Score <= 50)
                canvas.drawColor(Color.parseColor("#ffffff"));
            else if (Score <= 100)
                canvas.drawColor(Color.parseColor("#fff3e1"));
            else if (Score <= 200)
                canvas.drawColor(Color.parseColor("#dbcce6"));
            else if (Score <= 500)
                canvas.drawColor(Color.parseColor("#f0e0df"));
            else
                canvas.drawColor(Color.parseColor("#F1F1F1"));

            // Grid first, then pieces, so a piece dragged over the board is drawn on top.
            drawSquares(canvas);
            drawBlocks(canvas, initializeBlocks);
            if (surfaceHolder != null && canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {

            System.out.println(" Jonas -- catch LayoutBackground ");
            e.printStackTrace();
            if (surfaceHolder != null && canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Throwable throwable) {

            if (surfaceHolder != null && canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            System.out.println(" Jonas -- Throwable catch LayoutBackground ");
        }
    }

    /**
     * Puts a fresh piece into the used slot; it reads selectedBlock, so onTouchEvent calls it
     * before resetting the selection to -1.
     */
    private void replaceSelectedBlock() {

        System.out.println(" Jonas -- replaceSelectedBlock ");
        if (selectedBlock >= 0) {
            initializeBlocks[selectedBlock] = new InitializeBlock1010();
        }
    }

    /**
     * Marks every full column in the first scan, counting square_color[row][i] down column i, and
     * every full row in the second scan, before anything is cleared. A cell where a full row and a
     * full column cross therefore counts for both lines and is reset once.
     */
    private void GenerateScore() {

        System.out.println(" Jonas -- GenerateScore ");
        int j = 0;
        int i = 0;
        int k;
        int l;
        for (i = 0, k = 0; i < BoardSize; ++i) {
            for (j = 0, l = 0; j < BoardSize; ++j) {
                if (this.square_color[j][i].value > 0) {
                    ++l;
                }
            }
            if (l == BoardSize) {
                ++k;
                for (int n3 = 0; n3 < BoardSize; ++n3) {
                    this.square_color[n3][i].selected = true;
                }
            }
        }
        int n4;
        int n5;
        for (j = 0, n5 = 0; j < BoardSize; ++j) {
            for (i = 0, n4 = 0; i < BoardSize; ++i) {
                if (this.square_color[j][i].value > 0) {
                    ++n4;
                }
            }
            if (n4 == BoardSize) {
                ++n5;
                for (i = 0; i < BoardSize; ++i) {
                    this.square_color[j][i].selected = true;
                }
            }
        }
        // Marked cells are reset only after both scans, since clearing during the column scan
        // would hide rows that were full.
        for (j = 0; j < BoardSize; ++j) {
            for (i = 0; i < BoardSize; ++i) {
                if (this.square_color[j][i].selected) {
                    this.square_color[j][i].reset();
                }
            }
        }
        // Points for n cleared lines are 20n - 10, except that exactly five lines give 100: one
        // line gives 10, two give 30, three give 50.
        n4 = k + n5;
        if (n4 > 0) {
            if (n4 == 5) {
                n4 = n4 * 10 + n4 * 10;
            } else {
                n4 = n4 * 10 + (n4 * 10 - 10);
            }

            Score += n4;

            // broadcast the updated score
            Intent localIntent = new Intent("setScore");

            localIntent.putExtra("setScore", "setScore");

            // The score travels as a string extra under Score, with setScore as a marker extra.
            localIntent.putExtra("Score", String.valueOf(Score));

            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(localIntent);

            Log.d("TKMORA", "sum = " + n4 + ",h = " + k + ",v = " + n5);
        }

        // By here n4 holds the points rather than the line count, so one cleared line on a 14-cell
        // board adds (10+1)*5*10*14/10 = 770. With no cleared lines it adds nothing.
        placedCells = (n4 + 1) * 5 * n4 * BoardSize / 10 + placedCells;

    }

    /**
     * Returns false as soon as any tray piece fits at any origin with row and column in
     * 0..BoardSize-1, so the game is over only when no piece fits anywhere. That is up to three
     * pieces times BoardSize squared origins times 25 mask cells.
     */
    private boolean isGameOver() {
        System.out.println(" Jonas -- isGameOver ");
        for (int i = 0; i < NumberOfBocks; ++i) {
            for (int j = 0; j < BoardSize; ++j) {
                for (int n = 0; n < BoardSize; ++n) {
                    if (this.canPlaceBlock(j, n, initializeBlocks[i])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    // true if every cell of the block lies on the board and on an empty square
    public boolean canPlaceBlock(int numX, int numY, InitializeBlock1010 initializeBlock) {

        System.out.println(" Jonas -- canPlaceBlock ");
        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 5; ++j) {
                // Only cells with a positive mask value are checked, so empty parts of the 5x5
                // mask may hang off the board.
                if (initializeBlock.randomBlock[i][j] > 0 && (numY + i < 0 || numX + j < 0 || numY + i >= BoardSize || numX + j >= BoardSize || this.square_color[numY + i][numX + j].value > 0)) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        System.out.println(" Jonas -- onTouch ");

        if (destroyBoard) {
            return true;
        }

        // The position is stored on every action, so ACTION_MOVE, which matches neither branch
        // below, still moves the dragged piece when the redraw at the end runs.
        touchX = event.getX();
        touchY = event.getY();
        int i;
        int j;
        int numX;
        int numY;
        float left, trayTop, trayBottom;
        float right;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Logs the first eight cells of each row, so it reads columns 0 to 7 and needs
            // BoardSize of at least 8.
            for (int i3 = 0; i3 < BoardSize; ++i3) {
                Log.d("TKMORA >>>> 0", "i = " + i3 + "|||" + this.square_color[i3][0].value
                        + this.square_color[i3][1].value + this.square_color[i3][2].value
                        + this.square_color[i3][3].value + this.square_color[i3][4].value
                        + this.square_color[i3][5].value + this.square_color[i3][6].value
                        + this.square_color[i3][7].value);
            }

            // The tray hit band starts at the tray's top edge and spans seven half-cell tile
            // heights.
            trayTop = this.boardOriginY + this.block_w_h + BoardSize * min_w_h;
            trayBottom = trayTop + this.block_w_h * 7;
            if (this.touchY >= trayTop && this.touchY <= trayBottom) {
                // Slot spans are ten half cells wide but only three cells apart, so they overlap;
                // the loop does not break, so on an overlap the later slot wins.
                for (i = 0; i < this.NumberOfBocks; ++i) {

                    left = this.boardOriginX + i * min_w_h * 3;
                    right = this.boardOriginX + i * min_w_h * 3 + block_w_h * 10;

                    if (this.touchX < left || this.touchX > right) {
                        continue;
                    }

                    this.selectedBlock = i;
                    this.dragOffsetX = (int) (this.touchX - left);
                    // The vertical offset keeps the piece blockHeight + 1 cells above the finger,
                    // so it stays visible while dragging.
                    this.dragOffsetY = min_w_h * (this.initializeBlocks[i].blockHeight + 1.0f);
                }
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP && this.selectedBlock >= 0) {
                // Adding half a cell before flooring snaps to the nearest cell, so any x in
                // (-0.5, 0.5) cells from the board origin maps to column 0.
                numX = (int) Math.floor((this.touchX - this.dragOffsetX - this.boardOriginX + min_w_h * 0.5) / min_w_h);
                j = this.selectedBlock;
                // Rows snap the same way; e.g. with 60-pixel cells and a top-left 95 pixels below
                // the origin, floor((95 + 30) / 60) = 2.
                numY = (int) Math.floor((this.touchY - this.dragOffsetY - this.boardOriginY + min_w_h * 0.5) / min_w_h);
                Log.d("TKMORA >>> 1 ", "numX=" + numX + ",numY=" + numY);
                // A failed fit drops the selection, so the piece is drawn back in its tray slot.
                if (this.canPlaceBlock(numX, numY, this.initializeBlocks[j])) {
                    this.placedCells += this.initializeBlocks[j].blockSize;
                    this.placeBlock(numX, numY);
                    this.replaceSelectedBlock();
                    this.selectedBlock = -1;
                    Uri myUri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.swipe);
                    // A new player is made for each placement and released in its completion
                    // listener; prepare runs synchronously on the calling thread before playback.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(activity, myUri);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    this.selectedBlock = -1;
                }
            }
        }

        // Runs after every touch action, not only after placements, and redraws the whole surface
        // each time.
        GenerateScore();
        LayoutBackground();
        if (isGameOver()) {
            Log.d("TKMORA", "game over!!!!!");
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle("game over!!!!!");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // On OK, the end of the game is broadcast with the same action and a gameOver
                    // marker.
                    Intent localIntent = new Intent("setScore");

                    localIntent.putExtra("setScore", "gameOver");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(localIntent);
                }
            });
            dialog.create().show();
            // This blocks input after the dialog appears, and a new surfaceCreated keeps it set.
            destroyBoard = true;
        }

        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        System.out.println(" Jonas -- surfaceCreated ");
        // Each axis is split into BoardSize + 2 cells and the smaller share wins. E.g. a 1080x1920
        // view with 14 cells gives 67 and 120, so cells are 67 pixels, tray tiles 33 and dragged
        // tiles 60.
        int width = getWidth();
        int height = getHeight();
        int widthSpace = width / (BoardSize + 2);
        int heightSpace = height / (BoardSize + 2);

        if(BoardSize==0)
        BoardSize =14;

        min_w_h = Math.min(widthSpace, heightSpace);
        block_w_h = (int) (min_w_h * 0.5f);
        drag_block_w_h = (int) (min_w_h * 0.9f);

        System.out.println(" fop >> " + block_w_h + " --- " + drag_block_w_h);

        // With those numbers the board's top sits at (1920 - 938 - 165) / 3, about 272, and its
        // left edge at (1080 - 938) / 2.2, about 64.
        boardOriginY = (height - BoardSize * min_w_h -block_w_h*5)/3;
        boardOriginX = (width - BoardSize * min_w_h) / 2.2f;

        LayoutBackground();

        // Touch input is enabled only while some piece can still be placed.
        destroyBoard = isGameOver();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        System.out.println(" Jonas -- surfaceDestroyed ");
        // Stops touch handling, since every touch ends by drawing to the surface.
        destroyBoard = true;
    }
}
