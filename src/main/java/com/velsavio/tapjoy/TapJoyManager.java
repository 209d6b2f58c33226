/*
 * Connects the Tapjoy SDK to a Velsavio activity and shows Tapjoy placements from it. Either init
 * with a key or StartTapjoy registers a new lifecycle listener on the activity and then connects
 * on a background thread. SetUserID and ShowPlacement do their SDK work only once Tapjoy reports a
 * connection. All state is static, so the activity must be stored by an init overload before any
 * other call.
 */
package com.velsavio.tapjoy;

import android.util.Log;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.framework.ThreadingContext;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapJoyManager extends AbstractActivityListener
{
    /**
     * Shared by every static method; StartTapjoy relies on it already being set by one of the init
     * overloads.
     */
    private static VelsavioAndroidActivity MCActivity;
    private static TapJoyManager mTapJoyManager;
    private static String mUserID = null;
    /**
     * Static and shared by every placement; ShowPlacement resets it to false and sets it to true
     * only when content must first be requested.
     */
    private static boolean mRequestedPlacement = false;
    
    public static void init(VelsavioAndroidActivity activity, final String sdkKey)
    {
        if (mTapJoyManager != null)
        {
            // The old listener is removed before MCActivity is reassigned, so it comes off the
            // activity it was added to.
            MCActivity.removeListener(mTapJoyManager);
        }
        MCActivity = activity;
    
        mTapJoyManager = new TapJoyManager();
        MCActivity.addListener(mTapJoyManager);
        
        // The connect call runs on a new thread, so init returns before the connection completes.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                connect(sdkKey);
            }
        });
        
        thread.start();
    }
    
    /**
     * Stores the activity only, with no listener and no connect, so a later StartTapjoy call can
     * do both.
     */
    public static void init(VelsavioAndroidActivity activity)
    {
        MCActivity = activity;
    }
    
    public static void StartTapjoy(final String sdkKey)
    {
        Log.i("TapJoyManager", "Tapjoy starting with " + sdkKey);
        
        // A null or empty key does nothing at all, leaving any earlier listener registered.
        if (sdkKey != null && !sdkKey.isEmpty())
        {
            if (mTapJoyManager != null)
            {
                MCActivity.removeListener(mTapJoyManager);
            }
            mTapJoyManager = new TapJoyManager();
            MCActivity.addListener(mTapJoyManager);
            
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    connect(sdkKey);
                }
            });
            
            thread.start();
        }
    }
    
    public static void connect(String sdkKey)
    {
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        Tapjoy.connect(MCActivity,
                       sdkKey,
                       connectFlags,
                       new TJConnectListener()
                       {
                           @Override
                           public void onConnectSuccess()
                           {
                               // Applies an ID that SetUserID stored before the connection
                               // existed.
                               if (mUserID != null)
                               {
                                   Tapjoy.setUserID(mUserID);
                               }
                           }
                           
                           @Override
                           public void onConnectFailure()
                           {
                           
                           }
                       });
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        
        // Forwards the activity lifecycle to Tapjoy for as long as this listener stays registered.
        Tapjoy.onActivityStart(MCActivity);
    }
    
    @Override
    public void onStop()
    {
        Tapjoy.onActivityStop(MCActivity);
        
        super.onStop();
    }
    
    public static void SetUserID(String userID)
    {
        // Stored even when not yet connected, so onConnectSuccess can apply it later.
        mUserID = userID;
        if (Tapjoy.isConnected())
        {
            Tapjoy.setUserID(userID);
        }
    }
    
    public static void ShowPlacement(String placementID)
    {
        if (Tapjoy.isConnected())
        {
            mRequestedPlacement = false;
            
            final TJPlacement placement = new TJPlacement(MCActivity, placementID, new TJPlacementListener()
            {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement)
                {
    
                }
    
                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError)
                {
    
                }
    
                @Override
                public void onContentReady(TJPlacement tjPlacement)
                {
                    // Content loaded by a request from ShowPlacement is shown here; if it was
                    // already ready when ShowPlacement ran, the flag stays false and this does
                    // nothing.
                    if (mRequestedPlacement)
                    {
                        tjPlacement.showContent();
                    }
                }
    
                @Override
                public void onContentShow(TJPlacement tjPlacement)
                {
                    // Queued onto the GL thread rather than called from the SDK callback thread.
                    MCActivity.queueEvent(ThreadingContext.GlThread, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            TapJoyOfferCallback(true, "Success");
                        }
                    });
                }
    
                @Override
                public void onContentDismiss(TJPlacement tjPlacement)
                {
    
                }
    
                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId)
                {
    
                }
    
                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity)
                {
    
                }
            });
    
            // Ready content is shown at once; otherwise the flag is set before requestContent, so
            // onContentReady knows to show the result.
            if (placement.isContentReady())
            {
                placement.showContent();
            }
            else
            {
                mRequestedPlacement = true;
                placement.requestContent();
            }
        }
    }
    
    /**
     * Implemented in native code; here it is called only with true and "Success".
     */
    public static native void TapJoyOfferCallback(boolean success, String message);
}
