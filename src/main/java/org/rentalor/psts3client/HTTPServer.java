/*
 * Wraps a native streaming client from the psts_client library behind a Java object whose
 * lifecycle calls all delegate to native methods. init must run first to load the library and set
 * up native class data. The constructor then creates a native instance for a bind port and state
 * path, start and stop drive it, and close frees it. Progress flows back through the private on*
 * methods, which no Java code here calls and which forward to at most one registered listener
 * each.
 */
package org.rentalor.psts3client;

import android.content.Context;

import java.io.Closeable;

public class HTTPServer implements Closeable
{
    /**
     * Connection states, from idle (0) through authentication to an open stream (5).
     */
    static public final int STATE_NONE         = 0;
    static public final int STATE_READY        = 1;
    static public final int STATE_TRY_AUTH     = 2;
    static public final int STATE_STREAM_READY = 3;
    static public final int STATE_TRY_OPEN_STREAM = 4;
    static public final int STATE_STREAM_OPEN = 5;

    // Error codes
    static public final int STATUS_OK                  = 0;
    /**
     * Codes 10 to 23 are client-side failures; 0 means success.
     */
    static public final int STATUS_INVALID_PARAM       = 10;
    static public final int STATUS_GENERAL_ERROR       = 11;
    static public final int STATUS_ERRSYS              = 12;
    static public final int STATUS_ERRSOCKET           = 13;
    static public final int STATUS_INVALID_STATE       = 14;
    static public final int STATUS_TIMEOUT_AUTH        = 15;
    static public final int STATUS_TIMEOUT_STREAM      = 16;
    static public final int STATUS_PROTO_LOGIC_ERR     = 17;
    static public final int STATUS_LOW_MEMORY          = 18;
    static public final int STATUS_STREAM_LOST         = 19;
    static public final int STATUS_TSPARSE_ERR         = 20;
    static public final int STATUS_RTSP_CLIENT_ERR     = 21;
    static public final int STATUS_CLIENT_CLOSE        = 22;
    static public final int STATUS_TSSYNC_ERR          = 23;

    /**
     * Server-reported codes are offsets from 100, so STATUS_ERR_AUTH is 101 and
     * STATUS_SERVER_NOT_READY is 107.
     */
    static public final int STATUS_GENERAL_PSTS_ERR    = 100;
    static public final int STATUS_ERR_AUTH            = STATUS_GENERAL_PSTS_ERR + 1;
    static public final int STATUS_ERR_PROTOVER        = STATUS_GENERAL_PSTS_ERR + 2; 
    static public final int STATUS_ERR_NOSRCSTREAM     = STATUS_GENERAL_PSTS_ERR + 3;  
    static public final int STATUS_NO_CLIENT_BANDWIDTH = STATUS_GENERAL_PSTS_ERR + 4;    
    static public final int STATUS_NO_SERVER_BANDWIDTH = STATUS_GENERAL_PSTS_ERR + 5;    
    static public final int STATUS_SERVER_STREAM_LOST  = STATUS_GENERAL_PSTS_ERR + 6;    
    static public final int STATUS_SERVER_NOT_READY    = STATUS_GENERAL_PSTS_ERR + 7;

    public static void init(Context context) throws Exception
    {
        // Load library
        String libName;
        libName = "psts_client";

        // Throws UnsatisfiedLinkError if the library cannot be found, before nativeClassInit runs.
        System.loadLibrary(libName);

        nativeClassInit();
    }

    public HTTPServer(int bindPort, String statePath)
    {
        nativeNew(bindPort, statePath);
    }

    @Override
    public void close()
    {
        // Releases the native instance made by nativeNew; try-with-resources calls this
        // automatically.
        nativeFree();
    }

    public int start(String srcHost, int srcPort, String login, String password)
    {
        // The int result can be passed to StatusToStr for a readable message.
        return nativeStart(srcHost, srcPort, login, password);
    }

    public int start()
    {
        // Passes empty host, login and password and port 0 instead of a source.
        return nativeStart("", 0, "", "");
    }

