/*
 * Turns the light sensor's reading into a glow made of four stacked images whose alphas blend with
 * the light level. Sensor events store the reading as a fraction of the sensor's maximum range in
 * messuredBrightness. A Timer fires every 40 ms and, through a Handler on the UI thread, moves
 * currentValue a fixed step toward that fraction and redraws the images. The sensor listener and a
 * bright-screen wake lock are held from onResume to onPause, while the timer lives from onCreate
 * to onDestroy. At start a help dialog is shown, or a no-sensor dialog when the device has no
 * light sensor.
 */
package lornetor.solarbatterycharger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lornetor.sxfw.business.ads.AdSelectorView;
import com.lornetor.sxfw.business.ads.SXAdManager;

import java.util.Timer;
import java.util.TimerTask;

public class SolarActivity extends Activity implements SensorEventListener
{
    /**
     * Number of ticks a change in the reading is spread over: each new reading sets stepSize to
     * one twenty-fifth of the gap.
     */
    final private int accuracy = 25;    
    /**
     * Latest reading as a fraction of maxRange, written by onSensorChanged and read on each tick.
     * It can exceed 1 when the light goes past the reported range.
     */
    private float messuredBrightness = 0;
    /**
     * Displayed level, held between 0.01 and 0.99 by updateBrightness and turned into image alphas
     * by updateGraphics.
     */
    private float currentValue = 0;
    private float stepSize = 0;
    /**
     * Reading that stepSize was last computed for. It starts at -1, so the first tick always
     * computes a step.
     */
    private float lastStepSizeValue = -1;
    
    //The sensor
    private SensorManager mSensorManager;
    //Power manager
    private PowerManager.WakeLock wl;
    
    private PowerManager pm;
    
    //Dialog for help
    private AlertDialog help;
    
    //The light sensor
    private Sensor lightSensor;
    //Max light value
    private float maxRange;
    
    //Used for updating the view
    private Timer timer;
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        //Set the view for this activity
        this.setContentView(R.layout.solar);
        
        //Sensor manager
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        
        //Power manager
        pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A screen-bright wake lock keeps the screen on at full brightness while held. It is
        // acquired in onResume and released in onPause, so those calls must stay paired.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "[TAG] Solar Cell Activity");
        
        //Show ad
        AdSelectorView adView = (AdSelectorView) this.findViewById(R.id.ad);        
        adView.loadAd(this);        
        
        // The timer starts whether or not a sensor exists. Without sensor events
        // messuredBrightness stays 0, and the display holds at the 0.01 floor.
        startTimerTask();
        
