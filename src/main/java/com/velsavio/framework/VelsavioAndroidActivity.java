package com.velsavio.framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.velsavio.R;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: registers itself as {@link Velsavio}'s facilitator when created, tells its
 * listeners of its start and stop, and runs GL work on its GL view's thread.
 */
public class VelsavioAndroidActivity extends Activity implements VelsavioFacilitator {

    private final List<ActivityListener> listeners = new ArrayList<ActivityListener>();
    private GLSurfaceView glView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        // The engine draws through native code; this renderer only gives the view its GL thread.
        glView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        setContentView(glView);
        Velsavio.setFacilitator(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    protected void onStop() {
        for (ActivityListener listener : listeners) {
            listener.onStop();
        }
        super.onStop();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean addListener(ActivityListener delegate) {
        return !listeners.contains(delegate) && listeners.add(delegate);
    }

    @Override
    public boolean removeListener(ActivityListener delegate) {
        return listeners.remove(delegate);
    }

    @Override
    public void queueEvent(ThreadingContext context, Runnable commands) {
        if (context == ThreadingContext.GlThread) {
            glView.queueEvent(commands);
        } else {
            runOnUiThread(commands);
        }
    }

    public int getHardCurrencyResourceId() {
        return R.drawable.hard_currency;
    }

    /**
     * The drawable named after the VIP type, or 0 when the app has none.
     */
    public int getVIPResourceIdForVIPType(String type) {
        return getResources().getIdentifier(type, "drawable", getPackageName());
    }
}