    public void stop()
    {
        nativeStop();
    }

    public String StatusToStr(int status)
    {
        return nativeStatusToStr(status);
    }

    //////////////////////////////////////////////////////////////////////
    // Callback management
    //////////////////////////////////////////////////////////////////////

    public interface CanContinueListener
    {
        boolean pstsCanContinue(HTTPServer pstsClient,int status);
    }

    public void setCanContinueListener(CanContinueListener listener)
    {
        // Replaces any earlier listener; null restores the built-in retry rules in onCanContinue.
        canContinueListener = listener;
    }

    /**
     * Asks whether to keep going after a failure status; a listener's answer wins, otherwise only
     * six transient codes return true.
     */
    private boolean onCanContinue(int status)
    {
        if (canContinueListener != null)
        {
            return canContinueListener.pstsCanContinue(this, status);
        }
        else
        {
            // For example STATUS_ERRSOCKET (13) returns true, while STATUS_ERR_AUTH (101) falls
            // through to false.
            switch(status) {
                case STATUS_TIMEOUT_AUTH:
                case STATUS_TIMEOUT_STREAM:
                case STATUS_ERRSOCKET:
                case STATUS_STREAM_LOST:                
                case STATUS_SERVER_NOT_READY:                
                case STATUS_SERVER_STREAM_LOST:
                    return true;
            }
            return false;  
        }        
    }

    public interface StopListener
    {
        void pstsStop(HTTPServer pstsClient, int status);
    }

    public void setStopListener(StopListener listener)
    {
        stopListener = listener;
    }

    private void onStop(int status)
    {
        // A null listener makes the stop notification a no-op.
        if (stopListener != null)
            stopListener.pstsStop(this, status);        
    }

    public interface PositionUpdatedListener
    {
        void positionUpdated(HTTPServer pstsClient, long pos);
    }

    public void setPositionUpdatedListener(PositionUpdatedListener listener)
    {
        positionUpdatedListener = listener;
    }

    private void onPositionUpdated(long newPos)
    {
        // Position and duration updates are dropped when no listener is set.
        if (positionUpdatedListener != null)
        {
            positionUpdatedListener.positionUpdated(this, newPos);
        }
    }

    public interface DurationChangedListener
    {
        void durationChanged(HTTPServer pstsClient, long duration);
    }

    public void setDurationChangedListener(DurationChangedListener listener)
    {
        durationChangedListener = listener;
    }

    private void onDurationChanged(long newDuration)
    {
        if (durationChangedListener != null)
        {
            durationChangedListener.durationChanged(this, newDuration);
        }
    }

    public interface StateChangedListener
    {
        void pstsStateChanged(HTTPServer pstsClient, int newState);
    }

    public void setStateChangedListener(StateChangedListener listener)
    {
        stateChangedListener = listener;
    }

    private void onStateChanged(int newState)
    {
        // State changes are likewise dropped without a listener.
        if (stateChangedListener != null)
        {
            stateChangedListener.pstsStateChanged(this, newState);
        }
    }

    ////////////////////////////////////////////////////////
    // Declare private variables and native function
    ////////////////////////////////////////////////////////
    private CanContinueListener      canContinueListener;
    /**
     * Each event has one listener slot, replaced by its setter.
     */
    private StopListener             stopListener;
    private PositionUpdatedListener  positionUpdatedListener;
    private DurationChangedListener  durationChangedListener;
    private StateChangedListener     stateChangedListener;

    /**
     * Holds a native-side value; no Java method in this class reads or writes it.
     */
    private long   native_psts ;    

    /**
     * Called by init right after the library loads.
     */
    private static native void nativeClassInit();

    private native int nativeNew(int bindPort, String statePath);

    private native void nativeFree();

    private native int nativeStart(String srcHost, int srcPort, String login,
                                   String password);

    private native void nativeStop();

    /**
     * Backs StatusToStr; the text comes entirely from native code.
     */
    private native String nativeStatusToStr(int status);
}
