/*
 * Sets up the board buttons and the more-apps grid in onCreate, then shows or hides the grid in
 * onResume, so connectivity is checked again each time the screen comes back. Both board buttons
 * start GameActivity1010 and differ only in the STAGE extra. Grid taps are resolved by position
 * against moreApps, the same list the adapter was given.
 */
package com.torlero.magicblock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.Adapter.MoreAppAdapter;
import com.Bean.BeanMoreApp;
import com.Utils.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the 8 x 8 and 10 x 10 boards, and a grid of more apps that shows only while the
 * device is online, since their thumbnails load from the network.
 */
public class Dashboard extends Activity implements View.OnClickListener, MoreAppAdapter.MoreAppItemClickListener {
    private final List<BeanMoreApp> moreApps = new ArrayList<>();
    private RecyclerView rvMoreApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Button btnEight = findViewById(R.id.btnEight);
        Commons.setIconFont(this, btnEight);
        btnEight.setOnClickListener(this);
        Button btnTen = findViewById(R.id.btnTen);
        Commons.setIconFont(this, btnTen);
        btnTen.setOnClickListener(this);

        // The bundled list runs in four columns: name, logo URL, package and image URL.
        String[] names = getResources().getStringArray(R.array.more_app_name);
        // All four arrays are read at the same index up to the length of names, so none of the
        // others may be shorter.
        String[] logos = getResources().getStringArray(R.array.more_app_logo);
        String[] packages = getResources().getStringArray(R.array.more_app_package);
        String[] images = getResources().getStringArray(R.array.more_app_image);
        for (int i = 0; i < names.length; i++) {
            moreApps.add(new BeanMoreApp(names[i], logos[i], packages[i], images[i]));
        }
        MoreAppAdapter adapter = new MoreAppAdapter(this, moreApps);
        adapter.setClickListener(this);
        rvMoreApp = findViewById(R.id.rvMoreApp);
        // Four across, the width MoreAppAdapter sizes each thumbnail for.
        rvMoreApp.setLayoutManager(new GridLayoutManager(this, 4));
        rvMoreApp.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rvMoreApp.setVisibility(NetworkStatus.getConnectivityStatus(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, GameActivity1010.class);
        // Only the two buttons have this listener, so anything but btnEight means the 10 x 10
        // board.
        intent.putExtra("STAGE", v.getId() == R.id.btnEight ? "Eight" : "Ten");
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // NO_POSITION is -1, which moreApps.get would reject with an exception.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The package name is appended to the store's details address, so the Sudoku entry opens
        // the page whose id is com.torlero.sudoku.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + moreApps.get(position).getApp_Package())));
    }
}