        testLightSensor(lightSensor);
    }
    
    private void testLightSensor(Sensor lightSensor)
    {
        if(lightSensor == null)
        {
            showNoSensor();
        }
        else
        {
            // maxRange is the divisor in onSensorChanged. A reported range of zero or less is
            // replaced with 1280, so the fraction stays finite.
            maxRange = lightSensor.getMaximumRange();
            
            if(maxRange <= 0)
            {
                maxRange = 1280;
            }
            
            showHelp();
        }
    }
    
    /**
     * Both dialogs are stored in help, so the close button and onPause dismiss whichever one was
     * shown last.
     */
    private void showNoSensor()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.no_sensor))
               .setTitle(getString(R.string.no_sensor_title)).setCancelable(true)
               .setNeutralButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       help.dismiss();
                   }
               });
        help = builder.create();
        
        help.show();
    }
    
    public void showHelp()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.help_text))
               .setTitle(getString(R.string.help_title)).setCancelable(true)
               .setNeutralButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       help.dismiss();
                   }
               });
        help = builder.create();
        
        help.show();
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
    
    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs update there, where views may be changed. The TimerTask itself runs on the Timer's own
     * thread.
     */
    final private Handler updateHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            update();
        }
    };

    private void startTimerTask()
    {
        timer = new Timer();
        // The first tick comes after 100 ms, then one every 40 ms, about 25 a second. With
        // accuracy 25, a change in light fades in over roughly one second.
        timer.scheduleAtFixedRate(new TimerTask()
        {            
            @Override
            public void run()
            {
                updateHandler.sendMessage(updateHandler.obtainMessage());
            }
        }, 100, 40);
        
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Asks for readings as often as the hardware gives them. The listener is removed again in
        // onPause.
        mSensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        // Keep light on
        wl.acquire();
        
        SXAdManager.showFullscreenAd(this, 1, -1, 30, false, 1);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        
        // Don't receive any more updates from either sensor.
        mSensorManager.unregisterListener(this);
        
        //Stop light to turn off
        wl.release();
        
        // Closes whichever dialog help last held, so it is not left open over the paused screen.
        if(help != null)
            help.dismiss();
    }
    
    @Override
    protected void onDestroy()
    {
        mSensorManager = null;
        lightSensor = null;
        //Stop the update timer thread
        if(timer != null)
            timer.cancel();
        timer = null;
        pm = null;
        wl = null;
        
        //Clean up
        System.gc();
        
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // After finish, the key event still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {                               

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public void onSensorChanged(SensorEvent event)
    {
        //This is the light value, unit in lux
        float brightness = event.values[0]; 
       
        System.out.println("Event:" + brightness);
        
        //Calculate the percentage this value is compared to max range
        messuredBrightness = brightness / maxRange;
    }
    
    private void update()
    {
        updateBrightness();
        updateGraphics();
    }
    
    private void updateBrightness()
    {
        // The step is recomputed only when the reading changes, so it stays constant and the
        // movement is linear. Example: current 0.1, reading 0.6 gives step 0.02, reached in about
        // 25 ticks.
        if(lastStepSizeValue != messuredBrightness)
        {
            stepSize = (messuredBrightness - currentValue) / accuracy;
            lastStepSizeValue = messuredBrightness;
        }
        
        // The direction checks stop moving once currentValue passes the reading. They also stop it
        // when a step's sign points away from the reading.
        if(currentValue < messuredBrightness && stepSize > 0)
        {
            //increase light
            currentValue += stepSize;
        }
        else if(currentValue > messuredBrightness && stepSize < 0)
        {
            //decrease light
            currentValue += stepSize;
        }
        
        // Example: on the first tick the reading and the current value are both 0, so the step is
        // 0 and the value is raised to 0.01.
        if(currentValue <= 0)
        {
            //Minimum 1% brightness
            currentValue = 0.01f;
        }
        else if(currentValue >= 1)
        {
            //Maximum 99% brightness
            currentValue = 0.99f;
        }       
    }
    
    /**
     * Four images are stacked. At each level the lower image of the matching third is fully shown
     * and the next one fades in over it.
     */
    private void updateGraphics()
    {
        ImageView iv0 = (ImageView)findViewById(R.id.light_000);
        ImageView iv33 = (ImageView)findViewById(R.id.light_033);
        ImageView iv66 = (ImageView)findViewById(R.id.light_066);
        ImageView iv100 = (ImageView)findViewById(R.id.light_100);
       
        // All alphas are cleared first, so only the two images of the current interval stay
        // visible.
        iv0.setAlpha(0);
        iv33.setAlpha(0);
        iv66.setAlpha(0);
        iv100.setAlpha(0);
        
        //find correct interval
        if(currentValue >= 0 && currentValue < 0.33f)
        {
            //First interval
            float newValue = currentValue * (1.0f/0.33f);
            
            iv0.setAlpha(255);
            // Example: currentValue 0.01 gives newValue about 0.03 and alpha 8.
            iv33.setAlpha(Math.round(255*newValue));
        }
        else if(currentValue >= 0.33f && currentValue < 0.66f)
        {
            //Second interval
            float newValue = (currentValue-0.33f) * (1.0f/0.33f);
                
            iv33.setAlpha(255);
            // Example: currentValue 0.5 gives newValue (0.5-0.33)/0.33 ≈ 0.515, so iv33 shows at
            // 255 and iv66 at alpha 131.
            iv66.setAlpha(Math.round(255*newValue));
        }
        else if(currentValue >= 0.66f && currentValue < 1)
        {
            //Third interval
            float newValue = (currentValue-0.66f) * (1.0f/0.33f);
                
            iv66.setAlpha(255);
            iv100.setAlpha(Math.round(255*newValue));
        }
        else if(currentValue >= 1)
        {
            //Full brightness
            iv100.setAlpha(255);
        }
        else if(currentValue < 0)
        { 
            //Below range
            iv0.setAlpha(255);
        }
    }    
}
