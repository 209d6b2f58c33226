package com.velsavio.nativeJNI;

import com.velsavio.framework.VelsavioAndroidActivity;

/**
 * The activity that the native engine is bound to; the game's activity extends it.
 */
public class cocojava extends VelsavioAndroidActivity {
}
