/*
 * Runs the start screen: it sets up the SXFW library, shows its news, turns on its notifications,
 * loads a banner ad, and opens SolarActivity from the start button. Two sun images animate while
 * the screen is started and stop when it is stopped. A full-screen ad is requested on every resume
 * except the first one after onCreate, and again before the screen closes on back.
 */
package lornetor.solarbatterycharger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.lornetor.sxfw.SXFW;
import com.lornetor.sxfw.business.ads.AdSelectorView;
import com.lornetor.sxfw.business.ads.SXAdManager;
import com.lornetor.sxfw.business.notification.SXNotificationManager;

public class SolarCellBattery extends Activity
{        
    private ImageView sunImage;
    private ImageView sunImage2;
    
    /**
     * True only between onCreate and the first onResume that follows it.
     */
    private boolean created = false;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //Set the view for this activity
        this.setContentView(R.layout.main);
        
        // Set up button listeners
        registerListeners();
        
        setupSXFW();
        
        //Show ad
        AdSelectorView adView = (AdSelectorView) this.findViewById(R.id.ad);        
        adView.loadAd(this);        
        
        created = true;
        
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        // The first resume after creation skips the ad and clears the flag. Later resumes, such as
        // returning from the solar or about screen, request a full-screen ad.
        if(created)
        {
            
            created = false;
        }
        else
        {
            System.out.println("SX-Show FS");
            SXAdManager.showFullscreenAd(this, 1, -1, 60, false, 0);
        }        
        super.onResume();
    }
    
    private void setupSXFW()
    {
        // The library is set up with this activity before the news and notification calls below
        // use it.
        SXFW.intialize(this,
                "Solar Battery Charger",
                R.drawable.icon,
                "YOUR_PUBLISHER_ID",
                120,
                true,
                1,
                true,
                false);
        
        //Show the News
        SXFW.showNews(this);
        
        //Start Notification
        SXNotificationManager.getInstance(getApplicationContext()).setNotificationEnabled(getApplicationContext(), true);
    }
    
    /**
     * Sends back through backPressed, as onKeyDown does for the back key, so both paths show the
     * ad and then finish.
     */
    public void onBackPressed()
    {
        this.backPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case R.id.aboutMenuItem:
            this.startActivity(new Intent(this, AboutActivity.class));
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart()
    {
        // Starting in onStart and clearing in onStop means the animations run only while the
        // screen is visible.
        startAnimation();
        
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        stopAnimation();
        
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        sunImage = null;
        sunImage2 = null;
        
        //Clean up
        System.gc();
        
        super.onDestroy();
    }
    
    /**
     * Must run after setContentView, because findViewById needs the inflated layout to find the
     * start button.
     */
    private void registerListeners()
    {
        // Start button opens the solar view
        Button startBtn = (Button) findViewById(R.id.startBtn);
        startBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(SolarCellBattery.this, SolarActivity.class));
            }
        });
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {         
            this.backPressed();
            // Handled here, so the platform does not call onBackPressed as well
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * The full-screen ad is requested before finish, so it is asked for while the activity is
     * still alive.
     */
    private void backPressed()
    {
        System.out.println("SX-Show FS");
        SXAdManager.showFullscreenAd(this, 1, -1, 60, false, 0);
        
        // Close the activity
        finish();
    }
    
    /**
     * The image views are kept in fields so stopAnimation clears the animations on the same views.
     */
    private void startAnimation()
    {
        sunImage = (ImageView) findViewById(R.id.icon_anim_mid);
        Animation sunAnimation = AnimationUtils.loadAnimation(this, R.anim.sun_anim);
        sunImage.startAnimation(sunAnimation); 
        
        sunImage2 = (ImageView) findViewById(R.id.icon_anim_mid2);
        Animation sunAnimation2 = AnimationUtils.loadAnimation(this, R.anim.sun_anim2);
        sunImage2.startAnimation(sunAnimation2);
    }
    
    private void stopAnimation()
    {
        // The null checks cover the fields being cleared in onDestroy.
        if(sunImage != null)
        {
            sunImage.clearAnimation();
        }
        if(sunImage2 != null)
        {
            sunImage2.clearAnimation();
        }
    }
}
