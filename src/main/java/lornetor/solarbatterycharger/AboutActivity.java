/*
 * Shows the about screen with a banner ad loaded into its ad view. The main screen and the solar
 * screen both open it from their options menus.
 */
package lornetor.solarbatterycharger;

import android.app.Activity;
import android.os.Bundle;

import com.lornetor.sxfw.business.ads.AdSelectorView;

public class AboutActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {        
        //Show about layout
        this.setContentView(R.layout.about);
        
        //Show ad
        AdSelectorView adView = (AdSelectorView) this.findViewById(R.id.ad);        
        adView.loadAd(this);        
        
        super.onCreate(savedInstanceState);
    }
}
