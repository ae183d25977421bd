/*
 * Shows a score in the activity's score text and saves it as the best score when it beats the
 * previous best. It uses the "score" preferences file and "bestScore" key that GameView1010 reads
 * at start.
 */
package com.torlero.magicblock;

import android.content.Context;
import android.content.SharedPreferences;

class ScoreRunnable1010 implements Runnable {
    final GameActivity1010 activity;
    final int score;
    final int previousBest;

    ScoreRunnable1010(GameActivity1010 gameActivity, int score, int previousBest) {
        this.activity = gameActivity;
        this.score = score;
        this.previousBest = previousBest;
    }

    @Override
    public void run() {
        activity.scoreText.setText(String.format(activity.getString(R.string.best_score), this.score));
        if (this.score > this.previousBest) {
            SharedPreferences preferences = activity.getSharedPreferences("score", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("bestScore", this.score);
            // apply writes to disk in the background.
            editor.apply();
        }
    }
}
