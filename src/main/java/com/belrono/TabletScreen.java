/*
 * Base activity for the tablet screens. setupNavigation wires the logo, the four section tabs and
 * the About text. setup(Screen) marks the current screen by clearing its tab listener and giving
 * the tab a dark rounded background, or for HOME hides the tabs and shows the welcome text.
 * Subclasses call setContentView, then setupNavigation, then setup, because both methods look up
 * views that each subclass layout must contain and setup removes listeners that setupNavigation
 * installed. Section changes start the target screen and finish the current one.
 */
package com.belrono;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabletScreen extends FragmentActivity {

    /**
     * One value per navigable screen; setup's switch has a case for each.
     */
    enum Screen { HOME, VIDEOS, CALENDAR, MEDICATION, NURSE };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every tab is reset first so only the tab for type ends up highlighted; if a layout lacks one
     * of these ids the lookup returns null and the call throws.
     */
    protected void setup(Screen type) {
        LinearLayout navigationTabs = (LinearLayout)findViewById(R.id.llNavigationTabs);
        LinearLayout welcomeText = (LinearLayout)findViewById(R.id.llWelcomeText);
        welcomeText.setVisibility(View.GONE);

        ImageView iv;
        iv = (ImageView) findViewById(R.id.ivVideos);
        iv.setBackgroundResource(0); //0 removes the background
        iv = (ImageView) findViewById(R.id.ivCalendar);
        iv.setBackgroundResource(0); //0 removes the background
        iv = (ImageView) findViewById(R.id.ivMedication);
        iv.setBackgroundResource(0); //0 removes the background
        iv = (ImageView) findViewById(R.id.ivNurse);
        iv.setBackgroundResource(0); //0 removes the background

        // Non-HOME cases leave the tabs visible; removing the listener makes a tap on the current
        // tab do nothing instead of restarting the screen.
        switch(type) {
            case HOME:
                welcomeText.setVisibility(View.VISIBLE);
                navigationTabs.setVisibility(View.GONE);
                ImageView logoView = (ImageView)findViewById(R.id.ivMainLogo);
                // On HOME the logo would only restart the home screen, so its listener is removed.
                logoView.setOnClickListener(null);
                break;
            case VIDEOS:
                ImageView videos = (ImageView) findViewById(R.id.ivVideos);
                videos.setOnClickListener(null);
                videos.setBackgroundResource(R.drawable.rounded_corners_dark);
                break;
            case CALENDAR:
                ImageView calendar = (ImageView) findViewById(R.id.ivCalendar);
                calendar.setOnClickListener(null);
                calendar.setBackgroundResource(R.drawable.rounded_corners_dark);
                break;
            case MEDICATION:
                ImageView medication = (ImageView) findViewById(R.id.ivMedication);
                medication.setOnClickListener(null);
                medication.setBackgroundResource(R.drawable.rounded_corners_dark);
                break;
            case NURSE:
                ImageView nurse = (ImageView) findViewById(R.id.ivNurse);
                nurse.setOnClickListener(null);
                nurse.setBackgroundResource(R.drawable.rounded_corners_dark);
                break;
            default:
                System.err.println("TabletScreen.setup() got unexpected screen type!");
                break;
        }
    }

    protected void setupNavigation() {
        ImageView imageView = (ImageView)findViewById(R.id.ivMainLogo);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletScreen.this, TabletMainScreen.class);
                startActivity(intent);
                finish();
            }
        });

        imageView = (ImageView)findViewById(R.id.ivVideos);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletScreen.this, TabletVideos.class);
                // setFlags replaces any flags on the intent; NO_ANIMATION suppresses the
                // transition when switching tabs, while the logo click above uses no such flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        imageView = (ImageView)findViewById(R.id.ivMedication);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletScreen.this, TabletMedication.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        imageView = (ImageView)findViewById(R.id.ivCalendar);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletScreen.this, TabletCycleCalendar.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        imageView = (ImageView)findViewById(R.id.ivNurse);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletScreen.this, TabletNurse.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });

        TextView aboutAppButton = (TextView)findViewById(R.id.tvAboutAppButton);
        aboutAppButton.setClickable(true);
        aboutAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TabletScreen.this, About.class);
                // About is started without finishing, so back returns to the screen that opened
                // it.
                startActivity(intent);
            }
        });
    }
}
