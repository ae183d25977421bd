/*
 * Shows the splash layout and moves on to Dashboard after SPLASH_DELAY, sooner if the name text is
 * tapped, or at once on back press. Every route removes any pending delayed skip, finishes this
 * activity and starts Dashboard with a slide transition.
 */
package com.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.torlero.magicblock.Dashboard;
import com.torlero.magicblock.R;

public class SplaceActivity extends Activity
{

    /**
     * Time in milliseconds before the splash screen moves on to the dashboard.
     */
    private static final int SPLASH_DELAY = 3000;
    /**
     * Created while the activity is being built, so the delayed skip runs on the main thread and
     * can be cancelled from skip().
     */
    private final Handler mSkipHandler = new Handler();
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace);

        activity = this;

        // Moves on by itself after SPLASH_DELAY; tapping the name moves on sooner.
        mSkipHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                skip();
            }
        }, SPLASH_DELAY);

        TextView tvSplaceName = findViewById(R.id.tvSplaceName);
        tvSplaceName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                skip();
            }
        });
    }

    private void skip()
    {
        // Clearing the pending delayed call keeps a tap followed by the timer from starting
        // Dashboard a second time.
        mSkipHandler.removeCallbacksAndMessages(null);
        // Finishing the splash means back from Dashboard does not return to it.
        finish();
        Intent intent = new Intent(activity, Dashboard.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed()
    {
        // Back does not leave the app here; like a tap, it cancels the timer and goes straight to
        // Dashboard.
        mSkipHandler.removeCallbacksAndMessages(null);
        finish();
        Intent intent = new Intent(activity, Dashboard.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
