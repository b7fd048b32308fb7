/*
 * Home screen: each of the four section tiles starts its screen and finishes this one. An info
 * button opens an external web page through ACTION_VIEW, and an About row opens About while
 * keeping this screen underneath. setup(Screen.HOME) then hides the navigation tabs and shows the
 * welcome text from the shared layout.
 */
package com.belrono;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TabletMainScreen extends TabletScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_main_screen);

        // Must come before setup, because setup(HOME) clears the logo listener that
        // setupNavigation adds, so tapping the logo here does nothing.
        setupNavigation();
        setupXmlElements();
        setup(Screen.HOME);
    }

    private void setupXmlElements() {
        ImageView imageView = (ImageView) findViewById(R.id.ivHomeVideos);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletMainScreen.this, TabletVideos.class);
                startActivity(intent);
                finish();
            }
        });
        imageView = (ImageView) findViewById(R.id.ivHomeMedication);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletMainScreen.this, TabletMedication.class);
                startActivity(intent);
                finish();
            }
        });
        imageView = (ImageView) findViewById(R.id.ivHomeCalendar);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletMainScreen.this, TabletCycleCalendar.class);
                startActivity(intent);
                finish();
            }
        });
        imageView = (ImageView) findViewById(R.id.ivHomeNurse);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletMainScreen.this, TabletNurse.class);
                startActivity(intent);
                finish();
            }
        });
        Button btn = (Button)findViewById(R.id.btnYellowInfo);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No target class is named, so the system chooses an app that can view the web
                // address.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.clinic-site.example/"));
                startActivity(i);
            }
        });
        LinearLayout layout = (LinearLayout)findViewById(R.id.llAboutUs);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Not finished, so back from About returns to this home screen.
                Intent intent = new Intent(TabletMainScreen.this, About.class);
                startActivity(intent);
            }
        });
    }
}
