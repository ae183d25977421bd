/*
 * Runs a block-placing puzzle on a SurfaceView: a square grid of cells, a tray of three random 5x5
 * pieces below it, and touch handling that picks a piece, drags it and drops it onto the grid.
 * surfaceCreated sizes the layout from the view dimensions and turns on touch handling. Each touch
 * event then places a piece if it fits, clears full rows and columns, redraws the whole frame and
 * checks whether any tray piece still fits. Score changes and game over go out as local broadcasts
 * with the action "setScore".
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
import com.torlero.magicblock.generatedblock.InitializeBlock1010;
import com.torlero.magicblock.generatedblock.SquareColor1010;

import java.io.IOException;

public class GameView1010 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so all instances share it and each constructor overwrites it; it sets both grid
     * dimensions and bounds every placement check.
     */
    private static int BoardSize = 14;
    /**
     * Set to 3 by generateRandomBlock; drawing, picking and the game-over check all loop up to it.
     */
    private int NumberOfBocks;
    private int Score = 0;
    private int Line = 0;
    private Activity activity;
    private int bestScore;
    /**
     * Tray cell spacing, half of min_w_h; also used as the gap below the grid and for touch bands.
     */
    private int block_w_h;
    private float boardLeft;
    private float boardTop;
    private Canvas canvas;
    private int drag_block_w_h;
    /**
     * Finger-to-piece offset captured on ACTION_DOWN, so the dragged piece is drawn and dropped
     * relative to where it was grabbed.
     */
    float dragOffsetX;
    float dragOffsetY;
    /**
     * While true, onTouchEvent ignores input: before the surface exists, after surfaceDestroyed
     * and after game over.
     */
    private boolean destroyBoard;
    private InitializeBlock1010[] initializeBlocks;
    /**
     * Pixel side of one grid cell, computed in surfaceCreated.
     */
    private float min_w_h;
    private Paint paint;
    /**
     * Index of the tray piece being dragged, or -1 when none is.
     */
    private int selectedBlockIndex;
    /**
     * Indexed [row][column]; a value above 0 marks a filled cell, and selected marks it for
     * clearing.
     */
    private SquareColor1010[][] square_color;
    private SurfaceHolder surfaceHolder;
    float touchX;
    float touchY;
    private int totalScoreSum;

    public GameView1010(Activity context, int boardsize) {
        super(context);
        this.activity = context;
        this.boardTop = 0.0f;
        this.boardLeft = 0.0f;
        this.totalScoreSum = 0;
        this.bestScore = 0;
        this.selectedBlockIndex = -1;
        this.destroyBoard = true;
        BoardSize = boardsize;
        // init runs last so the board and tray are built with the board size just set.
        init(context);
    }

    private void CreateBoard() {
        System.out.println(" Block " + BoardSize);
        System.out.println(" Sam -- CreateBoard ");
        // Rows and columns share one size, so the [y][x] indexing below still fills every cell.
        this.square_color = new SquareColor1010[BoardSize][BoardSize];
        for (int x = 0; x < BoardSize; x++) {
            for (int y = 0; y < BoardSize; y++) {
                this.square_color[y][x] = new SquareColor1010();
            }
        }
    }

    private void drawBoard(Canvas canvas) {
        System.out.println(" Sam -- drawBoard ");
        for (int y = 0; y < BoardSize; y++) {
            for (int x = 0; x < BoardSize; x++) {
                this.paint.setColor(Color.parseColor(this.square_color[y][x].color));
                // Each cell is centred half a cell in from its corner, with a radius of half a
                // cell.
                drawGameBoard(canvas, this.boardLeft + (x + 0.5f) * this.min_w_h, this.boardTop + (y + 0.5f) * this.min_w_h, this.min_w_h / 2.0f, this.paint);
            }
        }
    }

    private void drawRoundedBlock(Canvas canvas, float x, float y, float radius, Paint paint) {
        System.out.println(" Sam -- drawRoundedBlock ");
        // Drawn in the given paint, then overlaid with a translucent white square and a
        // translucent top half-disc.
        float half = radius - 1.0f;
        System.out.println(" f >> " + x + " -- " + y + " -- " + radius + " -- " + half);
        Paint pShadow = new Paint();
        pShadow.setColor(0x20FFFFFF);
        pShadow.setTextSize(50.0f);
        Paint pHigh = new Paint();
        pHigh.setColor(0x20FF0000);
        pHigh.setTextSize(50.0f);
        canvas.drawRoundRect(new RectF(x - half, y - half, x + half, y + half), 10.0f, 10.0f, paint);
        canvas.drawRoundRect(new RectF(x - half, y - half, x + half, y + half), 10.0f, 10.0f, pShadow);
        canvas.drawArc(new RectF(x - half, y - half, x + half, y + half), 180.0f, 180.0f, true, pShadow);
    }

    private void drawGameBoard(Canvas canvas, float x, float y, float radius, Paint paint) {
        System.out.println(" Sam -- drawGameBoard ");
        // Shrinking by 1 px leaves a gap: with radius 30 the square spans 58 px, so cells 60 px
        // apart have 2 px between them.
        float half = radius - 1.0f;
        System.out.println(" f >> " + x + " -- " + y + " -- " + radius + " -- " + half);
        canvas.drawRoundRect(new RectF(x - half, y - half, x + half, y + half), GameActivity1010.blockradius_X,  GameActivity1010.blockradius_Y, paint);

    }


    private void drawGameBoard_1(Canvas canvas, float x, float y, float radius, Paint paint) {
        System.out.println(" Sam -- drawGameBoard ");
        float half = radius - 1.0f;
        System.out.println(" f >> " + x + " -- " + y + " -- " + radius + " -- " + half);
        Paint innerRect = new Paint();
        innerRect.setColor(Color.GREEN);
        canvas.drawArc(new RectF(x - half, y - half, x + half, y + half), -70.0f, 200.0f, true, innerRect);
    }


    private void drawBlock(Canvas canvas, float x, float y, InitializeBlock1010 block, int size, boolean dragging) {
        System.out.println(" Sam -- drawBlock ");
        // Every set cell of the piece's 5x5 mask gets the piece's one colour.
        this.paint.setColor(Color.parseColor(block.RandomColor));
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                if (block.randomBlock[row][col] == 1) {
                    // A dragged piece uses full grid spacing so it lines up with the board; a tray
                    // piece uses half-size spacing.
                    if (dragging) {
                        drawGameBoard(canvas, x + (col + 0.5f) * this.min_w_h, y + (row + 0.5f) * this.min_w_h, size / 2, this.paint);
                    } else {
                        drawGameBoard(canvas, (col + 0.5f) * this.block_w_h + x, (row + 0.5f) * this.block_w_h + y, size / 2, this.paint);
                    }
                }
            }
        }
    }

    private void drawBlocks(Canvas canvas, InitializeBlock1010[] blocks) {
        System.out.println(" Sam -- drawBlocks ");
        drawBlockRow(canvas, blocks, false);
        // The tray is drawn first and the dragged piece second, so the dragged piece lands on top.
        drawBlockRow(canvas, blocks, true);
    }

    private void drawBlockRow(Canvas canvas, InitializeBlock1010[] blocks, boolean dragging) {
        System.out.println(" Sam -- drawBlockRow ");
        // Skips drawing when lockCanvas gave no canvas or the tray holds fewer pieces than
        // NumberOfBocks.
        if (canvas != null && blocks != null && blocks.length >= this.NumberOfBocks) {
            for (int i = 0; i < this.NumberOfBocks; i++) {
                // Slot i starts 4 cells right per index: with min_w_h 60 the slots begin 0, 240
                // and 480 px from boardLeft.
                float x = this.boardLeft + i * this.min_w_h * 4.0f;
                // The tray begins one half-cell gap below the grid's bottom edge, and tray pieces
                // sit a further 50 px down.
                float y = this.boardTop + this.block_w_h + BoardSize * this.min_w_h;
                // Each pass draws one set: the selected piece in the dragging pass, every other
                // piece in the tray pass.
                if (dragging && i == this.selectedBlockIndex) {
                    drawBlock(canvas, this.touchX - this.dragOffsetX, this.touchY - this.dragOffsetY, blocks[i], this.drag_block_w_h, true);
                } else if (!dragging && i != this.selectedBlockIndex) {
                    drawBlock(canvas, x, y + 50.0f, blocks[i], this.block_w_h, false);
                }
            }
        }
    }

    /**
     * Needs a valid selectedBlockIndex and an origin that canPlaceBlock accepted, because the
     * writes below are not bounds-checked.
     */
    private boolean placeBlock(int x, int y) {
        System.out.println(" Sam -- placeBlock ");
        for (int yIndex = 0; yIndex < 5; yIndex++) {
            for (int xIndex = 0; xIndex < 5; xIndex++) {
                if (this.initializeBlocks[this.selectedBlockIndex].randomBlock[yIndex][xIndex] > 0) {
                    this.square_color[yIndex + y][xIndex + x].value = 1;
                    this.square_color[yIndex + y][xIndex + x].color = this.initializeBlocks[this.selectedBlockIndex].RandomColor;
                }
            }
        }
        return true;
    }

    private void generateRandomBlock() {
        System.out.println(" Sam -- generateRandomBlock ");
        this.NumberOfBocks = 3;
        this.initializeBlocks = new InitializeBlock1010[this.NumberOfBocks];
        for (int i = 0; i < this.NumberOfBocks; i++) {
            this.initializeBlocks[i] = new InitializeBlock1010();
        }
    }

    private void init(Context context) {
        System.out.println(" Sam -- init ");
        this.surfaceHolder = getHolder();
        this.surfaceHolder.addCallback(this);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int myColor = context.getResources().getColor(R.color.colorAccent);
        this.paint.setColor(myColor);
        this.totalScoreSum = 0;
        this.bestScore = context.getSharedPreferences("score", Context.MODE_PRIVATE).getInt("bestScore", 0);
        // The board is built before the tray.
        CreateBoard();
        generateRandomBlock();
    }

    private void LayoutBackground() {
        try {
            System.out.println(" Sam -- try LayoutBackground ");
            // If lockCanvas returns null, drawing throws and the handlers below post only a
            // non-null canvas.
            this.canvas = this.surfaceHolder.lockCanvas();
            if (Score<=500){
                this.canvas.drawColor(Color.parseColor(GameActivity1010.background));
            }else if (Score<=1000){
                this.canvas.drawColor(Color.parseColor(GameActivity1010.background));
            }else if (Score<=1200){
                this.canvas.drawColor(Color.parseColor(GameActivity1010.background));
            }else if (Score<=1500){
                this.canvas.drawColor(Color.parseColor(GameActivity1010.background));
            }else {
               this.canvas.drawColor(Color.parseColor(GameActivity1010.background));
            }
            drawBoard(this.canvas);
            drawBlocks(this.canvas, this.initializeBlocks);
            // Every path posts the canvas, so the surface is not left locked.
            if (!(surfaceHolder == null || canvas == null)) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            System.out.println(" Sam -- catch LayoutBackground ");
            e.printStackTrace();
            if (!(surfaceHolder == null || canvas == null)) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Throwable th) {
            if (!(surfaceHolder == null || canvas == null)) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            System.out.println(" Sam -- Throwable catch LayoutBackground ");
        }
    }

    private void refreshSelectedBlock() {
        System.out.println(" Sam -- refreshSelectedBlock ");
        // Replaces only the used tray slot with a new random piece; the check keeps -1 from
        // indexing the array.
        if (this.selectedBlockIndex >= 0) {
            this.initializeBlocks[this.selectedBlockIndex] = new InitializeBlock1010();
        }
    }

    private void GenerateScore() {
        System.out.println(" Sam -- GenerateScore ");
        int countCol = 0;
        int i;
        int row;
        int col;
        int countRow;
        // First pass: mark every full column and count them in countCol.
        for (i = 0; i < BoardSize; i++) {
            int count = 0;
            for (row = 0; row < BoardSize; row++) {
                if (this.square_color[row][i].value > 0) {
                    count++;
                }
            }
            if (count == BoardSize) {
                col = countCol + 1;
                for (countRow = 0; countRow < BoardSize; countRow++) {
                    this.square_color[countRow][i].selected = true;
                }
                countCol = col;
            }
        }
        // countRow is both the full-row count and the inner loop index, so the count is parked in
        // col across the inner loop and put back after it.
        countRow = 0;
        for (row = 0; row < BoardSize; row++) {
            int count = 0;
            for (col = 0; col < BoardSize; col++) {
                if (this.square_color[row][col].value > 0) {
                    count++;
                }
            }
            if (count == BoardSize) {
                col = countRow + 1;
                for (countRow = 0; countRow < BoardSize; countRow++) {
                    this.square_color[row][countRow].selected = true;
                }
                countRow = col;
            }
        }
        // Cells are cleared only after both passes, so a cell on a full row and a full column
        // counts for both lines; clearing earlier would empty the crossing cell and hide the
        // second line.
        for (row = 0; row < BoardSize; row++) {
            for (col = 0; col < BoardSize; col++) {
                if (this.square_color[row][col].selected) {
                    this.square_color[row][col].reset();
                }
            }
        }
        int count_final_score = countCol + countRow;
        int count = 0;
        int animline = 0;
        if (count_final_score > 0) {
            int points;
            // Points are lines squared times 10, plus 100 at exactly four lines: 1 gives 10, 2
            // gives 40, 3 gives 90, 4 gives 260, 5 gives 250.
            if (count_final_score == 4) {
                points = count_final_score * 10 * count_final_score + 100;

            } else {
                points = count_final_score * (count_final_score * 10);

            }
            animline = count_final_score;
            this.Line += count_final_score;
            this.Score = points + this.Score;
            count = points;
            // Flag "True" marks a line-clear update and AnimLine carries the number of lines
            // cleared.
            Intent intent = new Intent("setScore");
            intent.putExtra("setScore", "setScore");
            intent.putExtra("Score", String.valueOf(this.Score));
            intent.putExtra("Line", String.valueOf(this.Line));
            intent.putExtra("AnimLine", String.valueOf(animline));
            intent.putExtra("Flag", "True");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        // With no lines count is 0 and nothing is added; with 40 points on a 14 board it adds
        // 41*5*40*14/10 = 11480.
        this.totalScoreSum = ((((count + 1) * 5) * count) * BoardSize) / 10 + this.totalScoreSum;
    }

    /**
     * Returns false as soon as any tray piece fits at any origin inside the grid; origins at
     * negative offsets are not tried.
     */
    private boolean isGameOver() {
        System.out.println(" Sam -- isGameOver ");
        for (int i = 0; i < this.NumberOfBocks; i++) {
            for (int x = 0; x < BoardSize; x++) {
                for (int y = 0; y < BoardSize; y++) {
                    if (canPlaceBlock(x, y, this.initializeBlocks[i])) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * x is the column and y the row of the 5x5 mask's origin; the piece fails if any set cell
     * falls outside the grid or on a filled cell, while empty mask cells may hang off the edge.
     */
    public boolean canPlaceBlock(int x, int y, InitializeBlock1010 block) {
        System.out.println(" Sam -- canPlaceBlock ");
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                if (block.randomBlock[row][col] > 0 && (y + row < 0 || x + col < 0 || y + row >= BoardSize || x + col >= BoardSize || this.square_color[y + row][x + col].value > 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        System.out.println(" Sam -- onTouch ");
        int numX, numY, addX, addY;
        float start_x, end_x, start_y, end_y, x;
        if (!this.destroyBoard) {
            this.touchX = motionEvent.getX();
            this.touchY = motionEvent.getY();
            // ACTION_DOWN picks a tray piece and ACTION_UP drops it.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                for (addX = 0; addX < BoardSize; addX++) {
                    // Reads columns 0 to 9 of every row, so it needs a board at least 10 cells
                    // wide.
                    Log.d("JLEE >>>> 0", "i = " + addX + "|||" + this.square_color[addX][0].value + this.square_color[addX][1].value + this.square_color[addX][2].value + this.square_color[addX][3].value + this.square_color[addX][4].value + this.square_color[addX][5].value + this.square_color[addX][6].value + this.square_color[addX][7].value + this.square_color[addX][8].value + this.square_color[addX][9].value);
                }
                // end_x is reused as the top of the tray band, boardTop plus a half-cell gap plus
                // the grid height; the band runs 7 half-cells below it.
                start_x = this.boardTop;
                end_x = start_x + this.block_w_h + BoardSize * this.min_w_h;
                start_y = this.touchY;
                end_y = end_x + this.block_w_h * 7;
                if (start_y >= end_x && start_y <= end_y) {
                    // Slot ranges overlap and the loop does not stop on a match, so the highest
                    // matching index wins: with min_w_h 60 and block_w_h 30, slot 0 spans 0–300 px
                    // and slot 1 spans 210–540 px, so a touch 250 px in picks slot 1.
                    for (int index = 0; index < this.NumberOfBocks; index++) {
                        x = this.touchX;
                        start_x = this.boardLeft + index * this.min_w_h * 3.5f;
                        end_x = this.boardLeft + index * this.min_w_h * 4.0f + this.block_w_h * 10;
                        if (x >= start_x && x <= end_x) {
                            this.selectedBlockIndex = index;
                            this.dragOffsetX = (int) (this.touchX - start_x);
                            // A vertical offset of the piece's height plus one cell draws the
                            // piece above the finger, and the drop uses the same offset.
                            this.dragOffsetY = this.min_w_h * (this.initializeBlocks[index].blockHeight + 1.0f);
                        }
                    }
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.selectedBlockIndex >= 0) {
                // Adding half a cell before flooring snaps to the nearest cell. With min_w_h 60,
                // a left edge 100 px in gives (100 + 30) / 60 = column 2.
                numX = (int) Math.floor((this.touchX - this.dragOffsetX - this.boardLeft + this.min_w_h * 0.5d) / this.min_w_h);
                numY = (int) Math.floor((this.touchY - this.dragOffsetY - this.boardTop + this.min_w_h * 0.5d) / this.min_w_h);
                Log.d("JLEE >>> 1 ", "numX=" + numX + ",numY=" + numY);
                if (canPlaceBlock(numX, numY, this.initializeBlocks[this.selectedBlockIndex])) {
                    // A fitting drop adds the piece's blockSize to both totals.
                    this.totalScoreSum = this.initializeBlocks[this.selectedBlockIndex].blockSize + this.totalScoreSum;
                    addX = this.initializeBlocks[this.selectedBlockIndex].blockSize;
                    // placeBlock must read the selected piece before refreshSelectedBlock
                    // overwrites its slot, and both run before the index returns to -1.
                    placeBlock(numX, numY);
                    refreshSelectedBlock();
                    this.selectedBlockIndex = -1;
                    addY = this.Score + addX;
                    this.Score = addY;
                    Intent intent = new Intent("setScore");
                    intent.putExtra("setScore", "setScore");
                    intent.putExtra("Score", String.valueOf(addY));
                    intent.putExtra("Line", String.valueOf(this.Line));
                    // Flag "False" marks a placement update, sent with the touch position and the
                    // piece size.
                    intent.putExtra("Flag", "False");
                    intent.putExtra("addX", "" + this.touchX);
                    intent.putExtra("addY", "" + this.touchY);
                    intent.putExtra("blocksize", "" + addX);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    Uri soundUri = Uri.parse("android.resource://" + this.activity.getPackageName() + "/" + R.raw.swipe);
                    // A new player is made for each drop and released in its completion listener;
                    // prepare loads the sound synchronously.
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(this.activity, soundUri);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A drop that does not fit puts the piece back in its tray slot.
                    this.selectedBlockIndex = -1;
                }
            }
            // Runs on every touch event, moves included, so the frame redraws as a piece is
            // dragged and lines are checked even when nothing was placed.
            GenerateScore();
            LayoutBackground();
            if (isGameOver()) {
                Log.d("JLEE", "game over!!!!!");
                Intent intent1 = new Intent("setScore");
                intent1.putExtra("setScore", "gameOver");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent1);
                // Game over stops further touch handling on this view.
                this.destroyBoard = true;
            }
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        System.out.println(" Sam -- surfaceCreated ");
        int w = getWidth();
        int h = getHeight();
        // Leaves two cells of width and four of height for margins: at 1080x1920 with a board of
        // 14, w_w is 67 and h_w is 106.
        int w_w = w / (BoardSize + 2);
        int h_w = h / (BoardSize + 4);
        // A zero board size falls back to 14 for the layout values below.
        if (BoardSize == 0) {
            BoardSize = 14;
        }
        // The smaller fit wins, so the grid fits both ways; 67 in the example.
        this.min_w_h = (float) Math.min(w_w, h_w);
        this.block_w_h = (int) (this.min_w_h * 0.5f);
        // At 67 this gives 33 px tray spacing and a 60 px dragged cell.
        this.drag_block_w_h = (int) (this.min_w_h * 0.9f);
        System.out.println(" fop >> " + this.block_w_h + " --- " + this.drag_block_w_h);
        // Splits the spare height into thirds above the board: (1920 - 938 - 165) / 3 ≈ 272 px.
        this.boardTop = (h - BoardSize * this.min_w_h - this.block_w_h * 5) / 3.0f;
        // Dividing the spare width by 2.2 puts the board slightly right of centre: (1080 - 938) /
        // 2.2 ≈ 64.5 px.
        this.boardLeft = (w - BoardSize * this.min_w_h) / 2.2f;
        LayoutBackground();
        // Touches are enabled only after the layout is set and the first frame is drawn, and
        // not again after game over.
        this.destroyBoard = isGameOver();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        System.out.println(" Sam -- surfaceDestroyed ");
        this.destroyBoard = true;
    }
}
