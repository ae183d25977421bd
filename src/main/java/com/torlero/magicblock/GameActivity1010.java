/*
 * Runs one game session of the block puzzle. onCreate chooses the 8 or 10 board view from the
 * "STAGE" extra. The board reports each move as a local broadcast with action "setScore", and
 * onNotice turns it into score and line text, fly-in animations, sounds, per-size line-clear
 * counts and background and radius changes. A "gameOver" broadcast saves the best score, loops
 * music and opens a dialog whose buttons leave, restart or share. The receiver and the ad timer
 * are live only between onResume and onPause, while the trophy icon starts a particle explosion
 * drawn frame by frame on an overlay view and opens a score breakdown dialog.
 */
package com.torlero.magicblock;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.circleanimation.CircleAnimationUtil;
import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.ShakeAnimation;
import com.explose.Explosion;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nightonke.boommenu.BoomMenuButton;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.torlero.magicblock.boardview.GameView1010;
import com.torlero.magicblock.boardview.GameView8;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity1010 extends FragmentActivity implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Delay in milliseconds between explosion frames.
     */
    private static final int FRAME_DELAY = 30;
    private static final int LIFETIME = 300;
    /**
     * Particle count handed to each Explosion that onClick creates for the trophy icon.
     */
    private static final int NUM_PARTICLES = 25;
    /**
     * Request code sent with the storage permission request in CheckPermission.
     */
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 111;
    /**
     * Static, so the value outlives one activity instance; onCreate resets it to white, and
     * onNotice changes it by score band.
     */
    public static String background = "#FFFFFF";
    /**
     * Static block corner radii, reset to 7 in onCreate and raised by onNotice as the score passes
     * each band; they are public static, so they can be read without an instance.
     */
    public static float blockradius_X = 7.0f;
    public static float blockradius_Y = 7.0f;
    /**
     * "Eight" or "Ten", copied from the "STAGE" extra in onCreate. It selects the board view, the
     * preference store used for scores and the bonus rule. It stays empty when the intent has no
     * extras, and then none of the Eight or Ten branches run.
     */
    public static String opName = "";
    public static String operationName;
    /**
     * Screen coordinates of a placed block, kept as the strings the broadcast sends; addBlock
     * parses them to place the points label.
     */
    public String addX;
    public String addY;
    BoomMenuButton bmb;
    private Activity activity;
    private FrameLayout ff_layout;
    public TextView scoreText;
    private ImageView im1;
    private ImageView im2;
    private ImageView imageView;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;
    public TextView line;
    private Explosion mExplosion;
    private ExplosionField mExplosionField;
    private View mFX;
    private Handler mHandler;
    private RewardedVideoAd mRewardedVideoAd;
    private MediaPlayer gameOverMusic;
    // Set when onPause stops the game-over music, so that onResume plays it on.
    private boolean musicPaused;
    /**
     * Score store for the 10 board; it holds "bestScore", "lastScore" and the "storage" permission
     * flag that the share buttons check.
     */
    private SharedPreference1010 preference;
    /**
     * Score store for the 8 board, the private preferences file "88", read and written with the
     * same "bestScore" and "lastScore" keys.
     */
    public SharedPreferences preference88;
    /**
     * A fixed 200 by 200 px box for the points label, set again each time addBlock re-adds the
     * label to the frame.
     */
    private FrameLayout.LayoutParams pointsLabelParams;
    private FrameLayout rl_main;
    private TextView target;
    TextView pointsLabel;
    FrameLayout frame;
    private Timer timer;
    /**
     * Set to "share" before a share task starts; the task reads its own field of the same name,
     * not this one.
     */
    String what;
    /**
     * Mirrors the total that the board sends in each broadcast; this class never adds to it
     * itself, it only replaces it.
     */
    private int score = 0;
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * cutLine1 to cutLine5 count the clear events that removed 1 to 5 lines at once, and bonusLine
     * counts bonus awards; scoreDialog turns these into its breakdown.
     */
    int cutLine1 = 0, cutLine2=0, cutLine3=0, cutLine4 =0, cutLine5=0, cutBlock=0 , bonusLine =0;
    /**
     * One explosion frame: it invalidates the overlay so its onDraw runs again. Removing pending
     * copies first keeps at most one frame queued.
     */
    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mRunner);
            mFX.invalidate();
        }
    };

    /**
     * Every intent must carry a "setScore" extra. The value "setScore" marks a move update,
     * "gameOver" ends the game, and any other value is ignored.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println(" pos >> " + intent.getStringExtra("Score"));
            // "Line" is parsed before the branch because both branches print it; "Flag" equal to
            // "True" means lines were cleared, anything else means a block was placed.
            if (intent.getStringExtra("setScore").equals("setScore")) {
                final int lines = Integer.parseInt(intent.getStringExtra("Line"));
                if (intent.getStringExtra("Flag").equals("True")) {
                    // The first flight carries the points for this clear, AnimLine with a zero
                    // appended, to im1, e.g. "3" becomes "30", the same 10 per line that
                    // scoreDialog uses. The second flight carries the bare line count to im2.
                    target.setText(intent.getStringExtra("AnimLine") + "0");
                    new CircleAnimationUtil().attachActivity(GameActivity1010.this).setTargetView(target).
                            setBorderColor(0).setDestView(im1).startAnimation();
                    target.setText(intent.getStringExtra("AnimLine"));
                    new CircleAnimationUtil().attachActivity(GameActivity1010.this).setTargetView(target).
                            setBorderColor(0).setDestView(im2).startAnimation();
                    // A new player for each clear, prepared on the UI thread, and released by its
                    // own completion listener so clears in quick succession do not share one
                    // player.
                    Uri mp3 = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.tranquility);
                    MediaPlayer soundTrack = new MediaPlayer();
                    soundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    soundTrack.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        soundTrack.setDataSource(GameActivity1010.this, mp3);
                        soundTrack.prepare();
                        soundTrack.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A pink star burst of 10 particles, each living 3000 ms, fired over the game
                    // view on every clear.
                    new ParticleSystem(activity, 10, R.drawable.star_pink, 3000)
                            .setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                            .setAcceleration(0.000003f, 90)
                            .setInitialRotationRange(0, 360)
                            .setRotationSpeed(120)
                            .setFadeOut(2000)
                            .addModifier(new ScaleModifier(0f, 1.5f, 0, 1500))
                            .oneShot(findViewById(R.id.game_view), 10);
                    // Clearing 4 lines at once on the 8 board, or 5 on the 10 board below, earns a
                    // bonus. After 1.5 s, so it follows the first animations, a second burst
                    // fires, "100" flies to im1 and bonusLine goes up. The score itself still
                    // comes only from the broadcast.
                    if (opName.equals("Eight")&&(intent.getStringExtra("AnimLine").equals("4"))) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new ParticleSystem(activity, 10, R.drawable.star, 3000)
                                        .setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                                        .setAcceleration(0.000003f, 90)
                                        .setInitialRotationRange(0, 360)
                                        .setRotationSpeed(120)
                                        .setFadeOut(2000)
                                        .addModifier(new ScaleModifier(0f, 1.5f, 0, 1500))
                                        .oneShot(findViewById(R.id.game_view), 10);
                                target.setText("100");
                                new CircleAnimationUtil().attachActivity(GameActivity1010.this).setTargetView(target).
                                        setBorderColor(0).setDestView(im1).startAnimation();
                                bonusLine++;
                            }
                        }, 1500);
                    }
                    if (opName.equals("Ten")&&(intent.getStringExtra("AnimLine").equals("5"))) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new ParticleSystem(activity, 10, R.drawable.star, 3000)
                                        .setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                                        .setAcceleration(0.000003f, 90)
                                        .setInitialRotationRange(0, 360)
                                        .setRotationSpeed(120)
                                        .setFadeOut(2000)
                                        .addModifier(new ScaleModifier(0f, 1.5f, 0, 1500))
                                        .oneShot(findViewById(R.id.game_view), 10);
                                target.setText("100");
                                new CircleAnimationUtil().attachActivity(GameActivity1010.this).setTargetView(target).
                                        setBorderColor(0).setDestView(im1).startAnimation();
                                bonusLine++;
                            }
                        }, 1500);
                    }

                    // The new total picks a band; for example, 800 falls in the second band, which
                    // gives a cream background and radii 50 and 100 and also loads the
                    // interstitial. Above 1500 only the background changes, so the radii keep
                    // whatever the last band set.
                    score = Integer.parseInt(intent.getStringExtra("Score"));
                    if (score <= 500) {
                        background = "#ffffff";
                        ff_layout.setBackgroundColor(Color.parseColor(background));
                    } else if (score <= 1000) {
                        interstitialAdFacebook.loadAd();
                        background = "#fff3e1";
                        blockradius_X = 50;
                        blockradius_Y = 100;
                        ff_layout.setBackgroundColor(Color.parseColor(background));
                    } else if (score <= 1200) {
                        background = "#dbcce6";
                        blockradius_X = 100;
                        blockradius_Y = 70;
                        ff_layout.setBackgroundColor(Color.parseColor(background));
                    } else if (score <= 1500) {
                        background = "#f0e0df";
                        blockradius_X = 100;
                        blockradius_Y = 100;
                        ff_layout.setBackgroundColor(Color.parseColor(background));
                    } else {
                        background = "#F1F1F1";
                        ff_layout.setBackgroundColor(Color.parseColor(background));
                    }
                    // The score and line text are updated 1800 ms later, after the flights above
                    // have landed; lines is final so this runnable can use it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ShakeAnimation(scoreText).setNumOfShakes(2).setDuration(100).setListener(new AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {

                                }
                            }).animate();
                            new ShakeAnimation(line).setNumOfShakes(2).setDuration(100).setListener(new AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {

                                }
                            }).animate();
                            scoreText.setText("SCORE  " + score);
                            line.setText("Line  " + lines);
                        }
                    }, 1800);
                    // Counts this clear under its size for scoreDialog; an AnimLine outside "1" to
                    // "5" is counted nowhere, and a 3-line clear also loads the interstitial.
                    if(intent.getStringExtra("AnimLine").equals("1")) {
                        cutLine1++;
                    } else if (intent.getStringExtra("AnimLine").equals("2")){
                        cutLine2++;
                    } else if (intent.getStringExtra("AnimLine").equals("3")) {
                        interstitialAdFacebook.loadAd();
                        cutLine3++;
                    } else if (intent.getStringExtra("AnimLine").equals("4")) {
                        cutLine4++;
                    } else if (intent.getStringExtra("AnimLine").equals("5")) {
                        cutLine5++;
                    }
                    System.out.println("1");
                } else {
                    // Block placed: the label shows "+ n" in bold italic, where n is the blocksize
                    // extra, and addBlock positions it near the block.
                    addX = intent.getStringExtra("addX");
                    addY = intent.getStringExtra("addY");
                    String blocksize = "+ " + intent.getStringExtra("blocksize");
                    SpannableString spanString = new SpannableString(blocksize);
                    StyleSpan bss = new StyleSpan(Typeface.BOLD);
                    StyleSpan itss = new StyleSpan(Typeface.ITALIC);
                    spanString.setSpan(bss, 0, spanString.length(), 0);
                    spanString.setSpan(itss, 0, spanString.length(), 0);
                    pointsLabel.setText(spanString);
                    addBlock();
                    pointsLabel.setVisibility(View.INVISIBLE);
                    score = Integer.parseInt(intent.getStringExtra("Score"));
                    scoreText.setText("SCORE  " + score);
                    line.setText("Line  " + lines);
                    System.out.println("2");
                }
                System.out.println("3");
            } else if (intent.getStringExtra("setScore").equals("gameOver")) {
                // Game over, in this order: ads, best score saved, music, then the dialog.
                // setBestScore runs before the dialog is filled, so the best amount it reads
                // already counts this game's score.
                interstitialAdFacebook.loadAd();
                showRewardedVideo();
                setBestScore();
                Uri mp3 = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.fragl);
                // gameOverMusic is created and loops here. The dialog buttons below pause it and
                // rely on it being non-null, so it must be set before they can be clicked.
                gameOverMusic = new MediaPlayer();
                gameOverMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    gameOverMusic.setDataSource(activity, mp3);
                    gameOverMusic.setLooping(true);
                    gameOverMusic.prepare();
                    gameOverMusic.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The game-over dialog is not cancelable, so back does not close it and only its
                // buttons leave it.
                View inf = LayoutInflater.from(activity).inflate(R.layout.game_over, null);
                LinearLayout llHome = inf.findViewById(R.id.llHome);
                LinearLayout llPlay = inf.findViewById(R.id.llPlay);

                TextView tvGameOver = inf.findViewById(R.id.tvGameOver);
                Commons.setIconFont(activity, tvGameOver);

                TextView tvScore = inf.findViewById(R.id.tvScore);
                Commons.setIconFont(activity, tvScore);
                TextView tvScoreAmount = inf.findViewById(R.id.tvScoreAmount);
                tvScoreAmount.setText(score + "");
                Commons.setIconFont(activity, tvScoreAmount);

                TextView tvBest = inf.findViewById(R.id.tvBest);
                Commons.setIconFont(activity, tvBest);
                TextView tvBestAmout = inf.findViewById(R.id.tvBestAmout);
                Commons.setIconFont(activity, tvBestAmout);

                ImageView imgRating = inf.findViewById(R.id.imgRating);
                ImageView imgShare = inf.findViewById(R.id.imgShare);

                // The best score is read from whichever store matches the board, the "88" file for
                // Eight or preference for Ten.
                if(opName.equals("Eight")) {
                    tvBestAmout.setText(preference88.getString("bestScore", "0") + "");
                }
                else if(opName.equals("Ten")) {
                    tvBestAmout.setText( preference.getString("bestScore") + "");

                }
                final Dialog dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(inf);
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                // The dialog is 100 px narrower than the screen and wraps its content in height;
                // the transparent window background lets the rounded drawable show.
                dialog.getWindow().setLayout(width - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundcorner_transparent);
                dialog.show();

                // Home pauses the music, saves again and finishes; setBestScore can repeat with
                // the same score without changing anything.
                llHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gameOverMusic.pause();
                        dialog.cancel();
                        setBestScore();
                        finish();
                    }
                });
                // Play again pauses the music, saves, and calls replay, which finishes this
                // instance and starts a fresh one.
                llPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gameOverMusic.pause();
                        setBestScore();
                        dialog.cancel();
                        replay();
                    }
                });

                // Rating opens the app's store page with an ACTION_VIEW intent; the catch starts
                // the same intent again.
                imgRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gameOverMusic.pause();
                        interstitialAdFacebook.loadAd();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlero.magicblock")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlero.magicblock")));
                        }
                    }
                });

                // CheckPermission requests permissions asynchronously. The flag check right after
                // it passes only if an earlier call already stored "true", or if the device is
                // below Android M, where no runtime grant exists.
                imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gameOverMusic.pause();
                        interstitialAdFacebook.loadAd();
                        CheckPermission();
                        if (preference.getString("storage").equals("true") || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            what = "share";
                            new DownloadImageTask("share").execute("");
                        } else {
                            Toast.makeText(activity, "Allow File Permission in Android", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    };

    /**
     * Also runs for each replay, since replay starts a new instance, so the static fields are
     * reset here to drop values left from the last game.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game);
        activity = this;
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAdFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // The launching intent names the board in "STAGE"; replay passes the same value on.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            opName = b.getString("STAGE");
            operationName = opName;
        }
        blockradius_X = 7;
        blockradius_Y = 7;
        // Starts the game with white and radius 7, the lowest score band.
        background = "#FFFFFF";
        score = 0;
        this.scoreText = findViewById(R.id.score);
        Commons.setIconFont(this, scoreText);
        this.line = findViewById(R.id.line);
        Commons.setIconFont(this, line);
        this.im1 = findViewById(R.id.im1);
        this.im2 = findViewById(R.id.im2);
        this.target = findViewById(R.id.target);
        // This store is created for both boards, because the share buttons read its "storage" flag
        // either way.
        preference = new SharedPreference1010(activity);
        preference.setString("isPut", "true");
        preference.setString("isFirst", "true");
        preference88 = getSharedPreferences("88", MODE_PRIVATE);
        this.scoreText.setText("SCORE  " + String.valueOf(0));
        this.line.setText("LINE  " + String.valueOf(0));
        this.ff_layout = findViewById(R.id.ff_layout);
        this.ff_layout.setBackgroundColor(Color.parseColor(background));
        frame = findViewById(R.id.frame);
        ImageView trophy = findViewById(R.id.imgWordldCup);
        // A full-size overlay added to the frame. Its onDraw advances the explosion one step per
        // frame, and mRunner keeps it redrawing.
        mFX = new View(this) {
            @Override
            protected void onDraw(Canvas c) {
                // While the explosion is alive, each draw queues the next frame FRAME_DELAY ms
                // later, so about 33 frames per second. Once it is dead no frame is queued and the
                // icon becomes visible again.
                if (mExplosion != null && !mExplosion.isDead()) {
                    mExplosion.update(c);
                    mHandler.removeCallbacks(mRunner);
                    mHandler.postDelayed(mRunner, FRAME_DELAY);
                } else if (mExplosion != null && mExplosion.isDead()) {
                    trophy.setAlpha(1f);
                }
                super.onDraw(c);
            }
        };
        mFX.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(mFX);
        mHandler = new Handler();
        trophy.setOnClickListener(this);
        // The label is built in code with yellow 20 sp text and added to the frame only while
        // addBlock shows it.
        pointsLabelParams = new FrameLayout.LayoutParams(200, 200);
        pointsLabel = new TextView(getApplicationContext());
        pointsLabel.setTextColor(Color.parseColor("#FFFF00"));
        pointsLabel.setTextSize(20);
        // Exactly one board view is built and added, sized 8 or 10 by the second argument; the
        // other field stays null, and neither is built if opName matches neither value.
        if (opName.equals("Eight")) {
            linearLayout = findViewById(R.id.game_view);
            gameView8 = new GameView8(this, 8);
            linearLayout.addView(gameView8);
        } else if (opName.equals("Ten")) {
            linearLayout = findViewById(R.id.game_view);
            gameView1010 = new GameView1010(this, 10);
            linearLayout.addView(gameView1010);
        }

        // Starts the mobile ads library, takes this activity's rewarded video instance, registers
        // this class as its listener and preloads a video for the first game over or back press.
        MobileAds.initialize(this,
                "ca-app-pub-3940256099942544~3347511713");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    private GameView8 gameView8;
    private GameView1010 gameView1010;

    /**
     * Requests a video only when none is loaded; it runs at start and again after each close, so
     * one is ready next time.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the video only if one is loaded, and otherwise does nothing; the game-over and back
     * flows continue either way.
     */
    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Each listener callback only shows a toast with its name; only onRewardedVideoAdClosed does
     * more, reloading the next video.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT).show();
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "onRewardedVideoAdFailedToLoad", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT).show();
    }

    /**
     * The reward's type and amount are only displayed, and nothing is added to the score.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, String.format(" onRewarded! currency: %s amount: %d", reward.getType(),
                reward.getAmount()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }

    private void showAds() {
        timer = new Timer();
        // First run after 55 s, then every 650 s (10 min 50 s). A new Timer is made on each
        // onResume and cancelled in onPause.
        timer.scheduleAtFixedRate(new AdTimerTask(), 55000, 650000);
    }

    private LinearLayout linearLayout;

    /**
     * Each resume builds and loads a new interstitial, registers onNotice and starts a new ad
     * timer. showInterstitial right after shows the ad only if it has already finished loading.
     * Broadcasts sent while the activity is paused find no receiver.
     */
    protected void onResume() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.adInterstitialId));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitial.loadAd(adRequest);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.onNotice, new IntentFilter("setScore"));
        showInterstitial();
        showAds();
        // Resumes game-over music that onPause stopped; gameOverMusic is non-null here because the
        // flag is set only when it was playing.
        if (musicPaused) {
            musicPaused = false;
            gameOverMusic.start();
        }
        super.onResume();
    }

    /**
     * Undoes onResume: the receiver is unregistered and the timer that onResume created is
     * cancelled.
     */
    protected void onPause() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.onNotice);
        timer.cancel();
        // Records whether the game-over music was audible, so that onResume restarts it only in
        // that case.
        musicPaused = gameOverMusic != null && gameOverMusic.isPlaying();
        if (musicPaused) {
            gameOverMusic.pause();
        }
        super.onPause();
    }

    /**
     * Places the label 50 px left of and 180 px above the given point, e.g. addX "300" → x 250.
     * The label is removed before it is added because a view that already has a parent cannot be
     * added again. The Runnable posted for one second later, when the fly-in has ended, flies the
     * label out and removes it.
     */
    private void addBlock() {
        this.pointsLabel.setVisibility(View.VISIBLE);
        this.pointsLabel.setX(Float.parseFloat(addX) - 50.0f);
        this.pointsLabel.setY(Float.parseFloat(addY) - 180.0f);
        // The fly-in starts 80 px below the label's place and slides up over one second;
        // fill-after keeps it at the end position.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 80.0f, 0.0f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        this.pointsLabel.startAnimation(anim);
        frame.removeView(this.pointsLabel);
        this.pointsLabel.setLayoutParams(this.pointsLabelParams);
        frame.addView(this.pointsLabel);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The fly-out slides 80 px down, but the label is hidden and removed from the
                // frame in the same run.
                TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 80.0f);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                GameActivity1010.this.pointsLabel.startAnimation(anim);
                GameActivity1010.this.pointsLabel.setVisibility(View.INVISIBLE);
                frame.removeView(GameActivity1010.this.pointsLabel);
            }
        }, 1000);
    }

    /**
     * Saves the score and restarts the same board. bestScore is replaced only by a higher score,
     * e.g. stored 900 and score 750 keeps 900, while lastScore always becomes 750. The Eight
     * branch commits synchronously before finish. A new instance with the same STAGE is then
     * started, and its onCreate resets all state.
     */
    private void replay() {
        if (opName.equals("Eight")) {
            SharedPreferences.Editor edit = preference88.edit();
            int last_high = Integer.parseInt(preference88.getString("bestScore", "0"));
            if (score > last_high) {
                edit.putString("bestScore", String.valueOf(score));
            }
            edit.putString("lastScore", String.valueOf(score));
            edit.commit();
            finish();
            Intent i = new Intent(GameActivity1010.this, GameActivity1010.class);
            i.putExtra("STAGE", "Eight");
            startActivity(i);
        } else if (opName.equals("Ten")) {
            int last_high = Integer.parseInt(preference.getString("bestScore"));
            if (score > last_high) {
                preference.setString("bestScore", String.valueOf(score));
            }
            preference.setString("lastScore", String.valueOf(score));
            finish();
            Intent i = new Intent(GameActivity1010.this, GameActivity1010.class);
            i.putExtra("STAGE", "Ten");
            startActivity(i);
        }
    }
    /**
     * Same save as replay, but without a restart. It is called more than once per game, and
     * repeating it with the same score changes nothing further.
     */
    private void setBestScore()
    {
        // Same two updates as replay: bestScore only if higher, lastScore always.
        if (opName.equals("Eight")) {
            SharedPreferences.Editor edit = preference88.edit();
            int last_high = Integer.parseInt(preference88.getString("bestScore", "0"));
            if (score > last_high) {
                edit.putString("bestScore", String.valueOf(score));
            }
            edit.putString("lastScore", String.valueOf(score));
            edit.commit();
        } else if (opName.equals("Ten")) {
            int last_high = Integer.parseInt(preference.getString("bestScore"));

            if (score > last_high) {
                preference.setString("bestScore", String.valueOf(score));
            }
            preference.setString("lastScore", String.valueOf(score));
        }
    }

    /**
     * super is not called, so back never leaves directly; it opens a non-cancelable dialog
     * offering home, replay, share or resume, and also shows a rewarded video if one is loaded.
     */
    public void onBackPressed() {
        interstitialAdFacebook.loadAd();
        showRewardedVideo();
        View inf = LayoutInflater.from(activity).inflate(R.layout.back_dialog, null);
        LinearLayout llReplay = inf.findViewById(R.id.llReplay);
        LinearLayout llPlay = inf.findViewById(R.id.llPlay);
        LinearLayout llHome = inf.findViewById(R.id.llHome);

        LinearLayout llShare = inf.findViewById(R.id.llShare);
        TextView tv_score = inf.findViewById(R.id.tv_score);
        tv_score.setText(score + "");

        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inf);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        dialog.getWindow().setLayout(width - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundcorner_transparent);
        dialog.show();

        // Home saves the score and finishes without a game-over screen.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
                setBestScore();
                finish();
            }
        });
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBestScore();
                dialog.cancel();
                replay();
            }
        });


        // Same share flow as the game-over dialog: request permissions, then share only if the
        // stored flag or the Android version allows it.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialAdFacebook.loadAd();
                CheckPermission();
                if (preference.getString("storage").equals("true") || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    what = "share";
                    new DownloadImageTask("share").execute("");
                } else {
                    Toast.makeText(activity, "Allow File Permission in Android", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Play only closes the dialog, so the game goes on where it was.
        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * From Android M on, it checks the storage permissions at run time. If either read or write is
     * already granted, "storage" is stored as "true", and it is never set to "false" here. Any
     * missing permission is requested in one call. Below M nothing happens, and callers pass on
     * their own SDK check.
     */
    public void CheckPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> permissions = new ArrayList<>();

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else
                preference.setString("storage", "true");

            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else
                preference.setString("storage", "true");

            if (!permissions.isEmpty()) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
            }
        }
    }


    /**
     * Walks the view tree and restores scale and alpha to 1 on leaf views only; ViewGroups
     * themselves keep their values.
     */
    private void reset(View root) {
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                reset(vg.getChildAt(i));
            }
        } else {
            root.setScaleX(1f);
            root.setScaleY(1f);
            root.setAlpha(1f);
        }
    }

    /**
     * Only the trophy icon is handled. Each tap loads an interstitial and a Facebook ad, starts an
     * explosion if none is running, and always opens the score dialog.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgWordldCup:
                AdmobInterstitial();

                interstitialAdFacebook.loadAd();
                if (mExplosion == null || mExplosion.isDead()) {
                    int[] loc = new int[2];
                    v.getLocationOnScreen(loc);

                    // The explosion origin is a quarter width right of the icon's left edge and
                    // half a height above its top, e.g. icon at (100, 400), size 80 by 80, gives
                    // (120, 360).
                    int offsetX = (int) (loc[0] + v.getWidth() * 0.25);
                    int offsetY = (int) (loc[1] - v.getHeight() * 0.5);

                    mExplosion = new Explosion(NUM_PARTICLES, offsetX, offsetY, GameActivity1010.this);
                    mHandler.removeCallbacks(mRunner);
                    mHandler.post(mRunner);

                    // The icon fades out over 300 ms; the overlay's onDraw sets its alpha back to
                    // 1 once the explosion is dead.
                    v.animate().alpha(0f).setDuration(300).start();
                }
                scoreDialog();
                break;
        }
    }

    public InterstitialAd mInterstitialAd;

    /**
     * Builds a new interstitial on every call; its listener shows it as soon as it loads, so the
     * ad appears when loading finishes, not at the tap.
     */
    public void AdmobInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adInterstitialId));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                showAdmobInterstitial();
            }
        });
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Builds the breakdown from the counters that onNotice keeps. Each clear event of n lines is
     * worth 10 times n, e.g. cutLine2 = 3 gives 60.
     */
    private void scoreDialog() {
        showInterstitial();
        View layout = LayoutInflater.from(activity).inflate(R.layout.score,null);

        TextView tvCutline1 = layout.findViewById(R.id.tvCutline1);
        TextView tvCutline2 = layout.findViewById(R.id.tvCutline2);
        TextView tvCutline3 = layout.findViewById(R.id.tvCutline3);
        TextView tvCutline4 = layout.findViewById(R.id.tvCutline4);
        TextView tvCutline5 = layout.findViewById(R.id.tvCutline5);

        tvCutline1.setText(""+cutLine1);
        tvCutline2.setText(""+cutLine2);
        tvCutline3.setText(""+cutLine3);
        tvCutline4.setText(""+cutLine4);
        tvCutline5.setText(""+cutLine5);

        TextView tvlineScore1 = layout.findViewById(R.id.tvlineScore1);
        TextView tvlineScore2 = layout.findViewById(R.id.tvlineScore2);
        TextView tvlineScore3 = layout.findViewById(R.id.tvlineScore3);
        TextView tvlineScore4 = layout.findViewById(R.id.tvlineScore4);
        TextView tvlineScore5 = layout.findViewById(R.id.tvlineScore5);

        tvlineScore1.setText(""+ cutLine1*10);
        tvlineScore2.setText(""+ cutLine2*20);
        tvlineScore3.setText(""+ cutLine3*30);
        tvlineScore4.setText(""+ cutLine4*40);
        tvlineScore5.setText(""+ cutLine5*50);
        // points from placed blocks: total minus what the cleared lines scored
        int blockPoints = score - ( (cutLine1*10)+(cutLine2*20) + (cutLine3*30) + (cutLine4*40) + (cutLine5*50) );
           TextView tvBolck = layout.findViewById(R.id.tvBolck);
           tvBolck.setText(""+blockPoints);
        TextView tvBonus = layout.findViewById(R.id.tvBonus);
        // The bonus is shown as the count with "00" appended, e.g. 2 gives "200", matching the
        // "100" flown per bonus in onNotice; 0 gives "000".
        tvBonus.setText(bonusLine +"00");
        TextView tvTotalScore = layout.findViewById(R.id.tvTotalScore);
        tvTotalScore.setText(""+score);

        final Dialog dialog = new Dialog(activity);
        // Unlike the game-over and back dialogs, this one closes on back or an outside tap.
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        dialog.getWindow().setLayout(width - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundcorner_transparent);
        dialog.show();

    }

    /**
     * Runs on the Timer's own thread, so each firing posts to the UI thread, where the
     * interstitial is shown only if it has loaded.
     */
    class AdTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new AdShowRunnable());
        }

        class AdShowRunnable implements Runnable {
            public void run() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        }
    }

    /**
     * Created and loaded anew in each onResume; onResume, the timer and scoreDialog share it.
     */
    private InterstitialAd interstitial;

    private void showInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Frees the ad and both players; gameOverMusic exists only after a game over, so it is
     * null-checked.
     */
    @Override
    public void onDestroy() {
        if (interstitialAdFacebook != null) {
            interstitialAdFacebook.destroy();
        }
        if (gameOverMusic != null) {
            gameOverMusic.release();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * A share task: it shows a progress dialog, reads a bitmap from urls[0] off the UI thread, and
     * then builds the share. onPostExecute ignores that bitmap and shares a bundled logo instead.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pDialog;
        String what;

        public DownloadImageTask(String what) {
            this.what = what;

        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon = null;
            try {
                // Any failure is caught and logged, and mIcon stays null.
                InputStream in = new URL(urldisplay).openStream();
                mIcon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon;
        }

        /**
         * Runs on the UI thread before doInBackground; the dialog is not cancelable, so it stays
         * until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            Log.i("", "onPreExecute");
            pDialog = new ProgressDialog(activity);
            if (what.equals("share")) {
                pDialog.setMessage(activity.getString(R.string.app_name) + "...");
            } else {
                pDialog.setMessage(activity.getString(R.string.app_name) + "...");
            }
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected void onPostExecute(Bitmap result) {

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The bundled logo is written as a JPEG at quality 100 to a fixed name in the public
            // Pictures folder, overwriting the file from any earlier share; a write failure is
            // only logged, and the share goes on.
            if (what.equals("share")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.screen_logog);
                String pth = Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES) + "/"
                        + "810 Magic Block" + ".jpg";
                File file = new File(pth);
                try {
                    OutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pth = file.getPath();
                Uri imageUri = Uri.parse("file://" + pth);

                String sharetxt = "https://play.google.com/store/apps/details?id=com.torlero.magicblock";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*,text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, sharetxt);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "810 Magic Block Game");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                Log.d("", "" + file);
                activity.startActivity(Intent.createChooser(sharingIntent,
                        "Share via"));

            }
        }
    }
}
